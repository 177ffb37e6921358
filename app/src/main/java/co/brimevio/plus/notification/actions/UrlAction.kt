/*
 * Starts a VIEW intent for the given url.
 */
package co.brimevio.plus.notification.actions

import android.content.Intent
import android.net.Uri
import app.action.NotificationActionContext
import app.log.BrimevioLog
import com.squareup.moshi.Json

/** Opens [url] with whatever app handles it (browser, deep link). */
class UrlAction(@Json(name = "url") val url: String? = null) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Url Action", "Url" to url)
        // A null, empty or whitespace-only url fails the action.
        if (url.isNullOrBlank()) throw ActionException("Url action without url")
        // The intent is implicit, so an unknown scheme with no handler makes startActivity throw
        // ActionException.
        startActivity(actionContext.context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
