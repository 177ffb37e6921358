/*
 * Starts an APK download through the component's app installer and opens the web view screen right
 * away.
 */
package co.brimevio.plus.notification.actions

import android.content.Intent
import app.action.NotificationActionContext
import app.log.BrimevioLog
import co.brimevio.plus.notification.ui.WebViewActivity
import com.squareup.moshi.Json

/** Starts the download of an app (as [DownloadAppAction]) and shows [webViewUrl] meanwhile. */
class DownloadAndWebViewAction(
    @Json(name = "webview_url") val webViewUrl: String,
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = false,
    @Json(name = "notif_title") val title: String? = null
) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Download And WebView Action", "Package Name" to packageName)
        // downloadAndInstallApp returns after subscribing the download on the io scheduler, so the
        // web view does not wait for it. When the package is already installed, nothing is
        // downloaded: the app is only opened if openImmediate is set, and the web view still
        // opens.
        actionContext.notifComponent.getAppInstaller()
            .downloadAndInstallApp(actionContext.notification.messageId, packageName, downloadUrl, openImmediate, title)
        val context = actionContext.context
        // If starting this activity throws, the download that has already started keeps running.
        startActivity(context, Intent(context, WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, webViewUrl)
            .putExtra(WebViewActivity.EXTRA_MESSAGE_ID, actionContext.notification.messageId))
    }
}
