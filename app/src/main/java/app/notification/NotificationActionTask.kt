/*
 * Handles a click or dismiss of a notification, read from a Bundle of extras. It reports the
 * action upstream with the stored publish time, updates or drops the stored interaction record,
 * lowers the app badge, and hands the event to the notification listener if one is set. Both
 * actions share the badge step, but a click updates the badge before notifying the listener and a
 * dismiss updates it after. Any other response_action value is only logged.
 */
package app.notification

import android.os.Bundle
import co.brimevio.plus.common.Duration
import app.log.BrimevioLog
import co.brimevio.plus.notification.InteractionStats
import co.brimevio.plus.notification.NotificationActionService
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.upstream.NotificationActionMessage
import common.utils.Utils
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

internal class NotificationActionTask internal constructor(
    private val service: NotificationActionService,
    private val extras: Bundle,
    private val message: NotificationMessage
) : Callable<Unit> {
    override fun call() {

        val responseAction = extras.getString("response_action")
        // If button_id is present but mapped to null, getString returns the default "", so
        // buttonId is null only when the key is absent. A null buttonId is treated below as a
        // click on the notification itself, not on a button.
        val buttonId = if (extras.containsKey("button_id"))
            extras.getString("button_id", "") else null

        when (responseAction) {
            "clicked" -> {
                val reporter = service.notificationInteractionReporter
                val context = service.context
                val messageId = message.messageId
                BrimevioLog.logger.info("Notification", "Notification Action",
                    "Sending notification clicked event to server",
                    "Message Id" to messageId,
                    if (buttonId != null) "Button Id" to buttonId else null)

                // findInteraction logs an error and returns null when no record exists; the
                // message is then sent with a null publish time.
                val interaction = reporter.findInteraction(messageId)
                reporter.postOffice.sendMessage(NotificationActionMessage(
                        messageId,
                        NotificationActionMessage.ResponseAction.CLICKED,
                        buttonId,
                        interaction?.publishTime))
                // The click time is added to the existing record, or a new record holding only the
                // id and click time is stored when none was found.
                reporter.interactions[messageId] =
                        interaction?.copy(clickTime = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)) ?:
                        InteractionStats(messageId, clickTime = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS))

                // The badge drops by the message's badgeCount, or by 1 when that is null, and is
                // clamped at zero. For example, a badge of 3 with badgeCount 5 gives -2, stored as
                // 0, while a badge of 3 with a null badgeCount gives 2.
                reporter.notificationStorage.badgeCount =
                        reporter.notificationStorage.badgeCount - (message.badgeCount ?: 1)
                if (reporter.notificationStorage.badgeCount < 0) { reporter.notificationStorage.badgeCount = 0 }
                Utils.updateBadge(context, reporter.notificationStorage.badgeCount)

                if (buttonId == null) {
                    if (reporter.notificationSettings.notificationListener != null) {
                        BrimevioLog.logger.info("Notification", "Notification Action",
                                "Delivering notification click event to notification listener",
                                "Message Id" to message.messageId)
                        Utils.execute(SafeNotificationInvoker(reporter.notificationSettings.notificationListener,
                                reporter.buildInfo(message)))
                    }
                } else if (reporter.notificationSettings.notificationListener != null) {
                    BrimevioLog.logger.info("Notification", "Notification Action",
                            "Delivering notification button click event to notification listener",
                            "Message Id" to message.messageId,
                            "Button Id" to buttonId)
                    val buttonList = reporter.buildInfo(message)
                    // A button id that is not among the built buttons still reaches the listener,
                    // as a ButtonAction with only the id and a null text and icon.
                    val buttonAction = buttonList.buttons
                            .firstOrNull { it.id == buttonId } ?: ButtonAction(buttonId, null, null)
                    Utils.execute(ListenerInvoker(reporter.notificationSettings.notificationListener,
                            buttonAction, buttonList))
                }
            }
            "dismissed" -> {
                val reporter = service.notificationInteractionReporter
                val context = service.context
                val messageId = message.messageId
                BrimevioLog.logger.info("Notification", "Notification Action",
                        "Sending notification dismissed event to server",
                        "Message Id" to messageId)

                val interaction = reporter.findInteraction(messageId)
                reporter.postOffice.sendMessage(NotificationActionMessage(
                        messageId,
                        NotificationActionMessage.ResponseAction.DISMISSED,
                        null,
                        interaction?.publishTime))

                // On dismiss the record is removed, unlike the click path, which keeps and updates
                // it.
                reporter.interactions.remove(messageId)

                if (reporter.notificationSettings.notificationListener != null) {
                    BrimevioLog.logger.info("Notification", "Notification Action",
                            "Delivering notification dismiss event to notification listener",
                            "Message Id" to message.messageId)
                    Utils.execute(DismissListenerInvoker(reporter.notificationSettings.notificationListener,
                            reporter.buildInfo(message)))
                }

                // Same decrement-and-clamp as the click path, done here after the listener has
                // been handed the event.
                reporter.notificationStorage.badgeCount =
                        reporter.notificationStorage.badgeCount - (message.badgeCount ?: 1)
                if (reporter.notificationStorage.badgeCount < 0) { reporter.notificationStorage.badgeCount = 0 }
                Utils.updateBadge(context, reporter.notificationStorage.badgeCount)
            }
            else -> {
                // A missing response_action (null) or an unknown value only produces this log;
                // nothing is sent, stored or changed in the badge.
                BrimevioLog.logger.error("Notification", "Notification Action",
                        "Invalid notification action received in Action Service: $responseAction")
            }
        }
    }
}
