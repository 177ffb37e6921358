package co.brimevio.plus.tasks

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import app.core.RegistrationComponent
import app.core.api.AppComponent
import app.log.BrimevioLog
import app.sync.state.SyncStatus
import app.task.worker.AppendTaskBase
import app.task.worker.TaskExecutor
import co.brimevio.plus.common.Duration
import co.brimevio.plus.internal.ComponentRegistry
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Registers the device (RegistrationComponent.register) with the "cause" of its input, and
 * retries with backoff until the registration message is delivered. [registrationComponent] is
 * set through AppComponent.addRegistrationTask; without it the running SDK's is used.
 */
class RegistrationTask : TaskExecutor {

    var registrationComponent: RegistrationComponent? = null

    override fun perform(input: Data): ListenableWorker.Result {
        val component = registrationComponent
            ?: ComponentRegistry[AppComponent::class.java]?.registrationComponent
            ?: return ListenableWorker.Result.retry()
        val cause = input.getString("cause") ?: "unknown"
        return try {
            component.register(cause, DELIVERY_TIMEOUT_SECONDS).blockingAwait()
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            BrimevioLog.logger.warn("Registration", "Registration failed, will retry", e, "Cause" to cause)
            ListenableWorker.Result.retry()
        }
    }

    override fun onMaximumRetriesReached(input: Data) {
        val component = registrationComponent ?: ComponentRegistry[AppComponent::class.java]?.registrationComponent
        // Left GENERATED, the registration runs again on the next start.
        component?.syncStateStore?.update(SyncStatus.GENERATED)
        BrimevioLog.logger.error("Registration", "Registration failed too many times")
    }

    /** One registration at a time; a newer request replaces a waiting one. */
    class Options : AppendTaskBase() {
        override val workType: NetworkType get() = NetworkType.CONNECTED
        override val taskClass: KClass<out TaskExecutor> get() = RegistrationTask::class
        override val workPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE
        override val backoffPolicy: Duration? get() = Duration(30, TimeUnit.SECONDS)
        override val maxAttempts: Int get() = 10
    }

    companion object {
        const val DELIVERY_TIMEOUT_SECONDS = 120L
    }
}
