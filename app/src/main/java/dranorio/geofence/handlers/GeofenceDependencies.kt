package dranorio.geofence.handlers

import app.messaging.local.UpstreamManager
import dranorio.CollectorComponents
import dranorio.geofence.remove.GeofenceManager

/**
 * Plain holder of three services; it holds no logic of its own.
 */
class GeofenceDependencies(
    val postOffice: UpstreamManager,
    val collectionController: CollectorComponents,
    val geofenceManager: GeofenceManager
) {
    /** The manager that removes geofences, e.g. those that have triggered. */
    fun geofenceRemover(): GeofenceManager = geofenceManager
}
