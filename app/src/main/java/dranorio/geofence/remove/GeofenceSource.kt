package dranorio.geofence.remove

import co.brimevio.plus.dranorio.messages.downstream.GeofenceMessage
import com.google.android.gms.location.GeofencingRequest

/** A geofence on its way to Play services: the stored [geofence] and the [request] built from it. */
class GeofenceSource(val geofence: GeofenceMessage, val request: GeofencingRequest)
