package dranorio.geofence.remove

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.log.BrimevioLog
import app.messaging.local.UpstreamManager
import app.task.worker.TaskEnqueuer
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.dranorio.geofence.GeofenceBroadcastReceiver
import co.brimevio.plus.dranorio.geofence.GeofenceException
import co.brimevio.plus.dranorio.messages.downstream.GeofenceMessage
import co.brimevio.plus.dranorio.tasks.GeofenceRegistrationTask
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import m.a.a.json.MoshiProvider
import java.util.concurrent.Executor

/**
 * Keeps the geofences the server sent and registers them with Play services.
 *
 * Geofences are stored, so they can be registered again after a reboot (Play services forgets
 * them) or when registering failed (no location permission yet, Play services error); a failed
 * registration is retried by a [GeofenceRegistrationTask]. When a geofence triggers, the
 * transitions service calls [removeGeofence]: its message is delivered locally and it is removed.
 */
class GeofenceManager(
    private val context: Context,
    private val upstreamManager: UpstreamManager,
    private val taskEnqueuer: TaskEnqueuer,
    configSource: ConfigSource,
    moshiProvider: MoshiProvider
) {
    val geofencingClient: GeofencingClient by lazy { LocationServices.getGeofencingClient(context) }

    private val geofences = configSource.createStoredMap(
        STORE_NAME, GeofenceMessage::class.java,
        ReflectiveJsonAdapter(moshiProvider.moshi, GeofenceMessage::class.java), null
    )

    /** Stores [message] and registers its geofence, replacing one with the same id. */
    fun addOrUpdateGeofence(message: GeofenceMessage) {
        if (isExpired(message)) {
            BrimevioLog.warn("Dranorio", "Expired geofence received, ignored", "Id" to message.id)
            return
        }
        geofences[message.id] = message
        register(message)
            .subscribeOn(Schedulers.io())
            .subscribe({
                BrimevioLog.logger.infoPair("Dranorio", "Geofence", "Geofence has been registered", "Id" to message.id)
            }, { e ->
                BrimevioLog.logger.warnPairThrowable("Dranorio", "Geofence", "Registering geofence failed, it will be retried", e,
                    "Id" to message.id)
                taskEnqueuer.scheduleTask(GeofenceRegistrationTask.Options())
            })
    }

    /** Forgets the geofence [geofenceId] and removes it from Play services. */
    fun removeGeofenceById(geofenceId: String) {
        geofences.remove(geofenceId)
        Completable.create(GeofenceRemover(this, geofenceId))
            .subscribe({}, { e ->
                BrimevioLog.logger.warnPairThrowable("Dranorio", "Geofence", "Removing geofence failed", e, "Id" to geofenceId)
            })
    }

    /**
     * Handles the geofence [geofenceId] that has triggered: delivers its message, if it carries
     * one, as a local downstream parcel, then removes it so it does not fire again.
     */
    fun removeGeofence(geofenceId: String) {
        val geofence = geofences[geofenceId]
        geofence?.message?.let { parcel ->
            try {
                @Suppress("UNCHECKED_CAST")
                upstreamManager.handleLocalParcel(parcel.filterValues { it != null } as Map<String, Any>)
            } catch (e: Exception) {
                BrimevioLog.logger.errorPairThrowable("Dranorio", "Geofence", "Delivering geofence message failed", e,
                    "Id" to geofenceId)
            }
        }
        removeGeofenceById(geofenceId)
    }

    /** Registers every stored geofence that has not expired; expired ones are dropped. */
    fun registerAllGeofences(): Completable {
        val (expired, active) = geofences.toMap().values.partition { isExpired(it) }
        expired.forEach { geofences.remove(it.id) }
        return Observable.fromIterable(active).concatMapCompletable { register(it) }
    }

    private fun register(message: GeofenceMessage): Completable {
        val source = GeofenceSource(message, buildRequest(message))
        return Single.fromCallable { hasLocationPermission() }
            .doOnSuccess { granted -> if (!granted) throw GeofenceException("Location permission is not granted") }
            .map(ValueSelector(source))
            .flatMapCompletable { request -> addToPlayServices(request as GeofencingRequest) }
    }

    @SuppressLint("MissingPermission")
    private fun addToPlayServices(request: GeofencingRequest): Completable = Completable.create { emitter ->
        // Listeners run where the Task completes, not on the main thread: the registration task
        // blocks on this Completable and may itself run there.
        geofencingClient.addGeofences(request, pendingIntent())
            .addOnSuccessListener(DIRECT) { emitter.onComplete() }
            .addOnFailureListener(DIRECT) { emitter.tryOnError(GeofenceException("Adding geofence failed", it)) }
    }

    private fun buildRequest(message: GeofenceMessage): GeofencingRequest {
        val geofence = Geofence.Builder()
            .setRequestId(message.id)
            .setCircularRegion(message.lat, message.long, message.radius)
            .setTransitionTypes(message.trigger)
            .setExpirationDuration(
                message.expirationTime?.let { maxOf(it - System.currentTimeMillis(), 1L) } ?: Geofence.NEVER_EXPIRE
            )
            .apply { message.dwellTime?.let { setLoiteringDelay(it.toInt()) } }
            .build()
        // The initial-trigger flags have the same values as the transition types.
        return GeofencingRequest.Builder()
            .setInitialTrigger(if (message.triggerOnInit) message.trigger else 0)
            .addGeofence(geofence)
            .build()
    }

    private fun pendingIntent(): PendingIntent {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        return PendingIntent.getBroadcast(context, REQUEST_CODE,
            Intent(context, GeofenceBroadcastReceiver::class.java), flags)
    }

    private fun hasLocationPermission(): Boolean {
        val fine = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return fine && background
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun isExpired(message: GeofenceMessage) =
        message.expirationTime != null && message.expirationTime <= System.currentTimeMillis()

    companion object {
        const val STORE_NAME = "dranorio_geofences"
        /** Task group of geofence work, restarted after a reboot. */
        const val TASK_GROUP = "Geofence"
        private const val REQUEST_CODE = 0x6e0f
        private val DIRECT = Executor { it.run() }
    }
}
