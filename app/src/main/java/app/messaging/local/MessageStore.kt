package app.messaging.local

import android.content.Context
import android.content.SharedPreferences
import app.init.Schedulers
import app.log.BrimevioLog
import app.messaging.upstream.StoreAction
import app.utils.rx.keepDoing
import co.brimevio.plus.messaging.PersistedUpstreamMessageWrapper
import co.brimevio.plus.messaging.UpstreamMessage
import co.brimevio.plus.messaging.UpstreamMessageState
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.JsonAdapter
import io.reactivex.Observable
import m.a.a.json.MoshiProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The queue of upstream messages waiting to be sent, in arrival order. Persistent messages are
 * also kept in their own SharedPreferences file, one entry per message id holding its
 * [PersistedUpstreamMessageWrapper] JSON; writes go through [storeActions] and run on the io
 * scheduler in order.
 *
 * Needs the app context and the SDK's MoshiProvider.
 */
class MessageStore(context: Context, val moshi: MoshiProvider) {

    val sharedPrefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val adapter: JsonAdapter<PersistedUpstreamMessageWrapper> by lazy {
        moshi.adapter(PersistedUpstreamMessageWrapper::class.java)
    }

    private val messageAdapter: JsonAdapter<UpstreamMessage> by lazy {
        UpstreamMessage.UpstreamMessageAdapter(moshi.moshi)
    }

    /** The queued messages, oldest first. */
    val pendingMessages: MutableList<QueuedMessage> = CopyOnWriteArrayList()

    /** Ids of the queued messages. */
    val outboundIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Number of queued messages, by message type. */
    val pendingCounts: MutableMap<Int, Int> = ConcurrentHashMap()

    /** Ids of messages that left the queue delivered. */
    val deliveries: PublishRelay<String> = PublishRelay.create()

    /** Writes to [sharedPrefs], applied one by one in order. */
    val storeActions: PublishRelay<StoreAction> = PublishRelay.create()

    init {
        storeActions
            .observeOn(Schedulers.io)
            .keepDoing("Messaging") { apply(it) }
    }

    /** Every queued message, whatever its state. */
    fun getAll(): List<QueuedMessage> = pendingMessages.toList()

    /** The queued messages that have not failed. */
    fun queued(): List<QueuedMessage> = pendingMessages.filter { it.state !is UpstreamMessageState.Failed }

    /** Emits the queued messages as they are when subscribed. */
    fun readMessages(): Observable<QueuedMessage> = Observable.defer { Observable.fromIterable(getAll()) }

    fun find(messageId: String): QueuedMessage? = pendingMessages.firstOrNull { it.messageId == messageId }

    /** Queues [message] and persists it if it is persistent. */
    fun add(message: QueuedMessage) {
        synchronized(this) {
            if (!outboundIds.add(message.messageId)) return
            pendingMessages.add(message)
            increasePendingCount(message.message.messageType)
        }
        message.persist()
    }

    /** Takes [message] out of the queue and out of the preferences. */
    fun remove(message: QueuedMessage) {
        synchronized(this) {
            if (!pendingMessages.remove(message)) return
            outboundIds.remove(message.messageId)
            decreasePendingCount(message.message.messageType)
        }
        if (message.persistent) storeActions.accept(StoreAction.Remove(message.messageId))
        if (message.state is UpstreamMessageState.Delivered) deliveries.accept(message.messageId)
    }

    /** Writes [message]'s current form to the preferences, if it is still queued. */
    fun persist(message: QueuedMessage) {
        if (message.messageId !in outboundIds) return
        try {
            storeActions.accept(StoreAction.Save(message.messageId, adapter.toJson(message.toWrapper())))
        } catch (e: Exception) {
            BrimevioLog.logger.error("Messaging", "Unable to persist upstream message", e,
                "Message Id" to message.messageId, "Message Type" to message.message.messageType)
        }
    }

    fun increasePendingCount(messageType: Int) {
        pendingCounts.merge(messageType, 1, Int::plus)
    }

    fun decreasePendingCount(messageType: Int) {
        pendingCounts.computeIfPresent(messageType) { _, count -> if (count > 1) count - 1 else null }
    }

    /** Size of [message]'s JSON in a parcel, in bytes. */
    fun sizeOf(message: UpstreamMessage): Int {
        return messageAdapter.toJson(message).toByteArray(Charsets.UTF_8).size
    }

    /** [message]'s body as a JSON value, the form it is persisted in. */
    fun dataOf(message: UpstreamMessage): Any? = message.dataToJsonValue(moshi.moshi)

    private fun apply(action: StoreAction) {
        when (action) {
            is StoreAction.Save -> sharedPrefs.edit().putString(action.key, action.value).apply()
            is StoreAction.Remove -> sharedPrefs.edit().remove(action.key).apply()
        }
    }

    companion object {
        const val PREFERENCES_NAME = "brimevio_upstream_messages"
    }
}
