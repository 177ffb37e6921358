package co.brimevio.plus.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/** Reply to the hidden-app check: whether the app has no launcher entry. */
class CheckHiddenAppUpstreamMessage(
        @Json(name = "hidden") val isHidden: Boolean
) : TypedUpstreamMessage<CheckHiddenAppUpstreamMessage>(CoreMessageTypes.HIDDEN_APP_STATUS,
        { ReflectiveJsonAdapter(it, CheckHiddenAppUpstreamMessage::class.java) })
