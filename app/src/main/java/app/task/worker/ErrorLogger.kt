/*
 * RxJava error consumer that logs each throwable under the Task tag, naming the task.
 */
package app.task.worker

import app.log.BrimevioLog
import io.reactivex.functions.Consumer

class ErrorLogger(val taskName: String) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        BrimevioLog.logger.errorThrowable("Task", "Error occurred in task $taskName", e)
    }
}
