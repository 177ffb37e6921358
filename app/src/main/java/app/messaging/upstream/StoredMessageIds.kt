package app.messaging.upstream

import app.messaging.local.QueuedMessage
import io.reactivex.functions.Function

internal object StoredMessageIds : Function<List<QueuedMessage>, List<String>> {
    /**
     * Keeps input order and duplicates; an empty list maps to empty.
     */
    override fun apply(storedMessages: List<QueuedMessage>): List<String> = storedMessages.map { it.id }
}
