/*
 * Keeps per-message interaction records in a stored map with a seven-day time-to-live. It also
 * exposes the upstream sender, the settings and the badge storage used when handling notification
 * actions. findInteraction looks up a record and logs an error when none exists. buildInfo turns a
 * notification message into the ButtonList given to the app's listener, pairing each button with
 * an id.
 */
package app.notification

import co.brimevio.plus.common.ConfigSource
import app.log.BrimevioLog
import app.messaging.local.UpstreamManager
import co.brimevio.plus.notification.InteractionStats
import co.brimevio.plus.notification.NotificationInteractionException
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import common.utils.Utils

class NotificationInteractionReporter(
        val postOffice: UpstreamManager,
        val notificationSettings: NotificationSettings,
        brimevioStorage: ConfigSource,
        val notificationStorage: SettingsHolder
) {
    /**
     * Keyed by message id, with INTERACTION_TTL passed as the stored map's time-to-live.
     */
    val interactions = brimevioStorage.createStoredMap("notification_interactions",
            InteractionStats::class.java, InteractionStats.Adapter(), INTERACTION_TTL)

    fun findInteraction(messageId: String): InteractionStats? {
        val interaction = interactions[messageId]
        // A missing record is logged as an error but not thrown; each caller decides what to do
        // with the null.
        if (interaction == null) {
            BrimevioLog.logger.error("Notification", "Notification Action",
                    NotificationInteractionException("Notification interaction object missing", null),
                    "Message Id" to messageId)
        }
        return interaction
    }

    fun buildInfo(notification: NotificationMessage): ButtonList {
        // mapIndexed below reads buttonIds by position, so this list needs an entry for every
        // button, in the same order, or the lookup throws IndexOutOfBoundsException.
        val buttonIds = Utils.buttonIds(notification.buttons)
        return ButtonList(
                id = notification.messageId,
                title = notification.title,
                content = notification.content,
                smallTitle = notification.bigTitle,
                smallContent = notification.bigContent,
                imageUrl = notification.imageUrl,
                iconUrl = notification.iconUrl,
                soundUrl = notification.soundUrl,
                channel = notification.channel,
                customData = notification.customData,
                buttons = notification.buttons
                        .mapIndexed { index, button ->
                            ButtonAction(
                                buttonIds[index],
                                button.text,
                                button.icon)
                        }
        )
    }

    companion object {
        val INTERACTION_TTL = Utils.days(7L)
    }
}
