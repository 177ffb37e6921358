/*
 * Turns any error into a Retry result and ignores the throwable itself.
 */
package app.task.worker

import androidx.work.ListenableWorker

object RetryMapper: io.reactivex.functions.Function<Throwable, ListenableWorker.Result> {
    override fun apply(it: Throwable): ListenableWorker.Result {
        return ListenableWorker.Result.Retry()
    }
}
