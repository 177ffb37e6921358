/*
 * Lets only true values through and drops every false one.
 */
package app.messaging.upstream

import io.reactivex.functions.Predicate

internal object TrueFilter : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
