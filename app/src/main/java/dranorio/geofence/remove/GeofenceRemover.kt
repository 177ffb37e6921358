package dranorio.geofence.remove

import app.log.BrimevioLog as AppLog
import co.brimevio.plus.dranorio.geofence.GeofenceException
import com.google.android.gms.tasks.TaskExecutors
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Removes Geofences from Google Play Service.
 */
class GeofenceRemover(
    private val geofenceManager: GeofenceManager,
    private val geofenceId: String
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val client = geofenceManager.geofencingClient
        // The request covers only the single id this remover was built with.
        val ids = listOf(geofenceId)
        val task = client.removeGeofences(ids)
        run {
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                AppLog.logger.infoPair("Dranorio", "Geofence",
                    "Geofence has been unregistered", "Id" to geofenceId)
                emitter.onComplete()
            }
            // Failures reach the emitter wrapped in GeofenceException, keeping the original error
            // as cause.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { ex ->
                emitter.tryOnError(GeofenceException("Removing geofence failed", ex))
            }
        }
    }
}
