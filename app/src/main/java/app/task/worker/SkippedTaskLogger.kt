package app.task.worker

import app.log.Logger

object SkippedTaskLogger : (Logger.LogBuilder) -> Unit {
    override fun invoke(logBuilder: Logger.LogBuilder) {
        logBuilder.info("Skipping ${logBuilder.logs.size} periodic tasks")
        // An entry without a "Task name" value shows up as null here.
        logBuilder.data("tasks", logBuilder.logs.map { it.data["Task name"] })
    }
}
