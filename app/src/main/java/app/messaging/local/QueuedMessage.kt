package app.messaging.local

import co.brimevio.plus.common.Duration
import co.brimevio.plus.messaging.PersistedUpstreamMessageWrapper
import co.brimevio.plus.messaging.UpstreamMessage
import co.brimevio.plus.messaging.UpstreamMessageState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * An upstream message in the [store]'s queue, with its delivery [state], its retries per courier
 * and its timing. Persistent messages are written to the store on every change, so they survive
 * a restart (see RestorePendingMessages).
 */
class QueuedMessage(
        val store: MessageStore,
        val messageId: String,
        val message: UpstreamMessage,
        val sendPriority: SendPriority,
        val persistent: Boolean,
        state: UpstreamMessageState = UpstreamMessageState.Pending(null),
        retries: Map<String, Int>? = null,
        @Volatile var lastTryTime: Duration? = null,
        @Volatile var lastErrorDate: Duration? = null,
        val ackTimeout: Duration? = null,
        val requiresRegistration: Boolean = true,
        val maxAgeOverride: Duration? = message.maxAge,
        val messageKey: String? = null
) {
    @Volatile
    var state: UpstreamMessageState = state

    /** Failed attempts, by courier id. */
    val retryCounts: MutableMap<String, Int> = ConcurrentHashMap(retries ?: emptyMap())

    val id: String get() = messageId
    val upstreamMessage: UpstreamMessage get() = message
    val parcel: UpstreamMessage get() = message
    val priority: Int get() = sendPriority.ordinal

    /** Size of the message's JSON in a parcel, in bytes. */
    val size: Int by lazy { store.sizeOf(message) }

    /** Counts one more failed attempt with [courier]. */
    fun addRetry(courier: String) {
        retryCounts[courier] = (retryCounts[courier] ?: 0) + 1
        lastErrorDate = now()
    }

    /** Moves the message to [newState] and persists it. */
    fun updateState(newState: UpstreamMessageState) {
        state = newState
        if (newState is UpstreamMessageState.InFlight) lastTryTime = newState.time
        persist()
    }

    /** Writes the message to the store's preferences, if it is persistent and still queued. */
    fun persist() {
        if (persistent) store.persist(this)
    }

    /** Gives the message up: it is marked failed and leaves the queue. */
    fun drop(reason: String = "dropped") {
        state = UpstreamMessageState.Failed(reason)
        store.remove(this)
    }

    /** Removes the message from the queue (sent or expired). */
    fun dispose() {
        store.remove(this)
    }

    fun toWrapper(): PersistedUpstreamMessageWrapper = PersistedUpstreamMessageWrapper(
            message.messageType, messageId, message.time, store.dataOf(message), sendPriority,
            state, retryCounts.toMap(), lastTryTime, lastErrorDate, ackTimeout
    )

    override fun toString() = "QueuedMessage[Id=$messageId Type=${message.messageType} State=$state]"

    private fun now() = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
}
