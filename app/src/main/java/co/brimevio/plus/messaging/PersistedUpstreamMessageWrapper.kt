package co.brimevio.plus.messaging

import app.messaging.local.SendPriority
import co.brimevio.plus.common.Duration
import com.squareup.moshi.Json

/**
 * The stored form of a queued upstream message (one SharedPreferences entry per message, read
 * back by RestorePendingMessages). [messageData] is the message body as a JSON value; [state] is
 * the delivery state, [retries] the failed attempts per courier, [ackTimeout] how long an
 * in-flight parcel waits for its acknowledgement.
 */
class PersistedUpstreamMessageWrapper(
        @Json(name = "type") val messageType: Int,
        @Json(name = "id") val messageId: String,
        @Json(name = "time") val time: Duration,
        @Json(name = "data") val messageData: Any?,
        @Json(name = "priority") val sendPriority: SendPriority,
        @Json(name = "state") val state: UpstreamMessageState = UpstreamMessageState.Pending(null),
        @Json(name = "retries") val retries: Map<String, Int> = emptyMap(),
        @Json(name = "last_try") val lastTryTime: Duration? = null,
        @Json(name = "last_error") val lastErrorDate: Duration? = null,
        @Json(name = "ack_timeout") val ackTimeout: Duration? = null
)
