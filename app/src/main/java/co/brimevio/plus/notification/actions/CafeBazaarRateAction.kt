package co.brimevio.plus.notification.actions

import android.content.Intent
import android.net.Uri
import app.action.NotificationActionContext
import app.log.BrimevioLog

/**
 * Opens the host app's rating page in the Cafe Bazaar store app, or its web page when the store
 * app is not installed.
 */
class CafeBazaarRateAction : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Cafe Bazaar Rate Action")
        val context = actionContext.context
        val intent = if (isInstalled(context, BAZAAR_PACKAGE)) {
            Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=${context.packageName}"))
                .setPackage(BAZAAR_PACKAGE)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/${context.packageName}"))
        }
        startActivity(context, intent)
    }

    companion object {
        const val BAZAAR_PACKAGE = "com.farsitel.bazaar"
    }
}
