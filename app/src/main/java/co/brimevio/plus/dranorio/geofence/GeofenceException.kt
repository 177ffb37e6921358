package co.brimevio.plus.dranorio.geofence

import co.brimevio.plus.internal.BrimevioException

/** A geofence could not be added to or removed from Play services. */
class GeofenceException(message: String, cause: Throwable? = null) : BrimevioException(message, cause)
