package app.notification

import app.utils.isNotNullOrBlank
import co.brimevio.plus.notification.actions.DialogAction

/**
 * Preloads the images of dialog actions found in the default action and the buttons
 */
internal class DialogActionHandler(private val parent: NotificationHolder)  : () -> Unit {
    override fun invoke() {
        val state = parent.state

        // The default action comes first, then each button's action in order. Only dialog actions
        // with a non-blank URL are preloaded.
        val actions = listOf(state.message.defaultAction) + state.message.buttons.map { it.action }
        actions.filterIsInstance<DialogAction>()
                .forEach {
                    if (it.url != null && it.url.isNotNullOrBlank()) state.imageDownloader.preload(it.url)
                }
    }
}
