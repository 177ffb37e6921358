package app.notification

import u.a.c0.Function

class DelayedResultMapper(private val resultMapper: StepResultMapper) : Function<Unit, Any> {
    /**
     * Reads the handler's result when this runs, not when the mapper was built.
     */
    override fun apply(t: Unit) = resultMapper.handler.result
}
