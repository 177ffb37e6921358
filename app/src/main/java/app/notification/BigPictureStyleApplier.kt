/*
 * Builds a BigPictureStyle when the message has a big picture URL, setting title, summary and
 * large icon only from non-blank fields and fetching both images through the state's image
 * downloader.
 */
package app.notification

import android.app.Notification

/**
 * BigPictureStyle applications are eligible if big picture url is set
 */
internal class BigPictureStyleApplier(private val parent: NotificationHolder,
                                      private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val state = parent.state

        if (state.message.bigPictureUrl.isNullOrBlank()) return
        val style = Notification.BigPictureStyle()
        if (!state.message.title.isNullOrBlank()) style.setBigContentTitle(state.message.title)
        if (!state.message.summary.isNullOrBlank()) style.setSummaryText(state.message.summary)
        if (!state.message.largeIconUrl.isNullOrBlank())
            // The !! relies on the blank check just above, which also rules out null.
            style.bigLargeIcon(state.imageDownloader.getBitmap(state.message.largeIconUrl!!))
        style.bigPicture(state.imageDownloader.getBitmap(state.message.bigPictureUrl))
        builder.setStyle(style)
    }
}
