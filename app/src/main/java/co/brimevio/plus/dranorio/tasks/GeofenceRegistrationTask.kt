package co.brimevio.plus.dranorio.tasks

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import app.log.BrimevioLog
import app.task.worker.AppendTaskBase
import app.task.worker.TaskExecutor
import co.brimevio.plus.common.Duration
import dranorio.geofence.remove.GeofenceManager
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Registers the stored geofences with Play services again, after a registration failed. Runs in
 * the "Geofence" group, so a pending retry is restarted after a reboot. The module injects
 * [geofenceManager].
 */
class GeofenceRegistrationTask : TaskExecutor {
    lateinit var geofenceManager: GeofenceManager

    /** One pending registration at a time; a newer request replaces it. */
    class Options : AppendTaskBase() {
        override val taskClass: KClass<out TaskExecutor> get() = GeofenceRegistrationTask::class
        override val taskId: String get() = "dranorio_geofence_registration"
        override val workType: NetworkType get() = NetworkType.NOT_REQUIRED
        override val tag: String get() = GeofenceManager.TASK_GROUP
        override val workPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE
        override val maxAttempts: Int get() = MAX_ATTEMPTS
        override val backoffPolicy: Duration get() = Duration(5, TimeUnit.MINUTES)
    }

    override fun perform(input: Data): ListenableWorker.Result {
        geofenceManager.registerAllGeofences().blockingAwait()
        BrimevioLog.logger.infoPair("Dranorio", "Geofence", "Stored geofences registered")
        return ListenableWorker.Result.success()
    }

    override fun onMaximumRetriesReached(input: Data) {
        BrimevioLog.logger.warnPair("Dranorio", "Geofence", "Geofences could not be registered, giving up until the next start")
    }

    companion object {
        const val MAX_ATTEMPTS = 5
    }
}
