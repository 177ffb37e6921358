/*
 * Builds a BigTextStyle when the message has a title or text, using the fallback title or text for
 * whichever is blank and adding the summary when present.
 */
package app.notification

import android.app.Notification

/**
 * BigTextStyle applications are eligible if either title or text is set
 */
internal class TextStyleApplier(private val parent: NotificationHolder,
                                private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val state = parent.state

        if (state.message.title.isNullOrBlank() && state.message.text.isNullOrBlank()) return
        val style = Notification.BigTextStyle()
        // E.g. a blank title with text "Hi" gives fallbackTitle as the title and "Hi" as the body.
        style.setBigContentTitle(if (state.message.title.isNullOrBlank()) state.message.fallbackTitle else state.message.title)
        style.bigText(if (state.message.text.isNullOrBlank()) state.message.fallbackText else state.message.text)
        if (!state.message.summary.isNullOrBlank()) style.setSummaryText(state.message.summary)
        builder.setStyle(style)
    }
}
