package co.brimevio.plus.dranorio.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.dranorio.messages.DranorioMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/** Removes the geofence [geofenceId] added by an earlier [GeofenceMessage]. */
data class RemoveGeofenceMessage(@Json(name = "id") val geofenceId: String) {

    /** Reads downstream messages of type [DranorioMessageTypes.REMOVE_GEOFENCE]. */
    class Parser : TypedAdapterHolder<RemoveGeofenceMessage>(DranorioMessageTypes.REMOVE_GEOFENCE,
            { ReflectiveJsonAdapter(it, RemoveGeofenceMessage::class.java) })
}
