/*
 * Forwards each received notification message directly to the scheduler's handleNotification
 * without inspecting it.
 */
package app.handler

import co.brimevio.plus.notification.messages.downstream.NotificationMessage

class ReceivedNotificationHandler (
        val handlers: NotificationHandlers
) : (NotificationMessage) -> Unit {
    override fun invoke(message: NotificationMessage) {
        handlers.notificationCtrl.handleNotification(message)
    }
}
