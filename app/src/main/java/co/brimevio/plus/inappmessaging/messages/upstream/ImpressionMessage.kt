/*
 * Carries an original message id and an impression count upstream; the TypedUpstreamMessage base
 * receives 41 and a factory that builds ImpressionMessageJsonAdapter from a Moshi.
 */
package co.brimevio.plus.inappmessaging.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ImpressionMessage(
        @Json(name = "orig_msg_id") val originalMessageId: String,
        @Json(name = "impression_count") val impressionCount: Int
) : TypedUpstreamMessage<ImpressionMessage>(41, { ImpressionMessageJsonAdapter(it) })
