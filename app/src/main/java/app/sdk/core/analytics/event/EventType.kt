package app.sdk.core.analytics.event

import com.squareup.moshi.Json

/**
 * Kind of an analytics event sent with EventMessage.
 */
enum class EventType {
    /** An event named by the host app or a debug command. */
    @Json(name = "custom") CUSTOM
}
