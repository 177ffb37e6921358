package co.brimevio.plus.notification.actions

import app.action.NotificationActionContext
import app.log.BrimevioLog

/** Stands in for an action whose type is unknown; running it does nothing. */
class FallbackAction : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.warn("Notification", "Unknown notification action, nothing to do",
            "Message Id" to actionContext.notification.messageId)
    }
}
