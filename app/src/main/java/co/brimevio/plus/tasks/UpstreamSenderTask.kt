package co.brimevio.plus.tasks

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import app.core.api.AppComponent
import app.log.BrimevioLog
import app.messaging.upstream.UpstreamSender
import app.task.worker.AppendTaskBase
import app.task.worker.TaskExecutor
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.common.Duration
import co.brimevio.plus.internal.ComponentRegistry
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Sends the queued upstream messages (UpstreamSender) when the network is connected, and runs
 * again with backoff while messages are left that could not go out. [upstreamSender] and
 * [lifecycle] are set through AppComponent.addUpstreamSenderTask; without them they are made
 * from the running SDK's core component.
 */
class UpstreamSenderTask : TaskExecutor {

    var upstreamSender: UpstreamSender? = null
    var lifecycle: BrimevioLifecycle? = null

    override fun perform(input: Data): ListenableWorker.Result {
        val core = ComponentRegistry[AppComponent::class.java]
        val sender = upstreamSender
            ?: core?.let { UpstreamSender(it.upstreamManager, it.upstreamCoordinator) }
            ?: return ListenableWorker.Result.retry()
        val registered = (lifecycle ?: core?.lifecycle)?.isRegistered ?: false
        val done = sender.sendPendingMessages(registered).blockingGet()
        return if (done) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
    }

    override fun onMaximumRetriesReached(input: Data) {
        BrimevioLog.logger.warn("Messaging", "Upstream sender gave up retrying; messages stay queued for the next send")
    }

    /** A newer send replaces a waiting one; each send takes every message queued by then. */
    object Options : AppendTaskBase() {
        override val workType: NetworkType get() = NetworkType.CONNECTED
        override val taskClass: KClass<out TaskExecutor> get() = UpstreamSenderTask::class
        override val workPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE
        override val backoffPolicy: Duration? get() = Duration(30, TimeUnit.SECONDS)
        override val maxAttempts: Int get() = 8
    }
}
