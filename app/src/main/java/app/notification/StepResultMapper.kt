/*
 * Runs each step handler through the build state with its optional fallback, turning the result or
 * any error into an observable value. When runStep returns null it emits noError, which
 * ErrorFilter discards.
 */
package app.notification

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.utils.rx.toRxSource

class StepResultMapper(val handler: NotificationBuildState) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        val stepHandler = input as StepHandler
        return handler.runStep(
            stepHandler.step,
            StepInvoker(stepHandler).toRxSource(),
            stepHandler.fallback?.toRxSource()
        )
                        ?.toSingle(DelayedResultMapper(this))
                        ?.onErrorReturn(ExceptionMapper)
                        ?.toObservable()
            ?: Observable.just(handler.noError)
    }
}
