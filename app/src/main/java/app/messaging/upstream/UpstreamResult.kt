package app.messaging.upstream

import app.messaging.local.QueuedMessage

/**
 * A result carries either the stored queued message or only its id.
 */
internal sealed class UpstreamResult {
    internal class StoredResult(val storedMessage: QueuedMessage) : UpstreamResult()
    internal class IdResult(val messageId: String) : UpstreamResult()
}
