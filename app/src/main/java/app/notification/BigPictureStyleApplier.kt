package app.notification

import android.app.Notification

/**
 * BigPictureStyle applications are eligible if big picture url is set
 */
internal class BigPictureStyleApplier(private val parent: NotificationHolder,
                                      private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val state = parent.state

        // Without a big picture URL, nothing is set here.
        if (state.data.bigPictureUrl.isNullOrBlank()) return
        val style = Notification.BigPictureStyle()
        // Unlike the text style, a blank title or summary gets no fallback here.
        if (!state.data.title.isNullOrBlank()) style.setBigContentTitle(state.data.title)
        if (!state.data.summary.isNullOrBlank()) style.setSummaryText(state.data.summary)
        if (!state.data.largeIconUrl.isNullOrBlank())
            // The large icon is optional; the big picture is always fetched once this point is
            // reached.
            style.bigLargeIcon(state.imageDownloader.getBitmap(state.data.largeIconUrl!!))
        style.bigPicture(state.imageDownloader.getBitmap(state.data.bigPictureUrl))
        builder.setStyle(style)
    }
}
