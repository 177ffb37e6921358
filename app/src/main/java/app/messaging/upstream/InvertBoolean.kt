/*
 * Negates a boolean, turning the any-message result into true-when-empty.
 */
package app.messaging.upstream

import io.reactivex.functions.Function

object InvertBoolean : Function<Boolean, Boolean> {
    override fun apply(bool: Boolean): Boolean {
        return !bool
    }
}
