package app.collection.di

import app.core.ConsentManager
import app.messaging.local.UpstreamManager
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.dranorio.tasks.DranorioCollectionTask
import dranorio.CollectorScheduler
import dranorio.CollectorTask
import dranorio.geofence.handlers.GeofenceDependencies
import dranorio.geofence.remove.GeofenceManager

/**
 * What the data-collection module's component ([CollectionComponent]) offers: its collaborators,
 * built from the core component, and the injection of collection tasks.
 */
interface CollectionComponentApi {
    /** The core's consent manager. */
    val core: ConsentManager

    /** The SDK lifecycle. */
    val lifecycle: BrimevioLifecycle

    /** The upstream manager collected data and geofence messages go through. */
    val dataSource: UpstreamManager

    fun createGeofenceManager(): GeofenceManager

    fun createCollectorScheduler(): CollectorScheduler

    /** The geofence dependencies the transitions service looks up in the registry. */
    fun createGeofenceDependencies(): GeofenceDependencies

    fun createCollectorTask(): CollectorTask

    /** Sets the config and collector executor of a collection task created by the task performer. */
    fun injectTask(task: DranorioCollectionTask)
}
