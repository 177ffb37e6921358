/*
 * Starts a named activity of the host app and can pass one string extra to it.
 */
package co.brimevio.plus.notification.actions

import android.content.Intent
import app.action.NotificationActionContext
import app.log.BrimevioLog
import com.squareup.moshi.Json

/** Opens the host app's activity [activityClassName], passing [activityExtra] along. */
class UserActivityAction(
    @Json(name = "action_data") val activityClassName: String,
    @Json(name = "brimevio_activity_extra") val activityExtra: String? = null
) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing User Activity Action", "Activity" to activityClassName)
        val context = actionContext.context
        // setClassName with the context puts the target inside the host app's own package.
        val intent = Intent().setClassName(context, activityClassName)
        // The extra's key is the same as its JSON name.
        if (activityExtra != null) intent.putExtra(EXTRA, activityExtra)
        // This check runs here so the error can name the class. The component is set, so
        // NotificationAction.startActivity would not check it again.
        if (intent.resolveActivity(context.packageManager) == null) {
            throw ActionException("Activity $activityClassName not found in the app")
        }
        startActivity(context, intent)
    }

    companion object {
        const val EXTRA = "brimevio_activity_extra"
    }
}
