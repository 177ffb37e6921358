/*
 * Turns any error into a WorkManager failure result and drops the throwable itself.
 */
package app.task.worker

import androidx.work.ListenableWorker

object FailureMapper: io.reactivex.functions.Function<Throwable, ListenableWorker.Result> {
    override fun apply(it: Throwable): ListenableWorker.Result {
        return ListenableWorker.Result.Failure()
    }
}
