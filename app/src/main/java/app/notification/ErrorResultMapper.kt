package app.notification

import io.reactivex.functions.Function

class ErrorResultMapper(private val processor: NotificationBuildFinalizer) : Function<Any, Any> {
    /**
     * Input must be a Throwable. It is passed through the notifier's wrapError.
     */
    override fun apply(e: Any): Any {
        return u.a.s_2.d(processor.notifier.wrapError(s.g.a.b.e.q.e.v0(e as Throwable)))
    }
}
