package co.brimevio.plus.analytics.tasks

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.ExistingWorkPolicy
import app.analytics.SessionManager
import app.log.BrimevioLog
import app.task.worker.AppendTaskBase
import app.task.worker.TaskEnqueuer
import app.task.worker.TaskExecutor
import co.brimevio.plus.common.Duration
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Runs a while after an activity was paused and ends the analytics session if the app has stayed
 * in the background since (SessionManager.endSessionIfExpired). Its [sessionManager] is set by
 * SessionComponent.scheduleSessionEndDetection, through the analytics module's task injector.
 */
class SessionEndDetectorTask : TaskExecutor {

    var sessionManager: SessionManager? = null

    override fun perform(input: Data): ListenableWorker.Result {
        val manager = sessionManager ?: return ListenableWorker.Result.failure().also {
            BrimevioLog.logger.warn("Session", "Session end detection skipped, analytics is not available")
        }
        val ended = manager.endSessionIfExpired()
        BrimevioLog.logger.trace("Session", "Session end detection done", "Session Ended" to ended)
        return ListenableWorker.Result.success()
    }

    /** One pending check at a time: a newer pause replaces the check scheduled before it. */
    class Options : AppendTaskBase() {
        override val workType: NetworkType get() = NetworkType.NOT_REQUIRED
        override val taskClass: KClass<out TaskExecutor> get() = SessionEndDetectorTask::class
        override val workPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE
        override val maxAttempts: Int get() = 1
    }

    companion object {
        /** Schedules a check [delayMillis] from now (plus a second, so the threshold has passed). */
        fun schedule(taskEnqueuer: TaskEnqueuer, delayMillis: Long) {
            taskEnqueuer.scheduleTask(Options(), null, Duration(delayMillis + 1_000L, TimeUnit.MILLISECONDS))
        }
    }
}
