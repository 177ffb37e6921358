package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.utils.days
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter
import common.utils.Utils

/** Same as [NotificationTask]. */
typealias SettingsHolder = NotificationTask

/**
 * The notification module's persisted state: badge count, publish times, the scheduled
 * messages (by wrapper id), and one cached message that could not be shown when it arrived
 * and is shown later (see [EnabledStateMapper]).
 */
class NotificationTask(
    val context: Context,
    val applicationInfoHelper: ApplicationInfoHelper,
    private val configSource: ConfigSource
) {
    private val prefs = context.getSharedPreferences("brimevio_notification_state", Context.MODE_PRIVATE)

    private val messageAdapter get() = NotificationMessageJsonAdapter(configSource.moshiProvider.moshi)

    private val scheduled by lazy {
        configSource.createStoredMap("scheduled_notifications", NotificationMessage::class.java, messageAdapter, null)
    }

    private val cache by lazy {
        configSource.createStoredMap("notification_cache", NotificationMessage::class.java, messageAdapter, CACHE_TTL)
    }

    /** A long kept in the preferences under [key]. */
    inner class LongValue(private val key: String) {
        fun get(): Long = prefs.getLong(key, -1L)
        fun set(value: Long) = prefs.edit().putLong(key, value).apply()
    }

    /** A message kept in the cache under [key]; [defaultMessage] when there is none. */
    inner class MessageValue(private val key: String) {
        fun get(): NotificationMessage = cache[key] ?: defaultMessage
        fun set(value: NotificationMessage) { cache[key] = value }
    }

    /** Stands for "no message": empty id, no title and no content. */
    val defaultMessage = NotificationMessage(messageId = "")

    /** Count shown on the app icon's badge. */
    var badgeCount: Int
        get() = prefs.getInt("badge_count", 0)
        set(value) = prefs.edit().putInt("badge_count", value).apply()

    /** When a cached message was last published (-1: never); see [RateLimitFilter]. */
    var lastTimestamp: Long
        get() = prefs.getLong("last_timestamp", -1L)
        set(value) = prefs.edit().putLong("last_timestamp", value).apply()

    /** When a notification was last published (-1: never). */
    var lastUpdateTime: Long
        get() = prefs.getLong("last_update_time", -1L)
        set(value) = prefs.edit().putLong("last_update_time", value).apply()

    /** When the cached message was stored (-1: no cached message). */
    val lastCheckTime = LongValue("cache_time")

    /** Same as [lastCheckTime]. */
    val timestamp: LongValue get() = lastCheckTime

    /** The cached message. */
    val cachedMessage = MessageValue("cached")

    /** Same as [cachedMessage]. */
    val cachedMessageStore: MessageValue get() = cachedMessage

    /** The cached message published last. */
    val lastMessage: NotificationMessage get() = cache["last"] ?: defaultMessage

    /** Scheduled messages by wrapper id. */
    val scheduledMessages: Map<String, NotificationMessage> get() = scheduled.toMap()

    /** Sets the badge count and shows it on the app icon. */
    fun setCount(count: Int) {
        badgeCount = count
        Utils.updateBadge(context, count)
    }

    /** Keeps [message] to show it later, marked with the app version it arrived in. */
    fun cacheMessage(message: NotificationMessage) {
        cachedMessage.set(if (message.appVersionCode != null) message
            else message.copy(appVersionCode = applicationInfoHelper.getApplicationVersionCode()))
        lastCheckTime.set(System.currentTimeMillis())
    }

    /** Records that the cached [message] was published. */
    fun onCachedMessagePublished(message: NotificationMessage) {
        cache["last"] = message
        lastTimestamp = System.currentTimeMillis()
        reset()
    }

    /** Forgets the cached message. */
    fun clear() {
        cache.remove("cached")
        prefs.edit().remove("cache_time").apply()
    }

    /** Same as [clear]. */
    fun reset() = clear()

    fun putScheduled(message: NotificationMessage) {
        scheduled[message.wrapperId ?: message.messageId] = message
    }

    fun removeScheduled(message: NotificationMessage) {
        scheduled.remove(message.wrapperId ?: message.messageId)
    }

    /** Creates the default notification channel (API 26+). */
    fun createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(DEFAULT_CHANNEL_ID, "Default Channel",
                NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "__brimevio_notif_channel_id"
        val CACHE_TTL = 7L.days()
    }
}
