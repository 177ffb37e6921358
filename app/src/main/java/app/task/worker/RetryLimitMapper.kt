/*
 * Caps retries: a Retry result becomes Failure near the attempt limit stored in the input data,
 * after the executor is notified, and every other result passes through unchanged.
 */
package app.task.worker

import androidx.work.ListenableWorker
import co.brimevio.plus.internal.task.BrimevioTaskPerformer

class RetryLimitMapper(
        val performer: BrimevioTaskPerformer,
        val executor: TaskExecutor
) : io.reactivex.functions.Function<ListenableWorker.Result, ListenableWorker.Result> { override fun apply (result: ListenableWorker.Result): ListenableWorker.Result {
        // A retry turns into a failure once the next attempt would reach the configured maximum
        return if (result == ListenableWorker.Result.Retry()
                && performer.params.inputData.getInt("%max_attempts_count", -1) !=-1
                && performer.params.runAttemptCount + 2 >= performer.params.inputData.getInt("%max_attempts_count", -1)
        ) {
            // For example, limit 5 with runAttemptCount 3 gives 3 + 2 = 5 and reaches this branch;
            // a missing key reads as -1 and never does.
            executor.onMaximumRetriesReached(performer.params.inputData)
            ListenableWorker.Result.Failure()
        } else {
            result
        }
    }
}
