package co.brimevio.plus.dranorio.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.dranorio.messages.DranorioMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Adds a geofence, or replaces the one with the same [id]: a circle of [radius] metres around
 * ([lat], [long]). [trigger] is a mask of `Geofence.GEOFENCE_TRANSITION_*` values (enter by
 * default); with dwell, [dwellTime] (millis) is the loitering delay. The geofence is dropped at
 * [expirationTime] (epoch millis; never when null). When it triggers, [message] (a downstream
 * parcel, e.g. a notification) is delivered locally and the geofence is removed.
 */
data class GeofenceMessage(
        @Json(name = "id") val id: String,
        @Json(name = "lat") val lat: Double,
        @Json(name = "long") val long: Double,
        @Json(name = "radius") val radius: Float,
        @Json(name = "trigger") val trigger: Int = TRIGGER_ENTER,
        @Json(name = "dwell_time") val dwellTime: Long? = null,
        @Json(name = "trigger_on_init") val triggerOnInit: Boolean = false,
        @Json(name = "expiration_time") val expirationTime: Long? = null,
        @Json(name = "message") val message: Map<String, Any?>? = null
) {
    /** Reads downstream messages of type [DranorioMessageTypes.GEOFENCE]. */
    class Parser : TypedAdapterHolder<GeofenceMessage>(DranorioMessageTypes.GEOFENCE,
            { ReflectiveJsonAdapter(it, GeofenceMessage::class.java) })

    companion object {
        /** Same value as `Geofence.GEOFENCE_TRANSITION_ENTER`. */
        const val TRIGGER_ENTER = 1
    }
}
