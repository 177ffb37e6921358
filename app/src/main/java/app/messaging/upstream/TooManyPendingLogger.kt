/*
 * Fills a log entry for upstream messages that are dropped because their type already has too many
 * pending, using the builder's log count and the store's pending count for that type.
 */
package app.messaging.upstream

import app.log.Logger
import app.messaging.local.MessageStore
import co.brimevio.plus.messaging.UpstreamMessage

class TooManyPendingLogger(private val store: MessageStore, private val message: UpstreamMessage) : (Logger.LogBuilder) -> Unit {
    override fun invoke(builder: Logger.LogBuilder) {
        builder.withMessage("Ignoring ${builder.logs.size} upstream messages with type ${message.messageType}, " + "too many messages of this type are already pending")
        builder.withData("Pending Count", store.pendingCounts[message.messageType])
    }
}
