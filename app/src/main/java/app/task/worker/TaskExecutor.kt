package app.task.worker

import androidx.work.Data
import androidx.work.ListenableWorker

/**
 * The work of a task. [BrimevioTaskPerformer][co.brimevio.plus.internal.task.BrimevioTaskPerformer]
 * creates the executor named by the task's options (with its no-argument constructor), lets the
 * modules inject it, and calls [perform] on a WorkManager thread.
 */
interface TaskExecutor {
    /** Does the work with the task's [input] and tells WorkManager how it went. */
    fun perform(input: Data): ListenableWorker.Result

    /** Called instead of another retry once the task's maximum number of attempts is reached. */
    fun onMaximumRetriesReached(input: Data) {}
}
