package app.messaging.local

import co.brimevio.plus.messaging.UpstreamMessageState
import io.reactivex.functions.Function

object StateKeyMapper : Function<QueuedMessage, Any> {
    override fun apply(message: QueuedMessage): Any {
        // Example: key "k" with a Failed reason r gives "k#$#r". A null key becomes empty, and a
        // non-failed state gives "null".
        return "${message.messageKey ?: ""}#$#${(message.state as? UpstreamMessageState.Failed)?.reason}"
    }
}
