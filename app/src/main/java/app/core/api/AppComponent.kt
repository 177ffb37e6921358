/*
 * Declares the dependencies shared across the SDK: an implementer supplies each platform service,
 * configuration source, device-info helper, store, task queue and messaging object, and consumers
 * read them as properties. It extends Hook, so the component can be passed wherever a Hook is
 * expected. The defaulted functions at the bottom only return the matching property, giving a
 * call-style accessor with no extra state. addRegistrationTask and addUpstreamSenderTask are the
 * only members that take input, and what they do with a task is up to the implementer.
 */
package app.core.api

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import app.AppLifecycleTracker
import app.AppStorage
import app.core.ConsentManager
import app.CoreSettings
import app.core.ManifestConfig
import app.core.RegistrationComponent
import app.core.TopicManager
import app.core.TagManager
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.ConfigSource
import app.common.DeviceInfo
import co.brimevio.plus.common.DisplayInfo
import co.brimevio.plus.common.GeoUtils
import co.brimevio.plus.common.NetworkInfoHelper
import app.json.AppConfig
import app.notification.NotificationSettings
import m.a.a.json.Hook
import m.a.a.json.MoshiProvider
import m.a.a.json.SdkConfig
import app.handlers.HandlerDependencies
import app.messaging.upstream.UpstreamCoordinator
import app.messaging.fcm.topic.FcmMessagingContext
import app.messaging.fcm.PreferenceStore
import app.sync.LocalMessageStore
import app.messaging.local.UpstreamManager
import app.sync.state.SyncStateStore
import app.task.worker.TaskEnqueuer
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.tasks.RegistrationTask
import co.brimevio.plus.tasks.UpstreamSenderTask
import co.brimevio.plus.utils.HttpUtils

/**
 * Main app component. This interface provides access to core app dependencies.
 */
interface AppComponent : Hook {
  val context: Context
  val moshiProvider: MoshiProvider
  val telephonyManager: TelephonyManager
  val sharedPreferences: SharedPreferences

  val configSource: ConfigSource
  val config: SdkConfig
  val coreSettings: CoreSettings
  val appConfig: AppConfig
  val manifestConfig: ManifestConfig

  val applicationInfoHelper: ApplicationInfoHelper
  val displayInfo: DisplayInfo
  val networkInfoHelper: NetworkInfoHelper
  val deviceInfo: DeviceInfo
  val geoUtils: GeoUtils

  val lifecycle: BrimevioLifecycle
  val consentManager: ConsentManager
  val appLifecycleTracker: AppLifecycleTracker
  val topicManager: TopicManager
  val tagManager: TagManager
  val appStorage: AppStorage
  val localMessageStore: LocalMessageStore
  val syncStateStore: SyncStateStore

  val taskEnqueuer: TaskEnqueuer

  val handlerDependencies: HandlerDependencies

  val upstreamCoordinator: UpstreamCoordinator
  val upstreamManager: UpstreamManager

  val httpUtils: HttpUtils

  /**
   * The task is handed to the implementer; nothing declared here runs it or returns a result.
   */
  fun addRegistrationTask(registrationTask: RegistrationTask)
  fun addUpstreamSenderTask(upstreamSenderTask: UpstreamSenderTask)
  val registrationComponent: RegistrationComponent
  /**
   * Named fileStore but typed FcmMessagingContext, so look for its implementation by the type.
   */
  val fileStore: FcmMessagingContext
  val preferenceStore: PreferenceStore
  val notificationSettings: NotificationSettings

  /** Call-style accessors, for callers that read the members above as functions. */
  val moshi: MoshiProvider get() = moshiProvider
  fun moshiProvider(): MoshiProvider = moshiProvider
  fun configSource(): ConfigSource = configSource
  fun lifecycle(): BrimevioLifecycle = lifecycle
  fun httpUtils(): HttpUtils = httpUtils
  fun upstreamManager(): UpstreamManager = upstreamManager
  fun geoUtils(): GeoUtils = geoUtils
  fun networkInfoHelper(): NetworkInfoHelper = networkInfoHelper
  /**
   * Returns taskEnqueuer under a different name, so a search for taskEnqueuer alone misses callers
   * of this accessor.
   */
  fun taskScheduler(): TaskEnqueuer = taskEnqueuer
}
