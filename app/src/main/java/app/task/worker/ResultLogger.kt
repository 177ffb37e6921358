/*
 * Consumer that traces how a task finished, tagged with the task name and the performer's work
 * request id.
 */
package app.task.worker

import androidx.work.ListenableWorker
import app.log.BrimevioLog
import co.brimevio.plus.internal.task.BrimevioTaskPerformer
import io.reactivex.functions.Consumer

class ResultLogger(
        val performer: BrimevioTaskPerformer,
        val taskName: String
) : Consumer<ListenableWorker.Result> { override fun accept (result: ListenableWorker.Result?) {
        // Matches on the result subclass, so a null result or any other Result type is reported as
        // Unknown.
        val resultInfo = when (result) {
            is ListenableWorker.Result.Retry -> "Retry"
            is ListenableWorker.Result.Failure -> "Failure"
            is ListenableWorker.Result.Success -> "Success"
            else -> "Unknown"
        }
        BrimevioLog.logger.trace("Task", "Task $taskName finished with result $resultInfo",
                "Id" to performer.params.id.toString())
    }
}
