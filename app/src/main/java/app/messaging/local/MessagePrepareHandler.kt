package app.messaging.local

import app.log.BrimevioLog
import app.messaging.upstream.TooManyPendingLogger
import app.utils.millis
import co.brimevio.plus.common.Duration
import co.brimevio.plus.messaging.UpstreamMessage
import co.brimevio.plus.messaging.UpstreamMessageState

/**
 * Runs when a message has been prepared: queues it in the store (unless too many messages of its
 * type are already waiting) and signals the upstream pipelines, or schedules a send after
 * [delay] when one is given.
 */
class MessagePrepareHandler(
        private val upstreamManager: UpstreamManager,
        private val message: UpstreamMessage,
        private val sendPriority: SendPriority,
        private val persist: Boolean,
        private val requiresRegistration: Boolean,
        private val parcelId: String?,
        private val delay: Duration?
) : () -> Unit {

    override fun invoke() {
        val store = upstreamManager.messageStore
        val maxPending = upstreamManager.brimevioConfig.getInt(KEY_MAX_PENDING, DEFAULT_MAX_PENDING)
        if ((store.pendingCounts[message.messageType] ?: 0) >= maxPending) {
            BrimevioLog.warnEntry()
                .withTags("Messaging")
                .withMessage("Too many upstream messages pending, ignoring message")
                .withData("Message Type", message.messageType)
                .aggregateByTime("too-many-pending-${message.messageType}", 500L.millis,
                    TooManyPendingLogger(store, message))
                .submit()
            return
        }

        store.add(QueuedMessage(store, message.messageId, message, sendPriority, persist,
            UpstreamMessageState.Pending(parcelId), requiresRegistration = requiresRegistration))
        BrimevioLog.logger.trace("Messaging", "Upstream message queued",
            "Id" to message.messageId, "Type" to message.messageType, "Priority" to sendPriority)

        val signal = UpstreamManager.UpstreamSignal(sendPriority, requiresRegistration)
        if (delay != null) {
            upstreamManager.sendUpstream(signal, delay)
        } else {
            upstreamManager.upstreamSignals.accept(signal)
        }
    }

    companion object {
        /** Config key of the most messages of one type that may wait in the queue. */
        const val KEY_MAX_PENDING = "upstream_max_pending_per_type"
        const val DEFAULT_MAX_PENDING = 100
    }
}
