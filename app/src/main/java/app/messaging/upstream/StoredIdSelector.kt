package app.messaging.upstream

import app.messaging.local.QueuedMessage

internal object StoredIdSelector : (QueuedMessage) -> Int {
    /**
     * Returns the message priority, for use as a sort or grouping key.
     */
    override fun invoke(parcelId: QueuedMessage): Int = parcelId.priority
}
