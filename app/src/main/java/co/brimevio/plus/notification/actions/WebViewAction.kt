/*
 * Opens the SDK's WebViewActivity at the given url, tagged with the notification's message id.
 */
package co.brimevio.plus.notification.actions

import android.content.Intent
import app.action.NotificationActionContext
import app.log.BrimevioLog
import co.brimevio.plus.notification.ui.WebViewActivity
import com.squareup.moshi.Json

/** Shows [url] in the SDK's web view screen. */
class WebViewAction(@Json(name = "url") val url: String? = null) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing WebView Action", "Url" to url)
        // A null, empty or whitespace-only url fails the action.
        if (url.isNullOrBlank()) throw ActionException("WebView action without url")
        val context = actionContext.context
        // The activity is named explicitly, so startActivity runs no resolve check.
        startActivity(context, Intent(context, WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, url)
            .putExtra(WebViewActivity.EXTRA_MESSAGE_ID, actionContext.notification.messageId))
    }
}
