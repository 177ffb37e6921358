/*
 * Callable that returns resultMapper.handler.result, read each time call runs rather than when the
 * object is built.
 */
package app.notification

import java.util.concurrent.Callable

class DelayedResultMapper(private val resultMapper: StepResultMapper) : Callable<Any> {
    override fun call(): Any = resultMapper.handler.result
}
