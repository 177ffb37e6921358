package co.brimevio.plus.inappmessaging.action

import android.content.Intent
import app.component.cache.MessageReceiver
import co.brimevio.plus.inappmessaging.executor.ActionContext
import app.log.BrimevioLog as logger
import com.squareup.moshi.JsonClass

/**
 * Opens an activity of the host app by class name ("action_data"). A non-null [activityExtra] is
 * passed to it as the string extra [EXTRA_KEY].
 */
@JsonClass(generateAdapter = true)
class UserActivityAction(
    val activityExtra: String?,
    val activityClassName: String
) : MessageReceiver {

    override fun execute(actionContext: ActionContext) {
        logger.trace("InAppMessaging", "InAppMessaging Action", "Executing User Activity Action")
        val context = actionContext.context
        val activityClass = try {
            Class.forName(activityClassName)
        } catch (e: ClassNotFoundException) {
            logger.warn("InAppMessaging", "Activity of in-app message action not found",
                "activity" to activityClassName)
            return
        }
        val intent = Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activityExtra?.let { intent.putExtra(EXTRA_KEY, it) }
        context.startActivity(intent)
    }

    companion object {
        /** The intent extra that carries [activityExtra], named like its JSON key. */
        const val EXTRA_KEY = "brimevio_activity_extra"
    }
}
