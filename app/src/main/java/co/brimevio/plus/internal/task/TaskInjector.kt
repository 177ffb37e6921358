package co.brimevio.plus.internal.task

import app.task.worker.TaskExecutor

/**
 * Gives a freshly created task executor its dependencies. Modules register one with
 * `ComponentRegistry.registerHook`; the performer runs every registered injector on each task,
 * and each injector handles the task types of its own module.
 */
fun interface TaskInjector {
    fun inject(task: TaskExecutor)
}
