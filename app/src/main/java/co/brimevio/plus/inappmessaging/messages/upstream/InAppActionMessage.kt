package co.brimevio.plus.inappmessaging.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A message sent when the client does an action on an in-app message
 *
 * @property originalMessageId The original Message Id of the in-app message
 * @property action The action that was done on the in-app message
 * @property responseButtonId The id of the button the action refers to
 */
@JsonClass(generateAdapter = true)
class InAppActionMessage(
        @Json(name = "orig_msg_id") val originalMessageId: String,
        @Json(name = "action") val action: InAppResponseAction,
        @Json(name = "btn_id") val responseButtonId: Int?
) : TypedUpstreamMessage<InAppActionMessage>(43, { InAppActionMessageJsonAdapter(it) }) {
    // The wire values are "clicked" and "dismissed". Renaming a constant leaves them unchanged,
    // but changing a @Json name does not.
    enum class InAppResponseAction {
        @Json(name = "clicked")
        CLICKED,

        @Json(name = "dismissed")
        DISMISSED
    }
}
