package co.brimevio.plus.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/** Tells the server the tags (key-value labels) added to this device. */
class TagSubscriptionMessage(
        @Json(name = "tags") val tags: Map<String, String>
) : TypedUpstreamMessage<TagSubscriptionMessage>(CoreMessageTypes.TAG_SUBSCRIPTION,
        { ReflectiveJsonAdapter(it, TagSubscriptionMessage::class.java) })
