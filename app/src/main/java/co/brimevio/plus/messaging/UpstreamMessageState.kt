package co.brimevio.plus.messaging

import co.brimevio.plus.common.Duration
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit

/**
 * Where a queued upstream message is on its way:
 * * [Pending]: waiting to be sent; messages with the same [Pending.parcelId] go in one parcel
 *   (a split parcel gives its halves two ids);
 * * [InFlight]: handed to a courier in parcel [InFlight.parcelId] at [InFlight.time];
 * * [Assigned]: the courier acknowledged the parcel;
 * * [Delivered]: a courier reported the parcel sent; the message leaves the store;
 * * [Failed]: given up, with the [Failed.reason].
 */
sealed class UpstreamMessageState {
    class Pending(val parcelId: String?) : UpstreamMessageState() {
        override fun toString() = "Pending[$parcelId]"
    }

    class InFlight(val parcelId: String, val time: Duration) : UpstreamMessageState() {
        override fun toString() = "InFlight[$parcelId]"
    }

    class Delivered(val parcelId: String) : UpstreamMessageState() {
        override fun toString() = "Delivered[$parcelId]"
    }

    class Assigned(val parcelId: String, val courier: String) : UpstreamMessageState() {
        override fun toString() = "Assigned[$parcelId $courier]"
    }

    class Failed(val reason: String) : UpstreamMessageState() {
        override fun toString() = "Failed[$reason]"
    }

    /** JSON form: `{"state": "pending|in_flight|delivered|assigned|failed", …fields}`. */
    class Adapter {
        @ToJson
        fun toJson(state: UpstreamMessageState): Map<String, Any?> = when (state) {
            is Pending -> mapOf("state" to "pending", "parcel_id" to state.parcelId)
            is InFlight -> mapOf("state" to "in_flight", "parcel_id" to state.parcelId, "time" to state.time.inMillis())
            is Delivered -> mapOf("state" to "delivered", "parcel_id" to state.parcelId)
            is Assigned -> mapOf("state" to "assigned", "parcel_id" to state.parcelId, "courier" to state.courier)
            is Failed -> mapOf("state" to "failed", "reason" to state.reason)
        }

        @FromJson
        fun fromJson(json: Map<String, Any?>): UpstreamMessageState {
            fun string(key: String) = json[key] as? String
                    ?: throw JsonDataException("Upstream message state is missing '$key'")
            return when (json["state"]) {
                "pending" -> Pending(json["parcel_id"] as? String)
                "in_flight" -> InFlight(string("parcel_id"),
                        Duration((json["time"] as? Number)?.toLong() ?: 0L, TimeUnit.MILLISECONDS))
                "delivered" -> Delivered(string("parcel_id"))
                "assigned" -> Assigned(string("parcel_id"), string("courier"))
                "failed" -> Failed(string("reason"))
                else -> throw JsonDataException("Unknown upstream message state ${json["state"]}")
            }
        }
    }
}
