/*
 * Predicate that passes a Boolean through unchanged, so only true values pass.
 */
package app.core

import io.reactivex.functions.Predicate

internal object BooleanTrueFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
