package app.messaging.upstream.fcm

/** The FCM access point, under the package the upstream coordinator imports it from. */
typealias FcmServiceManager = app.messaging.fcm.topic.FcmServiceManager
