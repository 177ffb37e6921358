package co.brimevio.plus.inappmessaging.action

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.component.cache.MessageReceiver
import co.brimevio.plus.inappmessaging.executor.ActionContext
import app.log.BrimevioLog as logger
import com.squareup.moshi.JsonClass

/**
 * Opens the rating page of the host app in the Cafe Bazaar store (its public ACTION_EDIT
 * "bazaar://details" intent). Logs and does nothing when the store is not installed.
 */
@JsonClass(generateAdapter = true)
class CafeBazaarRateAction : MessageReceiver {

    override fun execute(actionContext: ActionContext) {
        logger.trace("InAppMessaging", "InAppMessaging Action", "Executing Cafe Bazaar Rate Action")
        val context = actionContext.context
        val intent = Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=${context.packageName}"))
            .setPackage(BAZAAR_PACKAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.warn("InAppMessaging", "Cafe Bazaar is not installed, cannot open rating page")
        }
    }

    companion object {
        const val BAZAAR_PACKAGE = "com.farsitel.bazaar"
    }
}
