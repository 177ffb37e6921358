package app.notification

import android.content.Context
import co.brimevio.plus.common.ConfigSource

/**
 * The host app's notification settings: its [notificationListener] and the switches below,
 * which are kept across restarts.
 */
class NotificationSettings(context: Context, configSource: ConfigSource) {
    private val switches = configSource.createStoredMap("notification_settings", Boolean::class.javaObjectType, null)

    /** Gets click, button and dismiss events; null when the host app set none. */
    @Volatile
    var notificationListener: NotificationListener? = null

    /** When false, incoming notifications are reported as disabled and not shown. */
    var notificationsEnabled: Boolean
        get() = switches[KEY_ENABLED] ?: true
        set(value) { switches[KEY_ENABLED] = value }

    /** When false, notifications use the default sound instead of their own. */
    var customSoundEnabled: Boolean
        get() = switches[KEY_CUSTOM_SOUND] ?: true
        set(value) { switches[KEY_CUSTOM_SOUND] = value }

    fun isNotificationEnabled(): Boolean = notificationsEnabled

    fun isCustomSoundEnabled(): Boolean = customSoundEnabled

    /** Same as [isCustomSoundEnabled]: the message's own sound may be played. */
    fun isSoundAllowed(): Boolean = customSoundEnabled

    private companion object {
        const val KEY_ENABLED = "enabled"
        const val KEY_CUSTOM_SOUND = "custom_sound"
    }
}
