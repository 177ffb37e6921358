/*
 * Sets the notification's large icon from a density-specific variant of the message's icon URL,
 * downloaded through the state's image downloader. Nothing happens when the URL is null or blank.
 */
package app.notification

import android.app.Notification
import app.log.BrimevioLog as AppLog

internal class LargeIconAction(
    private val service: NotificationHolder,
    private val builder: Notification.Builder)
    : () -> Unit {
    override fun invoke() {
        val holder = service.state
        this.builder.apply {
            val iconUrl = holder.message.largeIcon
            if (!iconUrl.isNullOrBlank()) {
                val resources = holder.context.resources
                val displayMetrics = resources.displayMetrics
                // Picks a suffix from screen density: 240 dpi gives -h, 320 gives -xh, and
                // anything above 480 falls to -xxh.
                val densitySuffix = displayMetrics.densityDpi.let {
                    when {
                        it <= 160 -> "-m"
                        it <= 240 -> "-h"
                        it <= 320 -> "-xh"
                        it > 480 && it <= 480 -> ""
                        it <= 480 -> "-xxh"
                        else -> "-xxh"
                    }
                }
                // A file name without an extension takes the suffix at its end.
                val dot = iconUrl.lastIndexOf(".").takeIf { it > iconUrl.lastIndexOf("/") } ?: iconUrl.length
                // The extension keeps its dot, so img/icon.png splits into img/icon and .png and
                // becomes img/icon-h.png at 240 dpi.
                val extension = iconUrl.substring(dot)
                val baseUrl = iconUrl.substring(0, dot)
                val iconUrlForDensity = baseUrl+densitySuffix+extension

                AppLog.instance.trace("Notification",
                        "Notification icon url for this device ",
                        "Density" to displayMetrics.densityDpi.toString(),
                        "Icon url" to iconUrlForDensity)

                // The suffixed URL is the one loaded, not the URL given in the message.
                this.setLargeIcon(holder.imageDownloader.loadImage(iconUrlForDensity))
            }
        }
    }
}
