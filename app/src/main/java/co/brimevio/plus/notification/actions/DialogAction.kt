/*
 * Opens PopupDialogActivity with this action and its notification serialized to JSON strings in
 * the intent extras, so the activity can rebuild the dialog and its buttons from them.
 */
package co.brimevio.plus.notification.actions

import android.content.Intent
import app.action.NotificationActionContext
import app.action.NotificationActionHandler
import app.log.BrimevioLog
import co.brimevio.plus.notification.messages.downstream.NotificationButton
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.ui.PopupDialogActivity
import com.squareup.moshi.Json

/**
 * Shows a dialog with [title], [content], an optional image at [url] (preloaded while the
 * notification is built) and [buttons], each running its own action.
 */
class DialogAction(
    @Json(name = "title") val title: String? = null,
    @Json(name = "content") val content: String? = null,
    @Json(name = "icon") val url: String? = null,
    @Json(name = "buttons") val buttons: List<NotificationButton> = emptyList()
) : NotificationAction() {
    override fun dispatch(actionContext: NotificationActionContext) {
        BrimevioLog.debug("Notification", "Executing Dialog Action")
        val context = actionContext.context
        val moshi = actionContext.moshi
        // The intent names PopupDialogActivity explicitly, so startActivity skips its
        // resolveActivity check. The action is serialized through the NotificationActionHandler
        // adapter and not DialogAction's own, so that a polymorphic adapter for the interface can
        // add the action type label that the receiving side needs to read it back.
        startActivity(context, Intent(context, PopupDialogActivity::class.java)
            .putExtra(PopupDialogActivity.EXTRA_ACTION,
                moshi.adapter(NotificationActionHandler::class.java).toJson(this))
            .putExtra(PopupDialogActivity.EXTRA_NOTIFICATION,
                moshi.adapter(NotificationMessage::class.java).toJson(actionContext.notification)))
    }
}
