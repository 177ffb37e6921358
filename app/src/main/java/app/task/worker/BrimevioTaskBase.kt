package app.task.worker

import androidx.work.Constraints
import androidx.work.NetworkType
import co.brimevio.plus.common.Duration
import m.a.a.json.BrimevioConfig
import kotlin.reflect.KClass

abstract class BrimevioTaskBase {
    /**
     * Optional settings default to null.
     */
    open val backoffPolicy: Duration? get() = null
    abstract val workType: NetworkType
    abstract val taskClass: KClass<out TaskExecutor>
    open val tag: String? get() = null
    /** Unique work name: a task scheduled again with the same id replaces or joins the earlier one. */
    open val taskId: String get() = taskClass.java.name
    open val constraints: Constraints? get() = null
    open val maxAttempts: Int get() = -1
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var brimevioConfig: BrimevioConfig
}
