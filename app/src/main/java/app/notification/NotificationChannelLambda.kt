/*
 * On API 26 and above, picks the message's notification channel and asks the build state to create
 * it; on lower versions nothing happens. A channel id sent in the message takes priority over
 * everything else. Otherwise the choice depends on whether the message has a priority and whether
 * custom sound is usable, meaning the message has one, the setting is on and the ringer is in
 * normal mode. Usable custom sound leads to a silent channel; without it the channel sounds.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.media.AudioManager
import android.os.Build

class NotificationChannelLambda(
        private val notifier: NotificationBuilderMapper,
        private val builder: Notification.Builder) : () -> Unit {

    override fun invoke() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The ringer mode is read on each call, so the same message can land on different
            // channels as the ringer mode changes.
            val audioManager = notifier.state.context
                    .getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringerMode = audioManager.ringerMode
            when {
                // An explicit channelId is only set on the builder; no channel is created for it
                // here.
                !notifier.state.message.channelId.isNullOrBlank() ->
                    builder.setChannelId(notifier.state.message.channelId)

                // Custom sound applies only with the ringer in normal mode and the setting
                // enabled. The channel is then silent, one per priority, for example priority 2
                // gives "__brimevio_notif_silent_channel_id2".
                notifier.state.message.hasPriority() &&
                        notifier.state.message.hasCustomSound() &&
                        notifier.state.notificationSettings.isCustomSoundEnabled() &&
                        ringerMode == AudioManager.RINGER_MODE_NORMAL -> {
                    builder.setChannelId("__brimevio_notif_silent_channel_id${notifier.state.message.priority}")
                    // If priority holds a fractional value such as 2.7, the channel is created
                    // with priority 2, while its id still ends in the unconverted value.
                    notifier.state.createNotificationChannel(
                            channelId = "__brimevio_notif_silent_channel_id${notifier.state.message.priority}",
                            channelName = "Alternative Channel",
                            silent = true,
                            priority = notifier.state.message.priority?.toDouble()?.toInt())
                }

                notifier.state.message.hasCustomSound() &&
                        notifier.state.notificationSettings.isCustomSoundEnabled() &&
                        ringerMode == AudioManager.RINGER_MODE_NORMAL &&
                        !notifier.state.message.hasPriority() -> {
                    // Usable custom sound without a priority gets one shared silent channel with
                    // priority 0.
                    builder.setChannelId("__brimevio_notif_silent_channel_id")
                    notifier.state.createNotificationChannel(
                            channelId = "__brimevio_notif_silent_channel_id",
                            channelName = "Alternative Channel",
                            silent = true,
                            priority = 0)
                }

                // The branches above already cover every case where custom sound is usable, so
                // this branch matches only a message with no priority, and the inner check then
                // also holds. Such a message gets the shared sounding default channel with
                // priority 0.
                notifier.state.message.hasCustomSound() &&
                        notifier.state.notificationSettings.isCustomSoundEnabled() &&
                        ringerMode == AudioManager.RINGER_MODE_NORMAL ||
                        !notifier.state.message.hasPriority() -> {
                    if ((!notifier.state.message.hasCustomSound() ||
                                    !notifier.state.notificationSettings.isCustomSoundEnabled() ||
                                    ringerMode != AudioManager.RINGER_MODE_NORMAL) &&
                            !notifier.state.message.hasPriority()) {
                        builder.setChannelId("__brimevio_notif_channel_id")
                        notifier.state.createNotificationChannel(
                                channelId = "__brimevio_notif_channel_id",
                                channelName = "Default Channel",
                                silent = false,
                                priority = 0)
                    }
                }

                else -> {
                    // A priority without usable custom sound gets a sounding channel per priority,
                    // for example "__brimevio_notif_channel_id2".
                    builder.setChannelId("__brimevio_notif_channel_id${notifier.state.message.priority}")
                    notifier.state.createNotificationChannel(
                            channelId = "__brimevio_notif_channel_id${notifier.state.message.priority}",
                            channelName = "Default Channel",
                            silent = false,
                            priority = notifier.state.message.priority?.toDouble()?.toInt())
                }
            }
        }
    }
}
