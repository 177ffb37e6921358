package app.messaging.fcm.topic

import app.messaging.local.token.TokenStore

/**
 * Internal context for the FCM courier messaging module
 *
 * This class holds the dependencies of the FCM courier sending code
 * Needs the TokenStore and FcmMessaging; it attaches itself to FcmMessaging's inbound courier.
 */

class FcmMessagingContext(
  val tokenStore: TokenStore,
  val messaging: FcmMessaging
) {
  init {
    messaging.fcmInboundCourier.attach(this)
  }
}
