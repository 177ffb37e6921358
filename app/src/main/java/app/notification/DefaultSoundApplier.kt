/*
 * Falls back to the system default notification sound on the builder whenever the message's own
 * sound would not be played.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import app.utils.isNotNullOrBlank

/**
 * The default notification sound is used unless the notification's own sound can be played
 */
internal class DefaultSoundApplier(private val parent: NotificationHolder,
                                   private val builder: Notification.Builder)  : () -> Unit {
    override fun invoke() {
        val state = parent.state

        val ringerMode = (state.context
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode
        // Any one of these is enough: a null or blank message sound, sound not allowed by
        // settings, or a ringer mode other than normal.
        if (!state.message.sound.isNotNullOrBlank() || !state.settings.isSoundAllowed()
                || ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        }
    }
}
