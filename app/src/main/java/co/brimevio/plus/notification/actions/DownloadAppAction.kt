package co.brimevio.plus.notification.actions

import app.action.NotificationActionContext
import app.log.BrimevioLog
import com.squareup.moshi.Json

/**
 * Downloads the APK at [downloadUrl] and asks the user to install it; when [openImmediate] is
 * set the app [packageName] is opened once installed.
 */
class DownloadAppAction(
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = false,
    @Json(name = "notif_title") val title: String? = null
) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Download App Action", "Package Name" to packageName)
        actionContext.notifComponent.getAppInstaller()
            .downloadAndInstallApp(actionContext.notification.messageId, packageName, downloadUrl, openImmediate, title)
    }
}
