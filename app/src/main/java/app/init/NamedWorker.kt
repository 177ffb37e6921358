package app.init

import app.log.BrimevioLog
import co.brimevio.plus.utils.BrimevioUnhandledException
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A wrapper of [Scheduler.Worker] that wraps scheduled tasks in exception handlers
 * which log errors together with the given name.
 *
 * @property [name] The name included in the error logs
 * @property [worker] The wrapped worker
 */
class NamedWorker(private val name: String, private val worker: Scheduler.Worker): Scheduler.Worker() {
    override fun dispose() {
        worker.dispose()
    }

    override fun isDisposed(): Boolean = worker.isDisposed

    /**
     * Delay and unit pass through unchanged; only the task itself is wrapped.
     */
    override fun schedule(task: Runnable, delay: Long, unit: TimeUnit): Disposable {
        return worker.schedule(Runnable {
            try {
                task.run()
            } catch (e: Throwable) {
                BrimevioLog.logger.wtf("Unhandled error occurred in Brimevio $name", BrimevioUnhandledException(e))
            }
        }, delay, unit)
    }
}
