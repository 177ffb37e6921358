/*
 * Turns any stream error into an empty map and ignores the throwable.
 */
package app.messaging.local

import io.reactivex.functions.Function

object ErrorToEmptyMapper : Function<Throwable, Map<String, Any?>>
{
    override fun apply(t: Throwable): Map<String, Any?> = mapOf()
}
