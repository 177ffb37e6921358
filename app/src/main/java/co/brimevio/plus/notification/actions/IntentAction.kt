package co.brimevio.plus.notification.actions

import android.content.Intent
import android.net.Uri
import app.action.NotificationActionContext
import app.log.BrimevioLog
import com.squareup.moshi.Json

/**
 * Starts an implicit intent: [action] (ACTION_VIEW when absent) on [data] with [categories].
 * The intent goes to the first installed package of [resolvers], else to [marketPackageName]
 * when that is installed, else to any app that handles it.
 */
class IntentAction(
    @Json(name = "uri") val data: String? = null,
    @Json(name = "action") val action: String? = null,
    @Json(name = "category") val categories: List<String>? = null,
    @Json(name = "market_package_name") val marketPackageName: String? = null,
    @Json(name = "resolvers") val resolvers: List<String>? = null
) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Intent Action", "Action" to action, "Data" to data)
        val context = actionContext.context
        val intent = Intent(action ?: Intent.ACTION_VIEW)
        if (!data.isNullOrBlank()) intent.data = Uri.parse(data)
        categories?.forEach { intent.addCategory(it) }
        val target = resolvers?.firstOrNull { isInstalled(context, it) }
            ?: marketPackageName?.takeIf { isInstalled(context, it) }
        if (target != null) intent.setPackage(target)
        startActivity(context, intent)
    }
}
