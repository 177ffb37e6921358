package app.messaging.upstream

import app.messaging.local.QueuedMessage

/**
 * A courier's answer for a parcel: the stored queued message, the id it sent the parcel under,
 * or [Ignored].
 */
sealed class UpstreamResult {
    class StoredResult(val storedMessage: QueuedMessage) : UpstreamResult()
    class IdResult(val messageId: String) : UpstreamResult()
    /** The courier did not take the parcel. */
    object Ignored : UpstreamResult()
}
