package co.brimevio.plus.notification.actions

import app.action.NotificationActionContext
import app.log.BrimevioLog

/** Only closes the notification (auto-cancel and the button click handler do that). */
class DismissAction : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Dismiss Action")
    }
}
