package co.brimevio.plus.internal.task

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.api.AppComponent
import app.log.BrimevioLog
import app.task.worker.ErrorLogger
import app.task.worker.FailureMapper
import app.task.worker.ResultLogger
import app.task.worker.RetryLimitMapper
import app.task.worker.RetryMapper
import app.task.worker.TaskCallable
import app.task.worker.TaskExecutor
import co.brimevio.plus.CoreInitializer
import co.brimevio.plus.internal.ComponentRegistry
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * The one WorkManager worker of the SDK. It waits for the SDK to start, creates the task executor
 * named in its input, lets the modules inject it ([TaskInjector]s in the registry), runs it, and
 * maps the outcome: an exception asks for a retry, and a retry past the task's maximum number of
 * attempts becomes a failure.
 */
class BrimevioTaskPerformer(context: Context, val params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val className = params.inputData.getString(KEY_TASK_CLASS)
            ?: return Result.failure().also {
                BrimevioLog.logger.error("Task", "Task has no class name", "Id" to params.id.toString())
            }
        val taskName = className.substringAfterLast('.')

        val core = waitForCore()
            ?: return Result.retry().also {
                BrimevioLog.logger.warn("Task", "SDK not started in time, task $taskName will retry")
            }

        val executor = try {
            createExecutor(className)
        } catch (e: Exception) {
            ErrorLogger(taskName).accept(e)
            return FailureMapper.apply(e)
        }

        val result = Single.fromCallable(TaskCallable<Any>(this, taskName, executor, params.inputData))
            .doOnError(ErrorLogger(taskName))
            .onErrorReturn(RetryMapper)
            .map(RetryLimitMapper(this, executor))
            .doOnSuccess(ResultLogger(this, taskName))
            .blockingGet()

        if (result !is Result.Retry) {
            params.inputData.getString(KEY_TASK_ID)?.let { core.taskEnqueuer.onTaskFinished(it) }
        }
        return result
    }

    /** The core component, once the SDK has started and its modules have pre-initialized. */
    private fun waitForCore(): AppComponent? {
        if (!CoreInitializer.awaitCore(START_WAIT_SECONDS, TimeUnit.SECONDS)) return null
        val core = ComponentRegistry[AppComponent::class.java] ?: return null
        val ready = core.lifecycle.waitForPreInit()
            .blockingAwait(START_WAIT_SECONDS, TimeUnit.SECONDS)
        return if (ready) core else null
    }

    private fun createExecutor(className: String): TaskExecutor {
        val cls = Class.forName(className)
        // A Kotlin object is used as it is; any other class needs a no-argument constructor.
        val executor = (cls.kotlin.objectInstance ?: cls.getDeclaredConstructor().newInstance()) as TaskExecutor
        ComponentRegistry.hooksOf(TaskInjector::class.java).forEach { it.inject(executor) }
        return executor
    }

    companion object {
        const val KEY_TASK_CLASS = "%task_class"
        const val KEY_TASK_ID = "%task_id"
        /** Read by [RetryLimitMapper]. */
        const val KEY_MAX_ATTEMPTS = "%max_attempts_count"
        private const val START_WAIT_SECONDS = 30L
    }
}
