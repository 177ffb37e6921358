package app.messaging.upstream

import app.extensions.maxParcelSize
import app.log.BrimevioLog
import app.messaging.local.ExpiredMessageLogger
import app.messaging.local.ExpiredParcelLogger
import app.messaging.local.FailedStateFilter
import app.messaging.local.MessageExpiryFilter
import app.messaging.local.MessageParcel
import app.messaging.local.MessageStore
import app.messaging.local.ParcelBufferMapper
import app.messaging.local.QueuedMessage
import app.messaging.local.StateKeyMapper
import app.messaging.local.UpstreamManager
import co.brimevio.plus.common.Duration
import co.brimevio.plus.messaging.UpstreamMessageState
import com.squareup.moshi.JsonAdapter
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends the queued upstream messages: drops expired ones, clears acknowledged ones, puts
 * in-flight ones whose acknowledgement is overdue back in the queue, then packs the pending ones
 * into parcels of at most the configured parcel size (one group per message key and parcel id)
 * and hands each parcel to the couriers of [coordinator] in turn until one takes it.
 *
 * Needs the upstream manager (store, config, Moshi, parcel stamp) and the upstream coordinator.
 */
class UpstreamSender(
    val upstreamManager: UpstreamManager,
    val coordinator: UpstreamCoordinator
) {
    val messageStore: MessageStore get() = upstreamManager.messageStore

    /** Writes parcels; a stamped parcel writes its stamp too. */
    val adapter: JsonAdapter<MessageParcel?> = MessageParcel.MessageParcelAdapter(upstreamManager.moshi.moshi)

    /** Set when a parcel failed in a way no courier handles itself, so the send should be retried. */
    private val retryNeeded = AtomicBoolean(false)

    /**
     * Sends what can be sent now. Emits true when the work is done and false when the sender
     * should run again later (a parcel failed, or queued messages are waiting for registration).
     */
    fun sendPendingMessages(registered: Boolean): Single<Boolean> = Single.defer {
        retryNeeded.set(false)
        cleanUp()
        val config = upstreamManager.brimevioConfig
        messageStore.readMessages()
            .filter(FailedStateFilter)
            .filter { registered || !it.requiresRegistration }
            .groupBy(StateKeyMapper)
            .flatMap(ParcelBufferMapper(upstreamManager, config.maxParcelSize))
            .cast(MessageParcel::class.java)
            .doOnNext(ParcelLogger(this))
            .flatMapSingle(ParcelSender(this))
            .toList()
            .flatMap { results ->
                if (results.isEmpty()) {
                    Observable.defer(HasPendingMessages(this)).single(true)
                } else {
                    Single.just(!retryNeeded.get() && results.all { it })
                }
            }
    }

    /** One courier's attempt at [parcel], as the results the courier gives. */
    fun send(parcel: MessageParcel, courier: OutboundCourier): Observable<UpstreamResult> =
        courier.send(parcel)
            .toSingleDefault<Outcome>(Outcome.Success)
            .onErrorResumeNext(ErrorMapper)
            .doOnSuccess { onOutcome(parcel, courier, it) }
            .filter(NonFailureFilter)
            .flatMapObservable { outcome ->
                if (outcome is Outcome.Success) Observable.just<UpstreamResult>(UpstreamResult.IdResult(parcel.parcelId))
                else Observable.empty()
            }

    /** Called with each courier's result as it arrives. */
    fun onResult(parcel: MessageParcel, courier: OutboundCourier, result: UpstreamResult) {
        BrimevioLog.logger.trace("Messaging", "Courier result received",
            "Parcel Id" to parcel.parcelId, "Courier" to courier.getId(), "Result" to result.javaClass.simpleName)
    }

    /**
     * Called with all results for [parcel]. A taken parcel's messages are delivered and leave the
     * queue; a parcel that every courier ignored goes back to the queue.
     */
    fun onParcelResults(parcel: MessageParcel, results: List<UpstreamResult>) {
        val messages = messagesOf(parcel)
        when {
            results.any { it is UpstreamResult.IdResult } -> {
                val delivered = UpstreamMessageState.Delivered(parcel.parcelId)
                messages.forEach {
                    it.state = delivered
                    it.dispose()
                }
            }
            results.isNotEmpty() && results.all { it is UpstreamResult.Ignored } -> {
                val pending = UpstreamMessageState.Pending(null)
                messages.forEach { it.updateState(pending) }
            }
        }
    }

    private fun onOutcome(parcel: MessageParcel, courier: OutboundCourier, outcome: Outcome) {
        when (outcome) {
            is Outcome.Success -> BrimevioLog.logger.debug("Messaging", "Parcel sent",
                "Id" to parcel.parcelId, "Courier" to courier.getId(), "Message Count" to parcel.messages.size)
            is Outcome.Timeout -> BrimevioLog.logger.debug("Messaging", "Parcel not acknowledged in time",
                "Id" to parcel.parcelId, "Courier" to courier.getId())
            is Outcome.ParcelTooBig -> BrimevioLog.logger.debug("Messaging", "Parcel too big for courier",
                "Id" to parcel.parcelId, "Courier" to courier.getId())
            is Outcome.Failure -> {
                // Messages still in flight were not taken care of by a courier's own failure
                // handling, so they go back to the queue and the send is retried.
                val pending = UpstreamMessageState.Pending(null)
                val stranded = messagesOf(parcel).filter { it.state is UpstreamMessageState.InFlight }
                stranded.forEach {
                    it.addRetry(courier.getId())
                    it.updateState(pending)
                }
                if (stranded.isNotEmpty()) retryNeeded.set(true)
                BrimevioLog.logger.warn("Messaging", "Sending parcel failed", outcome.error,
                    "Id" to parcel.parcelId, "Courier" to courier.getId())
            }
        }
    }

    /** The queued messages still in flight in [parcel]. */
    private fun messagesOf(parcel: MessageParcel): List<QueuedMessage> =
        messageStore.getAll().filter {
            val state = it.state
            (state is UpstreamMessageState.InFlight && state.parcelId == parcel.parcelId) ||
                (state is UpstreamMessageState.Assigned && state.parcelId == parcel.parcelId)
        }

    private fun cleanUp() {
        val config = upstreamManager.brimevioConfig
        val now = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        val maxAge = Duration(config.getLong(KEY_MAX_AGE, DEFAULT_MAX_AGE_MILLIS), TimeUnit.MILLISECONDS)
        val expired = messageStore.getAll().filter { MessageExpiryFilter<Any>(now, maxAge).test(it) }
        ExpiredMessageLogger.accept(expired)
        ExpiredParcelLogger.accept(expired.toMutableList<Any?>())

        val defaultAckTimeout = Duration(config.getLong(KEY_ACK_TIMEOUT, DEFAULT_ACK_TIMEOUT_MILLIS), TimeUnit.MILLISECONDS)
        messageStore.getAll().forEach {
            when (val state = it.state) {
                // Acknowledged by a courier whose send timed out before the ack arrived.
                is UpstreamMessageState.Assigned -> {
                    it.state = UpstreamMessageState.Delivered(state.parcelId)
                    it.dispose()
                }
                is UpstreamMessageState.Delivered -> it.dispose()
                is UpstreamMessageState.InFlight ->
                    if (now - state.time >= (it.ackTimeout ?: defaultAckTimeout)) it.updateState(UpstreamMessageState.Pending(null))
                is UpstreamMessageState.Failed -> it.dispose()
                else -> Unit
            }
        }
    }

    companion object {
        /** Config key: how long a message may wait in the queue, in milliseconds. */
        const val KEY_MAX_AGE = "upstream_message_max_age"
        const val DEFAULT_MAX_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000

        /** Config key: how long an in-flight parcel waits for its acknowledgement, in milliseconds. */
        const val KEY_ACK_TIMEOUT = "upstream_ack_timeout"
        const val DEFAULT_ACK_TIMEOUT_MILLIS = 10L * 60 * 1000
    }
}
