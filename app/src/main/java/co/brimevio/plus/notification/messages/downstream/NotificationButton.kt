package co.brimevio.plus.notification.messages.downstream

import app.action.NotificationActionHandler
import co.brimevio.plus.notification.actions.AppAction
import com.squareup.moshi.Json

/**
 * A button of a notification: its label, drawable name and click action. [id] is optional; the
 * button's position is used when it is missing (see `Utils.buttonIds`).
 */
class NotificationButton(
    @Json(name = "btn_id") val id: String? = null,
    @Json(name = "btn_content") val text: String? = null,
    @Json(name = "btn_icon") val icon: String? = null,
    @Json(name = "btn_action") val action: NotificationActionHandler = AppAction()
)
