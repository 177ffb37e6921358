package utils

import app.task.worker.TaskEnqueuer

/** Schedules again the remembered tasks of the given groups (see [TaskEnqueuer.restartTasks]). */
fun TaskEnqueuer.restartTasks(groups: Array<String>) = restartTasks(groups.toList())
