/*
 * Rebuilds each parseable entry in the store's shared preferences as a queued message and loads it
 * into the store's pending queue, its outbound ids and its per-type pending counts. Entries are
 * read one key at a time. Entries that fail to parse are logged during the loop and are removed
 * through the store's actions only after the loop ends.
 */
package app.messaging.upstream

import app.log.BrimevioLog
import app.messaging.local.MessageStore
import app.messaging.local.QueuedMessage
import app.messaging.local.SendPriority
import co.brimevio.plus.messaging.PersistedUpstreamMessageWrapper
import co.brimevio.plus.messaging.UpstreamMessage
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Restores the upstream messages persisted in the store's shared preferences and returns the
 * highest priority among them, or null if there was nothing to restore.
 */
class RestorePendingMessages(private val store: MessageStore) : Callable<SendPriority?> {

    override fun call(): SendPriority? {
        val messages = store.sharedPrefs.all.keys
        val failedKeys = mutableListOf<String>()
        val restoredMessages = mutableListOf<QueuedMessage>()
        if (messages.isNotEmpty()) {
            // Starting value, raised only when a wrapper's priority compares greater.
            var maxPriority = SendPriority.WHENEVER
            for (key in messages) {
                val message = store.sharedPrefs.getString(key, "")

                // Null or blank values are skipped without being marked as failed, so they are
                // neither restored nor removed.
                if (message != null && message.isNotBlank()) {
                    val wrapper: PersistedUpstreamMessageWrapper? = try {
                        store.adapter.fromJson(message)
                    } catch (e: Exception) {
                        // Only IO errors and JSON data errors mark the key as failed, and any
                        // other exception leaves call before the queue and the ids are updated.
                        if (e !is IOException && e !is JsonDataException) throw e
                        BrimevioLog.logger.error("Messaging", "Unable to recover persisted upstream message",
                                e, "Message Data" to message)
                        failedKeys.add(key)
                        null
                    }

                    if (wrapper != null) {
                        val upstreamMessage: UpstreamMessage = PayloadUpstreamMessage(
                                wrapper.messageType,
                                wrapper.messageId,
                                wrapper.time,
                                wrapper.messageData
                        )

                        val queuedMessage = QueuedMessage(
                                store,
                                upstreamMessage.messageId,
                                upstreamMessage,
                                wrapper.sendPriority,
                                true,
                                wrapper.state,
                                wrapper.retries,
                                wrapper.lastTryTime,
                                wrapper.lastErrorDate,
                                wrapper.ackTimeout
                        )

                        restoredMessages.add(queuedMessage)
                        // Pending counts grow one message at a time here, while the queue itself
                        // is filled in one batch after the loop.
                        store.increasePendingCount(upstreamMessage.messageType)

                        if (wrapper.sendPriority > maxPriority)
                            maxPriority = wrapper.sendPriority
                    }
                }
            }

            store.pendingMessages.addAll(restoredMessages)
            // Outbound ids take the id of each restored message, so they match the queue entries
            // added just above.
            store.outboundIds.addAll(restoredMessages.map { it.messageId })

            // messages.size counts every key, including blank and failed ones: with three keys and
            // one unparseable entry, this logs 3 while the type map totals 2.
            BrimevioLog.logger.debug("Messaging", "Restored ${messages.size} pending outbound message, " +
                    "will schedule with priority $maxPriority", "Message Types" to restoredMessages.groupBy { it.upstreamMessage.messageType }.map { it.key to it.value.size }.toMap())

            failedKeys.forEach { store.storeActions.accept(StoreAction.Remove(it)) }
            // maxPriority only when a message was restored; blank or unparseable entries alone
            // give null.
            if (restoredMessages.isNotEmpty())
                return maxPriority
        }

        return null
    }
}
