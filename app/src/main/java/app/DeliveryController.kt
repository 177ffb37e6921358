package app

import app.messaging.local.UpstreamManager
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

/**
 * Follows queued upstream messages to their delivery.
 *
 * Needs the upstream manager.
 */
class DeliveryController(private val upstreamManager: UpstreamManager) {

    /** True while message [messageId] waits in the upstream queue. */
    fun isQueued(messageId: String): Boolean = messageId in upstreamManager.messageStore.outboundIds

    /**
     * Completes when message [messageId] has been delivered, or fails with a TimeoutException
     * after [timeoutSeconds]. Subscribe before the message can be delivered.
     */
    fun awaitDelivery(messageId: String, timeoutSeconds: Long): Completable =
        upstreamManager.messageStore.deliveries
            .filter { it == messageId }
            .take(1)
            .ignoreElements()
            .timeout(timeoutSeconds, TimeUnit.SECONDS)
}
