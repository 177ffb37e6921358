/*
 * Lets every Outcome through except Failure, such as Timeout or ParcelTooBig.
 */
package app.messaging.upstream

import io.reactivex.functions.Predicate

internal object NonFailureFilter : Predicate<Outcome> {
    override fun test(it: Outcome) = it !is Outcome.Failure
}
