/*
 * Decides from the ringer mode, message and settings whether a built notification only vibrates,
 * also plays its own sound, or stays unchanged, and returns a Single of that same Notification
 * instance with its defaults changed in place. For sound it returns a lazy Completable built from
 * SoundPlayerSubscriber, with MaxSoundDurationTimer run on completion, so nothing plays until the
 * Single is subscribed.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import app.utils.millis
import app.utils.seconds
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Callable

internal class SoundPlaybackTask(private val notificationData: NotificationBuildState,
                                 private val notification: Notification): Callable<Single<Notification>> {
    override fun call(): Single<Notification> {
        val ringerMode = (notificationData.context
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode

        // Branches are tried in order; silent mode, or normal mode without an enabled and allowed
        // sound, matches none and falls through unchanged.
        when {
            // If ringer mode is vibrate then only vibrate the notification
            ringerMode == AudioManager.RINGER_MODE_VIBRATE ->
                notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
            ringerMode == AudioManager.RINGER_MODE_NORMAL && notificationData.message.isSoundEnabled() &&
                    notificationData.settings.isSoundAllowed() -> {
                // Vibrate and play the notification's own sound
                notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE

                // A negative max sound duration means it isn't configured, so 5 seconds is used
                val soundSource = SoundSource(notificationData.message.sound!!,
                        notificationData.brimevioConfig.getLong("notif_max_sound_duration", -1L)
                                .let { if (it < 0) 5L.seconds else it.millis })
                // A new MediaPlayer per call, shared by the subscriber and the timer so the timer
                // can stop the same player.
                val mediaPlayer = MediaPlayer()
                return Completable.create(SoundPlayerSubscriber(soundSource, mediaPlayer))
                        .doOnComplete(MaxSoundDurationTimer(soundSource, mediaPlayer))
                        .toSingleDefault(notification)
            }
        }

        return Single.just(notification)
    }
}
