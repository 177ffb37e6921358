/*
 * Sets the notification title and text from the message, but only when it has no background image
 * URL; otherwise the custom content view is used instead.
 */
package app.notification

import android.app.Notification

class ContentTextLambda(
    private val notifier: NotificationBuilderMapper,
    private val builder: Notification.Builder) : () -> Unit {

    override fun invoke() {
        if (notifier.state.message.backgroundImageUrl.isNullOrBlank()) {
            // A null or blank title falls back to bigTitle, even if bigTitle is also blank;
            // content falls back to bigContent the same way.
            builder.setContentTitle(
                if (!notifier.state.message.title.isNullOrBlank())
                    notifier.state.message.title
                else
                    notifier.state.message.bigTitle)
            builder.setContentText(
                if (!notifier.state.message.content.isNullOrBlank())
                    notifier.state.message.content
                else notifier.state.message.bigContent)
        }
    }
}
