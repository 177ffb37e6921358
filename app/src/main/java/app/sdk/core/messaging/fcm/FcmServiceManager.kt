package app.sdk.core.messaging.fcm

/** The FCM access point, under the package the topic subscriber imports it from. */
typealias FcmServiceManager = app.messaging.fcm.topic.FcmServiceManager
