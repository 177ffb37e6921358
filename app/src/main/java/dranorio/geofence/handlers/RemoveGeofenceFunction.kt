package dranorio.geofence.handlers

import co.brimevio.plus.dranorio.messages.downstream.RemoveGeofenceMessage
import dranorio.geofence.remove.GeofenceManager

/**
 * Removes the geofence whose id is given in the received message
 */
class RemoveGeofenceFunction(private val geofenceManager: GeofenceManager
) : (RemoveGeofenceMessage) -> Unit {
    /**
     * Only the message's geofenceId is read; no other field is used here.
     */
    override fun invoke(message: RemoveGeofenceMessage) {
        geofenceManager.removeGeofenceById(message.geofenceId)
    }
}
