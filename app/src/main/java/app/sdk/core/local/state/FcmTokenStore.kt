package app.sdk.core.local.state

/** The FCM token store, under the package the upstream dependencies import it from. */
typealias FcmTokenStore = app.messaging.local.token.TokenStore
