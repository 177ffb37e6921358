/*
 * Predicate that returns its Boolean input, so false values are filtered out.
 */
package app.core

import io.reactivex.functions.Predicate

internal object BooleanTruePredicate : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
