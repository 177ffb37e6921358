/*
 * Keeps queued messages in the Pending state. Any input that is not a QueuedMessage throws
 * ClassCastException.
 */
package app.messaging.local

import co.brimevio.plus.messaging.UpstreamMessageState
import io.reactivex.functions.Predicate

object FailedMessageFilter : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return (it as QueuedMessage).state is UpstreamMessageState.Pending
    }
}
