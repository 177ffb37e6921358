/*
 * Starts the host app's own launch intent as a notification action.
 */
package co.brimevio.plus.notification.actions

import app.action.NotificationActionContext
import app.log.BrimevioLog

/** Opens the host app at its launcher activity. */
class AppAction : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing App Action")
        val context = actionContext.context
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and this
        // throw makes dispatch fail rather than do nothing.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: throw ActionException("The app has no launcher activity")
        startActivity(context, intent)
    }
}
