package co.brimevio.plus.inappmessaging.action

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.component.cache.MessageReceiver
import co.brimevio.plus.inappmessaging.executor.ActionContext
import app.log.BrimevioLog as logger
import com.squareup.moshi.JsonClass

/**
 * Starts an activity with an implicit intent built from the message: action, data uri and
 * categories. [marketPackageName] pins the intent to that store app when it is installed, and
 * [resolvers] limits the apps that may handle it (the first installed one that can is chosen).
 * Subclasses such as [UrlAction] reuse [executeIntent].
 */
@JsonClass(generateAdapter = true)
open class IntentAction(
    val data: String? = null,
    val action: String? = null,
    val categories: List<String>? = null,
    val marketPackageName: String? = null,
    val resolvers: List<String>? = null
) : MessageReceiver {

    override fun execute(actionContext: ActionContext) {
        logger.trace("InAppMessaging", "InAppMessaging Action", "Executing Intent Action")
        executeIntent(actionContext, data, action ?: Intent.ACTION_VIEW)
    }

    /**
     * Builds the intent and starts it from the application context, so it runs in a new task.
     * Nothing is started when no installed app can handle it.
     */
    fun executeIntent(actionContext: ActionContext, uri: String?, intentAction: String) {
        val context = actionContext.context
        val intent = Intent(intentAction)
        if (!uri.isNullOrBlank()) intent.data = Uri.parse(uri)
        categories?.forEach { intent.addCategory(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val packageManager = context.packageManager
        val handlers = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            .map { it.activityInfo.packageName }
        val chosenPackage = when {
            marketPackageName != null && marketPackageName in handlers -> marketPackageName
            !resolvers.isNullOrEmpty() -> resolvers.firstOrNull { it in handlers }
                ?: run {
                    logger.warn("InAppMessaging", "None of the intent resolvers is installed",
                        "resolvers" to resolvers)
                    return
                }
            else -> null
        }
        chosenPackage?.let { intent.setPackage(it) }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.warn("InAppMessaging", "No activity found for in-app message intent",
                "action" to intentAction, "uri" to uri)
        }
    }
}
