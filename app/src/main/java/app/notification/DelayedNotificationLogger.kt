/*
 * Rx consumer that only writes a debug log when a delayed notification appears; the message itself
 * is ignored and nothing is scheduled here.
 */
package app.notification

import app.log.BrimevioLog
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import io.reactivex.functions.Consumer

class DelayedNotificationLogger : Consumer<NotificationMessage> {
    override fun accept(t: NotificationMessage?) {
        BrimevioLog.logger.debug("Notification",
            "Delayed notification exists and will be published in 15 seconds")
    }
}
