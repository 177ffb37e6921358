package app.messaging.upstream

import android.content.Context
import app.core.ManifestConfig
import app.sdk.core.NotificationHolder
import app.sdk.core.common.DeviceId
import app.sdk.core.local.state.FcmTokenStore

/**
 * Holds the collaborators upstream sending needs; TokenInjector reads fcmTokenStore from here for
 * type-10 parcels. Needs the TokenStore, a DeviceId(context), the manifest config, a
 * NotificationHolder(context) (the user's ids) and the app context.
 */
class UpstreamDependencies(val fcmTokenStore: FcmTokenStore,
                           val deviceId: DeviceId,
                           val appManifest: ManifestConfig,
                           val userCredentials: NotificationHolder,
                           val context: Context)
