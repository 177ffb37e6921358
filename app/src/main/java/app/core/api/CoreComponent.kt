/*
 * Builds the SDK's core object graph by hand: every dependency is a lazy property, so nothing is
 * built until something reads it, and reading one property builds whatever it needs first.
 * Declaration order does not matter: manifestConfig, for example, reads consentManager and
 * applicationInfoHelper, which are declared below it. The graph fans out from a few shared roots:
 * the application context, the Moshi provider, the config, the lifecycle and the upstream manager.
 * The two add methods hand the shared instances to task objects built elsewhere.
 */
package app.core.api

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import app.AppLifecycleTracker
import app.AppStorage
import app.CoreSettings
import app.common.DeviceInfo
import app.core.ConsentManager
import app.core.ManifestConfig
import app.core.MessageSender
import app.core.MoshiAdapterRegistrar
import app.core.RegistrationComponent
import app.core.TagManager
import app.core.TopicManager
import app.core.TopicManagerHolder
import app.DeliveryController
import app.handlers.HandlerDependencies
import app.messaging.fcm.PreferenceStore
import app.messaging.fcm.topic.FcmInboundCourier
import app.messaging.fcm.topic.FcmMessaging
import app.messaging.fcm.topic.FcmMessagingContext
import app.messaging.fcm.topic.FcmServiceManager
import app.messaging.local.MessageStore
import app.messaging.local.UpstreamManager
import app.messaging.local.token.TokenStore
import app.messaging.upstream.UpstreamCoordinator
import app.messaging.upstream.UpstreamDependencies
import app.messaging.upstream.UpstreamSender
import app.notification.NotificationSettings
import app.sdk.core.NotificationHolder
import app.sdk.core.common.DeviceId
import app.sync.LocalMessageStore
import app.sync.state.SyncStateStore
import co.brimevio.plus.messaging.fcm.FcmTopicSubscriber
import co.brimevio.plus.tasks.RegistrationTask
import co.brimevio.plus.tasks.UpstreamSenderTask
import app.json.AppConfig
import app.task.worker.TaskEnqueuer
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.common.DisplayInfo
import co.brimevio.plus.common.GeoUtils
import co.brimevio.plus.common.NetworkInfoHelper
import co.brimevio.plus.utils.HttpUtils
import m.a.a.json.MoshiProvider
import m.a.a.json.SdkConfig

/**
 * The hand-written core component: creates each core object once, on first use, and hands the
 * same instance to every caller.
 */
class CoreComponent(context: Context) : AppComponent {
    /**
     * Falls back to the given context when applicationContext is null. Inside the lazy blocks
     * below, plain `context` would mean this constructor parameter, so they use `this.context` to
     * get this property.
     */
    override val context: Context = context.applicationContext ?: context

    override val moshiProvider: MoshiProvider by lazy {
        // Because apply runs inside the lazy block, the adapters are registered before any caller
        // sees the provider.
        MoshiProvider().apply { configure(MoshiAdapterRegistrar) }
    }

