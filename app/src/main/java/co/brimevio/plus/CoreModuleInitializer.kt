package co.brimevio.plus

import android.app.Application
import android.content.Context
import app.core.api.AppComponent
import app.handlers.CoreMessageHandlers
import app.log.BrimevioLog
import app.log.LogLevel
import co.brimevio.plus.internal.ComponentNotAvailableException
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.internal.task.TaskInjector
import co.brimevio.plus.tasks.RegistrationTask
import co.brimevio.plus.tasks.UpstreamSenderTask
import io.reactivex.Completable
import m.a.a.json.Initializer

/**
 * Initializer of the core module: reads the manifest settings, starts following the app's
 * foreground state, and (after every module has pre-initialized) starts registration once the
 * user has consented.
 */
class CoreModuleInitializer : Initializer() {

    override fun preInitialize(context: Context) {
        val core = ComponentRegistry[AppComponent::class.java] ?: throw ComponentNotAvailableException("core")
        readManifest(core)
        (core.coreSettings.logLevel ?: core.manifestConfig.logLevel)?.let { BrimevioLog.levelFilter = it }

        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(core.appLifecycleTracker)

        // The core's own tasks get their dependencies from the core component.
        ComponentRegistry.registerHook(TaskInjector { task ->
            when (task) {
                is RegistrationTask -> core.addRegistrationTask(task)
                is UpstreamSenderTask -> core.addUpstreamSenderTask(task)
            }
        })
    }

    override fun postInitialize(context: Context): Completable = Completable.fromAction {
        val core = ComponentRegistry[AppComponent::class.java] ?: throw ComponentNotAvailableException("core")
        CoreMessageHandlers.register(core.upstreamManager, core.handlerDependencies)
        // Checks the token state and registers the device once the user has consented.
        core.registrationComponent.start()
        // Parcels an earlier process received but did not hand over.
        core.fileStore.messaging.fcmInboundCourier.replayStored()
    }

    /** Copies the `<meta-data>` settings of the host app's manifest into [AppComponent.manifestConfig]. */
    private fun readManifest(core: AppComponent) {
        val manifest = core.manifestConfig
        val metaData = core.applicationInfoHelper.getApplicationMetaData()
        manifest.appId = metaData?.getString(KEY_APP_ID) ?: core.context.packageName
        if (metaData == null) return

        manifest.token = metaData.getString(KEY_TOKEN)
        manifest.channel = metaData.getString(KEY_CHANNEL)
        manifest.logLevel = metaData.getString(KEY_LOG_LEVEL)?.let { name ->
            LogLevel.values().firstOrNull { it.name.equals(name.trim(), ignoreCase = true) }
        }
        manifest.readManifestBoolean(metaData, KEY_AUTO_INIT)?.let { manifest.autoInit = it }
        manifest.readManifestBoolean(metaData, KEY_TRACKING)?.let { manifest.trackingEnabled = it }
        manifest.readManifestBoolean(metaData, KEY_SUBSCRIPTION)?.let { manifest.subscriptionEnabled = it }
        manifest.readManifestBoolean(metaData, KEY_REGISTRATION)?.let { manifest.registrationEnabled = it }

        // Consent given in the manifest counts as given by the host app, unless the app has
        // already recorded a choice at runtime.
        manifest.userConsent = manifest.readManifestBoolean(metaData, KEY_USER_CONSENT)
        manifest.appListConsent = manifest.readManifestBoolean(metaData, KEY_APP_LIST_CONSENT)
        if (!core.config.contains("user_consent_provided")) {
            manifest.userConsent?.let { core.consentManager.consentUserData(it) }
        }
        if (!core.config.contains("app_list_collection_consent_provided")) {
            manifest.appListConsent?.let { core.consentManager.consentAppList(it) }
        }
    }

    companion object {
        const val KEY_APP_ID = "brimevio_app_id"
        const val KEY_TOKEN = "brimevio_token"
        const val KEY_CHANNEL = "brimevio_channel"
        const val KEY_LOG_LEVEL = "brimevio_log_level"
        const val KEY_AUTO_INIT = "brimevio_auto_init"
        const val KEY_TRACKING = "brimevio_tracking_enabled"
        const val KEY_SUBSCRIPTION = "brimevio_subscription_enabled"
        const val KEY_REGISTRATION = "brimevio_registration_enabled"
        const val KEY_USER_CONSENT = "brimevio_user_consent"
        const val KEY_APP_LIST_CONSENT = "brimevio_app_list_consent"
    }
}
