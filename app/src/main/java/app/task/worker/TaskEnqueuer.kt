package app.task.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.log.BrimevioLog
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.common.Duration
import co.brimevio.plus.internal.task.BrimevioTaskPerformer
import co.brimevio.plus.internal.task.StoredTaskInfo
import m.a.a.json.SdkConfig
import java.util.concurrent.TimeUnit

/**
 * Schedules SDK tasks on WorkManager. Every task runs in [BrimevioTaskPerformer], which creates
 * the task's executor by the class name put into its input data.
 *
 * A [TaskSpec] with an interval becomes unique periodic work; other options become unique
 * one-time work (the options' [BrimevioTaskBase.taskId] is the unique name). One-time tasks that
 * belong to a group (their tag) are also remembered until they finish, so [restartTasks] can
 * schedule a group again.
 */
class TaskEnqueuer(
    private val context: Context,
    private val config: SdkConfig,
    configSource: ConfigSource,
    private val lifecycle: BrimevioLifecycle
) {
    private val storedTasks = configSource.createStoredMap(
        "scheduled_tasks", StoredTaskInfo::class.java, StoredTaskInfo.Adapter(), null
    )

    /**
     * Runs [action] with WorkManager now, or, while WorkManager is not initialized yet, once the
     * lifecycle reports it initialized.
     */
    private fun withWorkManager(action: (WorkManager) -> Unit) {
        val workManager = try {
            WorkManager.getInstance(context)
        } catch (e: IllegalStateException) {
            null
        }
        if (workManager != null) {
            action(workManager)
            return
        }
        BrimevioLog.logger.warn("Task", "WorkManager is not initialized, the task waits until it is")
        lifecycle.workManagerInitialized.filter { it }.take(1)
            .subscribe({ action(WorkManager.getInstance(context)) }, { e ->
                BrimevioLog.logger.errorThrowable("Task", "Deferred task operation failed", e)
            })
    }

    /**
     * Schedules the task described by [options] with [data] as its input, to start after
     * [delay] (one-time tasks only).
     */
    fun scheduleTask(options: BrimevioTaskBase, data: Map<String, Any?>? = null, delay: Duration? = null) {
        options.brimevioConfig = config
        val input = Data.Builder()
            .apply { data?.let { putAll(it) } }
            .putString(BrimevioTaskPerformer.KEY_TASK_CLASS, options.taskClass.java.name)
            .putString(BrimevioTaskPerformer.KEY_TASK_ID, options.taskId)
            .putInt(BrimevioTaskPerformer.KEY_MAX_ATTEMPTS, options.maxAttempts)
            .build()

        val interval = (options as? TaskSpec)?.interval
        if (options is TaskSpec && interval != null) {
            val flex = options.flexInterval
            val builder = if (flex != null) {
                PeriodicWorkRequest.Builder(BrimevioTaskPerformer::class.java,
                    interval.inMillis(), TimeUnit.MILLISECONDS, flex.inMillis(), TimeUnit.MILLISECONDS)
            } else {
                PeriodicWorkRequest.Builder(BrimevioTaskPerformer::class.java, interval.inMillis(), TimeUnit.MILLISECONDS)
            }
            val request = builder.setInputData(input).configure(options).build()
            withWorkManager { it.enqueueUniquePeriodicWork(options.taskId, options.schedulePolicy, request) }
            BrimevioLog.logger.trace("Task", "Periodic task ${options.taskId} scheduled",
                "Interval" to interval.toReadableString())
            return
        }

        val builder = OneTimeWorkRequest.Builder(BrimevioTaskPerformer::class.java)
            .setInputData(input)
            .configure(options)
        if (delay != null && delay.inMillis() > 0) builder.setInitialDelay(delay.inMillis(), TimeUnit.MILLISECONDS)
        val policy = (options as? AppendTaskBase)?.workPolicy ?: ExistingWorkPolicy.KEEP
        val request = builder.build()
        withWorkManager { it.enqueueUniqueWork(options.taskId, policy, request) }
        if (options.tag != null) storedTasks[options.taskId] = StoredTaskInfo.from(options, input)
        BrimevioLog.logger.trace("Task", "Task ${options.taskId} scheduled",
            "Delay" to delay?.toReadableString(), "Policy" to policy.name)
    }

    /** Cancels the pending or periodic work of the task described by [task]. */
    fun cancelTask(task: BrimevioTaskBase) {
        withWorkManager { it.cancelUniqueWork(task.taskId) }
        storedTasks.remove(task.taskId)
        BrimevioLog.logger.trace("Task", "Task ${task.taskId} cancelled")
    }

    /** Cancels every task in group [tag]. */
    fun cancelGroup(tag: String) {
        withWorkManager { it.cancelAllWorkByTag(tag) }
        storedTasks.toMap().filterValues { it.tag == tag }.keys.forEach { storedTasks.remove(it) }
    }

    /** Schedules again the remembered one-time tasks of [groups]. */
    fun restartTasks(groups: Collection<String>) {
        val tasks = storedTasks.toMap().values.filter { it.tag != null && it.tag in groups }
        BrimevioLog.logger.debug("Task", "Restarting ${tasks.size} tasks", "Groups" to groups.toList())
        tasks.forEach { info ->
            try {
                scheduleTask(StoredTaskSpec(info), info.inputData)
            } catch (e: Exception) {
                BrimevioLog.logger.errorThrowable("Task", "Could not restart task ${info.taskId}", e)
                storedTasks.remove(info.taskId)
            }
        }
    }

    /** Forgets the stored info of a finished task; called by the performer. */
    fun onTaskFinished(taskId: String) {
        storedTasks.remove(taskId)
    }

    private fun <B : WorkRequest.Builder<B, *>> B.configure(options: BrimevioTaskBase): B {
        setConstraints(options.constraints ?: Constraints.Builder().setRequiredNetworkType(options.workType).build())
        options.backoffPolicy?.let { setBackoffCriteria(BackoffPolicy.EXPONENTIAL, it.inMillis(), TimeUnit.MILLISECONDS) }
        addTag(TASK_TAG)
        options.tag?.let { addTag(it) }
        return this
    }

    companion object {
        /** Tag of all SDK work. */
        const val TASK_TAG = "brimevio"
    }
}
