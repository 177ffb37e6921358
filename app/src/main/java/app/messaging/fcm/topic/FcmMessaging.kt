package app.messaging.fcm.topic

import m.a.a.json.MoshiProvider
import app.messaging.local.ConfigMessage
import app.messaging.local.UpstreamManager
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.JsonAdapter

/**
 * The main FCM messaging module
 *
 * It is responsible for providing utility adapters and such
 *
 */

/** Needs the upstream manager, the MoshiProvider, an FcmInboundCourier and an FcmServiceManager. */
class FcmMessaging(
  val postOffice: UpstreamManager,
  val moshi: MoshiProvider,
  val fcmInboundCourier: FcmInboundCourier,
  val fcmServiceManager: FcmServiceManager
) {
  /**
   * Send failure tasks publish ErrorState events here.
   */
  val messageEvents: PublishRelay<MessageEvent> = PublishRelay.create<MessageEvent>()

  /**
   * The adapters are created lazily, so Moshi is not queried until an adapter is first used.
   */
  val parcelAdapter: JsonAdapter<ConfigMessage> by lazy {
    moshi.adapter(ConfigMessage::class.java)
  }

  val anyAdapter: JsonAdapter<Any> by lazy {
    moshi.adapter(Any::class.java)
  }
}
