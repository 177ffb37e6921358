package app.messaging.local

import co.brimevio.plus.messaging.UpstreamMessageState
import io.reactivex.functions.Function

object StateKeyMapper : Function<QueuedMessage, Any> {
    override fun apply(message: QueuedMessage): Any {
        // Example: key "k" with a Pending parcel id p gives "k#$#p". A null key becomes empty, and a
        // state without a parcel id gives "null".
        return "${message.messageKey ?: ""}#$#${(message.state as? UpstreamMessageState.Pending)?.parcelId}"
    }
}
