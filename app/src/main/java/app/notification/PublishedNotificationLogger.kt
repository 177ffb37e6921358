/*
 * Rx consumer that logs the message id when a delayed notification is published; a null message
 * logs a null id.
 */
package app.notification

import app.log.BrimevioLog
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import io.reactivex.functions.Consumer

class PublishedNotificationLogger : Consumer<NotificationMessage> {
    override fun accept(t: NotificationMessage?) {
        BrimevioLog.logger.info("Notification", "Publishing delayed notification",
            "Message Id" to t?.messageId)
    }
}
