package app.component3

import android.content.Context
import android.content.SharedPreferences
import app.log.BrimevioLog as logger
import co.brimevio.plus.common.Duration
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import com.squareup.moshi.JsonAdapter
import m.a.a.json.MoshiProvider
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Persists the in-app messages that wait for their trigger event, with the display bookkeeping of
 * each (impression count and last display time), in a private SharedPreferences file keyed by
 * message id. Messages are loaded lazily on first use; every change is written through.
 *
 * Display conditions: a message may show when now is within [start_time, end_time], it has been
 * shown fewer than `count` times (no count = no limit) and at least `time_gap` seconds have passed
 * since it was last shown. A message whose end time has passed or whose count is used up is dropped.
 */
class PiamMessageStore(context: Context, private val moshi: MoshiProvider) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val adapter: JsonAdapter<PiamMessage> by lazy { moshi.adapter(PiamMessage::class.java) }

    private val messages: MutableMap<String, PiamMessage> by lazy { load() }

    /** Stores [message] (replacing one with the same id) and stamps its receive time. */
    @Synchronized
    fun save(message: PiamMessage) {
        if (message.time == null) message.time = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        messages[message.messageId] = message
        persist(message)
    }

    @Synchronized
    fun get(messageId: String): PiamMessage? = messages[messageId]

    /** All stored messages, newest first. */
    @Synchronized
    fun getAll(): List<PiamMessage> = messages.values.sortedByDescending { it.time?.inMillis() ?: 0L }

    /** Removes the message with [messageId]; returns whether there was one. */
    @Synchronized
    fun remove(messageId: String): Boolean {
        val removed = messages.remove(messageId) != null
        preferences.edit().remove(messageId).apply()
        if (removed) logger.debug("InAppMessaging", "In-app message removed from store", "id" to messageId)
        return removed
    }

    /**
     * The stored messages triggered by [event] that may show now, newest first. Expired and
     * used-up messages met on the way are removed.
     */
    @Synchronized
    fun getMessagesForEvent(event: String, now: Date = Date()): List<PiamMessage> {
        removeFinished(now)
        return getAll().filter { it.displayCondition.event == event && canDisplay(it, now) }
    }

    /** Whether the display condition of [message] allows showing it at [now]. */
    fun canDisplay(message: PiamMessage, now: Date = Date()): Boolean {
        val condition = message.displayCondition
        if (condition.startTime?.after(now) == true) return false
        if (condition.endTime?.let { !it.after(now) } == true) return false
        if (condition.count?.let { message.impressionCount >= it } == true) return false
        val last = message.lastDisplayTime ?: return true
        return now.time - last.time >= TimeUnit.SECONDS.toMillis(condition.timeGap.toLong())
    }

    /**
     * Counts one display of [message] at [now]. The stored copy (if any) is updated too, and
     * dropped once its count is used up. Returns the new impression count.
     */
    @Synchronized
    fun recordDisplay(message: PiamMessage, now: Date = Date()): Int {
        val stored = messages[message.messageId]
        val target = stored ?: message
        target.impressionCount += 1
        target.lastDisplayTime = now
        if (target !== message) {
            message.impressionCount = target.impressionCount
            message.lastDisplayTime = now
        }
        if (stored != null) {
            if (isFinished(stored, now)) remove(stored.messageId) else persist(stored)
        }
        return target.impressionCount
    }

    @Synchronized
    fun clear() {
        messages.clear()
        preferences.edit().clear().apply()
    }

    private fun isFinished(message: PiamMessage, now: Date): Boolean {
        val condition = message.displayCondition
        return condition.endTime?.let { !it.after(now) } == true ||
            condition.count?.let { message.impressionCount >= it } == true
    }

    private fun removeFinished(now: Date) {
        messages.values.filter { isFinished(it, now) }.forEach { remove(it.messageId) }
    }

    private fun persist(message: PiamMessage) {
        preferences.edit().putString(message.messageId, adapter.toJson(message)).apply()
    }

    private fun load(): MutableMap<String, PiamMessage> {
        val loaded = mutableMapOf<String, PiamMessage>()
        for ((id, value) in preferences.all) {
            try {
                adapter.fromJson(value as String)?.let { loaded[id] = it }
            } catch (e: Exception) {
                logger.warn("InAppMessaging", "Dropping unreadable stored in-app message", e, "id" to id)
                preferences.edit().remove(id).apply()
            }
        }
        return loaded
    }

    companion object {
        const val PREFERENCES_NAME = "brimevio_piam_store"
    }
}
