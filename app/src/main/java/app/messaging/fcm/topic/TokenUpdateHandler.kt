package app.messaging.fcm.topic

import app.log.BrimevioLog as Logger

class TokenUpdateHandler(val coordinator: FcmMessagingContext, val token: String?) : () -> Unit{
    override fun invoke() {
        // The token value is not stored here; non-null only triggers onTokenUpdated.
        if (token != null) {
            Logger.trace("FCM", "FCM token update event received")
            coordinator.tokenStore.onTokenUpdated()
        } else {
            Logger.errorPair("FCM", "Messaging", "Received null token from Fcm")
        }
    }
}
