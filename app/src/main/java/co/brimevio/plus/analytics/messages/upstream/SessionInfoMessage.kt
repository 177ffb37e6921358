package co.brimevio.plus.analytics.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.analytics.messages.AnalyticsMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Sent when a session ends: its id, start time and length (ms), and the screens visited in order
 * (activity names and fragment keys) with how long each stayed (ms).
 */
class SessionInfoMessage(
        @Json(name = "session_id") val sessionId: String,
        @Json(name = "start_time") val startTime: Long,
        @Json(name = "duration") val duration: Long,
        @Json(name = "flow") val flow: List<String>,
        @Json(name = "durations") val durations: List<Long>
) : TypedUpstreamMessage<SessionInfoMessage>(AnalyticsMessageTypes.SESSION_INFO, { ReflectiveJsonAdapter(it, SessionInfoMessage::class.java) })
