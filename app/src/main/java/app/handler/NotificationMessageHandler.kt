/*
 * Handles a downstream notification message by passing it unchanged to the scheduler's
 * handleNotification.
 */
package app.handler

import co.brimevio.plus.notification.messages.downstream.NotificationMessage

class NotificationMessageHandler (
        val handlers: NotificationHandlers
) : (NotificationMessage) -> Unit {
    override fun invoke(message: NotificationMessage) {
        handlers.notificationCtrl.handleNotification(message)
    }
}
