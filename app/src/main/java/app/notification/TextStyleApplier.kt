package app.notification

import android.app.Notification

/**
 * BigTextStyle applications are eligible if either title or text is set
 */
internal class TextStyleApplier(private val parent: NotificationHolder,
                                private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val state = parent.state

        // Skipped when both title and text are blank; otherwise a blank one of the two is replaced
        // by its fallback value.
        if (state.data.title.isNullOrBlank() && state.data.text.isNullOrBlank()) return
        val style = Notification.BigTextStyle()
        style.setBigContentTitle(if (state.data.title.isNullOrBlank()) state.data.fallbackTitle else state.data.title)
        style.bigText(if (state.data.text.isNullOrBlank()) state.data.fallbackText else state.data.text)
        if (!state.data.summary.isNullOrBlank()) style.setSummaryText(state.data.summary)
        builder.setStyle(style)
    }
}
