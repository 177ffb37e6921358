package co.brimevio.plus.notification.messages.downstream

import app.action.NotificationActionHandler
import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.notification.actions.AppAction
import com.squareup.moshi.Json
import java.util.Date

/**
 * A downstream notification message: what to show, how, when, and what a click does.
 *
 * The build steps read some fields under several names; each such alias is a read-only
 * property that returns the one stored field (it has no backing field, so JSON ignores it).
 */
data class NotificationMessage(
    @Json(name = "message_id") val messageId: String,
    @Json(name = "title") val title: String? = null,
    @Json(name = "content") val content: String? = null,
    @Json(name = "big_title") val bigTitle: String? = null,
    @Json(name = "big_content") val bigContent: String? = null,
    @Json(name = "summary") val summary: String? = null,
    @Json(name = "image") val imageUrl: String? = null,
    @Json(name = "icon") val iconUrl: String? = null,
    @Json(name = "notif_icon") val smallIcon: String? = null,
    @Json(name = "notif_icon_url") val smallIconUrl: String? = null,
    @Json(name = "use_brimevio_icon") val useBrimevioIcon: Boolean = false,
    @Json(name = "sound_url") val soundUrl: String? = null,
    @Json(name = "priority") val priority: Int? = null,
    @Json(name = "notif_channel_id") val channelId: String? = null,
    @Json(name = "ongoing") val ongoing: Boolean = false,
    @Json(name = "led_color") val ledColor: Int? = null,
    @Json(name = "led_on") val ledOnTime: Int = 0,
    @Json(name = "led_off") val ledOffTime: Int = 0,
    @Json(name = "background_url") val backgroundImageUrl: String? = null,
    @Json(name = "badge_count") val badgeCount: Int? = null,
    @Json(name = "buttons") val buttons: List<NotificationButton> = emptyList(),
    @Json(name = "action") val defaultAction: NotificationActionHandler = AppAction(),
    @Json(name = "custom_content") val customData: Map<String, Any>? = null,
    @Json(name = "expiry") val expiry: Date? = null,
    @Json(name = "app_version_code") val appVersionCode: Long? = null,
    @Json(name = "notif_id") val notifId: Int? = null,
    @Json(name = "wrapper_id") val wrapperId: String? = null,
    @Json(name = "scheduled_time") val scheduledTime: Date? = null,
    @Json(name = "extra") val extra: Map<String, Any>? = null,
    @Json(name = "payload") val payload: Map<String, Any>? = null
) {
    /** Same as [messageId]. */
    val id: String get() = messageId

    /** Same as [content]. */
    val text: String? get() = content

    /** Same as [imageUrl]. */
    val bigPictureUrl: String? get() = imageUrl

    /** Same as [iconUrl]. */
    val largeIcon: String? get() = iconUrl

    /** Same as [iconUrl]. */
    val largeIconUrl: String? get() = iconUrl

    /** Same as [soundUrl]. */
    val sound: String? get() = soundUrl

    /** Same as [channelId]. */
    val channel: String? get() = channelId

    /** Same as [badgeCount]. */
    val badgeNumber: Int? get() = badgeCount

    /** Title used where [title] is blank. */
    val fallbackTitle: String? get() = bigTitle

    /** Text used where [content] is blank. */
    val fallbackText: String? get() = bigContent

    /** The notification has its own sound to download and play. */
    fun hasCustomSound(): Boolean = !soundUrl.isNullOrBlank()

    /** The message asks for its own sound instead of the default one. */
    fun isSoundEnabled(): Boolean = hasCustomSound()

    fun hasPriority(): Boolean = priority != null

    /** LED lights need a colour and a positive on-time; the off-time may be zero. */
    fun isLedValid(): Boolean = ledColor != null && ledOnTime > 0 && ledOffTime >= 0

    /** Id for NotificationManager.notify/cancel: the given one, else derived from the message id. */
    fun notificationId(): Int = notifId ?: messageId.hashCode()

    /** Reads downstream messages of type [TYPE]. */
    class Parser : TypedAdapterHolder<NotificationMessage>(TYPE, { NotificationMessageJsonAdapter(it) })

    companion object {
        /** Downstream message type of notifications. */
        const val TYPE = 1
    }
}
