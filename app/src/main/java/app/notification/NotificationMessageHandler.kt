/*
 * Handles one incoming message by creating notification channels first and then scheduling it.
 */
package app.notification

import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import io.reactivex.functions.Function

/**
 * Notification message input handler
 */
class NotificationMessageHandler(private val channelManager: SettingsHolder,
                                 private val scheduler: NotificationScheduler): Function<NotificationMessage, Boolean> {
    override fun apply(message: NotificationMessage): Boolean {
        // Generate notification channels
        channelManager.createChannels()
        // Channels are created on every message before scheduling; the Boolean result is whatever
        // the scheduler reports for this message.
        return scheduler.schedule(message)
    }
}
