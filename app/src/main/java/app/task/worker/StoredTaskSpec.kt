package app.task.worker

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import co.brimevio.plus.common.Duration
import co.brimevio.plus.internal.task.StoredTaskInfo
import kotlin.reflect.KClass

/**
 * Each setting, including the work policy, is read from the stored info on every access.
 */
class StoredTaskSpec(val task: StoredTaskInfo) : AppendTaskBase() {
    override val taskId: String get() = task.taskId
    override val backoffPolicy: Duration? get() = task.backoffPolicy
    override val constraints: Constraints? get() = task.constraints
    override val maxAttempts: Int get() = task.maxAttempts
    override val workType: NetworkType get() = task.workType
    override val taskClass: KClass<out TaskExecutor> get() =
        Class.forName(task.taskClassName).kotlin as KClass<out TaskExecutor>
    override val tag: String? get() = task.tag
    override val workPolicy: ExistingWorkPolicy get() = task.workPolicy
}
