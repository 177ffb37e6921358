package co.brimevio.plus.analytics.messages.upstream

import app.sdk.core.analytics.event.EventType
import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.analytics.messages.AnalyticsMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * An analytics event sent upstream: its [name], [eventType] and optional key/value [data].
 */
class EventMessage(
        @Json(name = "name") val name: String,
        @Json(name = "type") val eventType: EventType,
        @Json(name = "data") val data: Map<String, Any?>?
) : TypedUpstreamMessage<EventMessage>(AnalyticsMessageTypes.EVENT, { ReflectiveJsonAdapter(it, EventMessage::class.java) })
