/*
 * Callable that runs one task attempt: it traces the start with the work id and a one-based
 * attempt number, then returns the executor's result for the input given to the constructor.
 */
package app.task.worker

import androidx.work.Data
import androidx.work.ListenableWorker
import app.log.BrimevioLog
import co.brimevio.plus.internal.task.BrimevioTaskPerformer
import java.util.concurrent.Callable

class TaskCallable<V> (
        val performer: BrimevioTaskPerformer,
        val taskName: String,
        val executor: TaskExecutor,
        val input: Data) : Callable<ListenableWorker.Result> {
    override fun call(): ListenableWorker.Result {
        BrimevioLog.logger.trace("Task", "Task $taskName started", "Work Id" to performer.params.id.toString(),
                "Attempt" to performer.params.runAttemptCount + 1)
        return executor.perform(input)
    }
}
