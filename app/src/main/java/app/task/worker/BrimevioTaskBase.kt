package app.task.worker

import co.brimevio.plus.common.Duration
import m.a.a.json.BrimevioConfig
import kotlin.reflect.KClass

abstract class BrimevioTaskBase {
    /**
     * Optional settings default to null.
     */
    open val backoffPolicy: Duration? get() = null
    abstract val workType: q.b0.m_2
    abstract val taskClass: KClass<out TaskExecutor>
    open val tag: String? get() = null
    open val constraints: q.b0.a? get() = null
    open val maxAttempts: Int get() = -1
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var brimevioConfig: BrimevioConfig
}
