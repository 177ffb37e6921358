package app.messaging.local

import co.brimevio.plus.messaging.UpstreamMessageState
import io.reactivex.functions.Predicate

object FailedStateFilter : Predicate<QueuedMessage> {
    /**
     * Keeps only messages whose state is Pending (waiting to be sent). Every other state is dropped.
     */
    override fun test(message: QueuedMessage): Boolean {
        return message.state is UpstreamMessageState.Pending
    }
}
