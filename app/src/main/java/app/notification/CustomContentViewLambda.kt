/*
 * Builds a custom layout that shows the message's background image and attaches it to the builder.
 * It does nothing when the background image URL is null or blank, which is the reverse of the
 * condition under which the plain title and text are set.
 */
package app.notification

import android.app.Notification
import android.os.Build
import android.widget.RemoteViews
import academy.capsule.leitner.android.R

class CustomContentViewLambda(
        private val notifier: NotificationBuilderMapper,
        private val builder: Notification.Builder) : () -> Unit {

    override fun invoke() {
        if (!notifier.state.message.backgroundImageUrl.isNullOrBlank()) {
            val customContentView = RemoteViews(notifier.state.context.packageName,
                    R.layout.brimevio_custom_notification)
            // The bitmap from loadBitmap is put into the view before the view is handed to the
            // builder.
            val image = notifier.state.imageDownloader.loadBitmap(notifier.state.message.backgroundImageUrl)
            customContentView.setImageViewBitmap(R.id.brimevio_notif_bkgrnd_image, image)
            // Only set setCustomContentView for android 7 and above
            // else use setContent
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setCustomContentView(customContentView)
            } else {
                builder.setContent(customContentView)
            }
        }
    }
}
