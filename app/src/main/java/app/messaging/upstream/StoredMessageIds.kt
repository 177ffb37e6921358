/*
 * Unwraps each queued message into its UpstreamMessage, keeping list order and size; an empty list
 * gives an empty list.
 */
package app.messaging.upstream

import app.messaging.local.QueuedMessage
import co.brimevio.plus.messaging.UpstreamMessage
import io.reactivex.functions.Function

internal object StoredMessageIds : Function<List<QueuedMessage>, List<UpstreamMessage>> {
    override fun apply(storedMessages: List<QueuedMessage>): List<UpstreamMessage> = storedMessages.map { it.message }
}