    override val telephonyManager: TelephonyManager by lazy {
        this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    override val sharedPreferences: SharedPreferences by lazy {
        this.context.getSharedPreferences("brimevio", Context.MODE_PRIVATE)
    }

    /**
     * SdkConfig and ConfigSource both take the Moshi provider, so reading either one builds the
     * provider first.
     */
    override val config: SdkConfig by lazy { SdkConfig(this.context, moshiProvider) }
    override val configSource: ConfigSource by lazy { ConfigSource(this.context, moshiProvider) }
    override val coreSettings: CoreSettings by lazy { CoreSettings(config) }
    override val appConfig: AppConfig by lazy { AppConfig(this.context) }
    /**
     * Reading this builds consentManager, which builds config, which builds the Moshi provider.
     */
    override val manifestConfig: ManifestConfig by lazy {
        ManifestConfig(applicationInfoHelper, consentManager, config)
    }

    override val applicationInfoHelper: ApplicationInfoHelper by lazy { ApplicationInfoHelper(this.context) }
    override val displayInfo: DisplayInfo by lazy { DisplayInfo(this.context) }
    override val networkInfoHelper: NetworkInfoHelper by lazy { NetworkInfoHelper(this.context, telephonyManager) }
    /**
     * Also builds appStorage and displayInfo if they do not exist yet.
     */
    override val deviceInfo: DeviceInfo by lazy { DeviceInfo(this.context, appStorage, displayInfo) }
    override val geoUtils: GeoUtils by lazy { GeoUtils(this.context) }

    override val lifecycle: BrimevioLifecycle by lazy { BrimevioLifecycle() }
    override val consentManager: ConsentManager by lazy { ConsentManager(config) }
    override val appLifecycleTracker: AppLifecycleTracker by lazy { AppLifecycleTracker(lifecycle) }
    override val appStorage: AppStorage by lazy { AppStorage(this.context) }

    override val taskEnqueuer: TaskEnqueuer by lazy { TaskEnqueuer(this.context, config, configSource, lifecycle) }

    override val httpUtils: HttpUtils by lazy { HttpUtils() }

    override val notificationSettings: NotificationSettings by lazy { NotificationSettings(this.context, configSource) }

    // Messaging: the upstream queue, FCM and registration.
    val fcmServiceManager: FcmServiceManager by lazy { FcmServiceManager(this.context) }
    override val preferenceStore: PreferenceStore by lazy { PreferenceStore(this.context) }
    override val syncStateStore: SyncStateStore by lazy { SyncStateStore(this.context) }
    override val localMessageStore: LocalMessageStore by lazy { LocalMessageStore(this.context) }
    /**
     * Needs the FCM service manager, the preference store, the sync state store and the lifecycle,
     * so reading it builds all four.
     */
    val tokenStore: TokenStore by lazy { TokenStore(fcmServiceManager, preferenceStore, syncStateStore, lifecycle) }
    val messageStore: MessageStore by lazy { MessageStore(this.context, moshiProvider) }
    /**
     * The DeviceId and NotificationHolder made here belong only to this UpstreamDependencies and
     * are not exposed as properties.
     */
    val upstreamDependencies: UpstreamDependencies by lazy {
        UpstreamDependencies(tokenStore, DeviceId(this.context), manifestConfig, NotificationHolder(this.context), this.context)
    }
    override val upstreamManager: UpstreamManager by lazy {
        // The hub of messaging: tags, FCM messaging, registration, the upstream sender and the
        // handlers all use this one instance.
        UpstreamManager(taskEnqueuer, messageStore, upstreamDependencies, moshiProvider, config, lifecycle)
    }
    val fcmInboundCourier: FcmInboundCourier by lazy { FcmInboundCourier(upstreamManager, localMessageStore, lifecycle) }
    val fcmMessaging: FcmMessaging by lazy { FcmMessaging(upstreamManager, moshiProvider, fcmInboundCourier, fcmServiceManager) }
    override val fileStore: FcmMessagingContext by lazy { FcmMessagingContext(tokenStore, fcmMessaging) }
    override val upstreamCoordinator: UpstreamCoordinator by lazy {
        UpstreamCoordinator(moshiProvider, fcmServiceManager, fcmMessaging, manifestConfig)
    }
    val upstreamSender: UpstreamSender by lazy { UpstreamSender(upstreamManager, upstreamCoordinator) }
    /**
     * Each TagManager wraps the shared upstream manager in its own MessageSender. It reads the
     * saved tags from appStorage when it is built, so that read happens on first access to this
     * property.
     */
    override val tagManager: TagManager by lazy { TagManager(MessageSender(upstreamManager), appStorage) }
    override val topicManager: TopicManager by lazy { TopicManager(FcmTopicSubscriber(fcmServiceManager), manifestConfig) }
    /**
     * Building it does not start it; RegistrationComponent.start is not called here.
     */
    override val registrationComponent: RegistrationComponent by lazy {
        RegistrationComponent(this.context, taskEnqueuer, topicManager, tokenStore, syncStateStore,
            upstreamManager, lifecycle, consentManager)
    }
    override val handlerDependencies: HandlerDependencies by lazy {
        // This DeliveryController is a separate instance from the private one that
        // RegistrationComponent creates, though both use the same upstream manager.
        HandlerDependencies(upstreamManager, DeliveryController(upstreamManager), registrationComponent,
            TopicManagerHolder(topicManager), config, applicationInfoHelper)
    }

    /**
     * Gives the registration task the shared component. The task's field holds whatever it had
     * before until this is called.
     */
    override fun addRegistrationTask(registrationTask: RegistrationTask) {
        registrationTask.registrationComponent = registrationComponent
    }

    /**
     * Sets the task's upstreamSender and lifecycle to the shared instances. Reading upstreamSender
     * here builds the upstream manager and the coordinator first if they do not exist yet.
     */
    override fun addUpstreamSenderTask(upstreamSenderTask: UpstreamSenderTask) {
        upstreamSenderTask.upstreamSender = upstreamSender
        upstreamSenderTask.lifecycle = lifecycle
    }
}
