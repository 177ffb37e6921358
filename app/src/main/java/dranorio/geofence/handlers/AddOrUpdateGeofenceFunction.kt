package dranorio.geofence.handlers

import co.brimevio.plus.dranorio.messages.downstream.GeofenceMessage
import dranorio.geofence.remove.GeofenceManager

/**
 * Adds or update the geofence
 */
class AddOrUpdateGeofenceFunction(private val geofenceManager: GeofenceManager
) : (GeofenceMessage) -> Unit {
    /**
     * Delegates entirely; the manager decides whether this adds or updates.
     */
    override fun invoke(message: GeofenceMessage) {
        geofenceManager.addOrUpdateGeofence(message)
    }
}
