package app.messaging.upstream

import app.messaging.local.QueuedMessage

internal object StoredIdSelector : (QueuedMessage) -> Int {
    /**
     * Returns the message size, the value a parcel batch sums up to the parcel size limit.
     */
    override fun invoke(message: QueuedMessage): Int = message.size
}
