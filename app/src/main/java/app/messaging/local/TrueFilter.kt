/*
 * Passes a Boolean through only when it is true.
 */
package app.messaging.local

import io.reactivex.functions.Predicate

object TrueFilter : Predicate<Boolean> {
    override fun test(result: Boolean): Boolean {
        return result
    }
}
