package co.brimevio.plus.dranorio

import android.content.Context
import app.collection.di.CollectionComponentApi
import app.core.api.AppComponent
import app.log.BrimevioLog
import co.brimevio.plus.common.bootedSinceLastCheck
import co.brimevio.plus.dranorio.messages.downstream.CollectorCommandMessage
import co.brimevio.plus.dranorio.messages.downstream.GeofenceMessage
import co.brimevio.plus.dranorio.messages.downstream.RemoveGeofenceMessage
import co.brimevio.plus.dranorio.tasks.DranorioCollectionTask
import co.brimevio.plus.dranorio.tasks.GeofenceRegistrationTask
import co.brimevio.plus.internal.ComponentNotAvailableException
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.internal.task.TaskInjector
import dranorio.AppListChangeHandler
import dranorio.BootCompletedHandler
import dranorio.EnabledStateMapper
import dranorio.StartCollectorsAction
import dranorio.geofence.handlers.AddOrUpdateGeofenceFunction
import dranorio.geofence.handlers.GeofenceDependencies
import dranorio.geofence.handlers.RemoveGeofenceFunction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import m.a.a.json.Initializer

/**
 * Initializer of the data-collection module ("dranorio"): builds and publishes its component and
 * the geofence dependencies, injects its tasks, and in postInitialize ([Startup]) subscribes the
 * geofence and collector-command handlers, schedules the collectors once the SDK is ready,
 * follows the app-list consent, and handles a reboot.
 */
class DranorioInitializer : Initializer() {

    lateinit var dranorioComponent: DranorioComponent

    override fun preInitialize(context: Context) {
        BrimevioLog.logger.info("Initialization", "Initializing Brimevio dranorio component")

        val coreComponent = ComponentRegistry[AppComponent::class.java]
            ?: throw ComponentNotAvailableException("core")

        val component = DranorioComponent(coreComponent)
        dranorioComponent = component

        ComponentRegistry.putComponent(MODULE_NAME, CollectionComponentApi::class.java, component)
        ComponentRegistry.putComponent(MODULE_NAME, GeofenceDependencies::class.java, component.createGeofenceDependencies())
        ComponentRegistry.registerHook(TaskInjector { task ->
            when (task) {
                is DranorioCollectionTask -> component.injectTask(task)
                is GeofenceRegistrationTask -> task.geofenceManager = component.createGeofenceManager()
            }
        })
    }

    override fun postInitialize(context: Context): Completable = Completable.fromAction(Startup(this, context))

    /** The module's start-up work; the module's callbacks reach the component through [parent]. */
    class Startup(val parent: DranorioInitializer, private val context: Context) : Action {
        override fun run() {
            val component = parent.dranorioComponent
            val postOffice = component.upstreamManager()
            val geofenceManager = component.createGeofenceManager()

            postOffice.subscribe(GeofenceMessage.Parser(), AddOrUpdateGeofenceFunction(geofenceManager))
            postOffice.subscribe(RemoveGeofenceMessage.Parser(), RemoveGeofenceFunction(geofenceManager))
            postOffice.subscribe(CollectorCommandMessage.Parser(), component.createCollectorTask())

            // Collectors are scheduled once the SDK is initialized and WorkManager is usable.
            Single.just(true)
                .flatMap(EnabledStateMapper<Boolean, Boolean>(this))
                .subscribe({ StartCollectorsAction(this).invoke() }, { logError("Scheduling collectors failed", it) })

            // Later changes of the app-list consent schedule or cancel the app-list collector.
            component.core.appListRelay
                .skip(1)
                .distinctUntilChanged()
                .flatMapSingle(EnabledStateMapper<Boolean, Boolean>(this))
                .subscribe({ AppListChangeHandler(this).invoke(it) }, { logError("App list consent handling failed", it) })

            checkBoot()
            // The boot receiver calls checkBoot again when the module is already running.
            ComponentRegistry.registerHook(this)
        }

        /** Reports a reboot since the module last looked, and registers the geofences again. */
        @Synchronized
        fun checkBoot() {
            if (bootedSinceLastCheck(context, STATE_PREFERENCES)) {
                val component = parent.dranorioComponent
                BootCompletedHandler(this).invoke(true)
                // Play services forgets geofences on reboot.
                component.createGeofenceManager().registerAllGeofences()
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {
                        logError("Registering geofences after reboot failed", it)
                        component.coreComponent().taskScheduler().scheduleTask(GeofenceRegistrationTask.Options())
                    })
            }
        }

        private fun logError(message: String, t: Throwable) = BrimevioLog.error("Dranorio", message, t)
    }

    companion object {
        /** Module name, also used in "component not available" errors. */
        const val MODULE_NAME = "dranorio"
        private const val STATE_PREFERENCES = "brimevio_dranorio_state"
    }
}
