package app.messaging.fcm.topic

import app.messaging.local.token.TokenStore

/**
 * Internal context for the FCM courier messaging module
 *
 * This class holds the dependencies of the FCM courier sending code
 */

class FcmMessagingContext(
  val tokenStore: TokenStore,
  val messaging: FcmMessaging
)
