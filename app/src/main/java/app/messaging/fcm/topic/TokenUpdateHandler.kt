/*
 * Passes a received FCM token to the coordinator's token store, or logs an error instead of
 * updating anything when the token is null.
 */
package app.messaging.fcm.topic

import app.log.BrimevioLog as Logger

class TokenUpdateHandler(val coordinator: FcmMessagingContext, val token: String?) : () -> Unit{
    override fun invoke() {
        if (token != null) {
            Logger.trace("FCM", "FCM token update event received")
            coordinator.tokenStore.onTokenUpdated(token)
        } else {
            Logger.errorPair("FCM", "Messaging", "Received null token from Fcm")
        }
    }
}
