/*
 * Keeps a reference to an FcmServiceManager and defines a nested exception that carries a message
 * and a nullable cause.
 */
package co.brimevio.plus.messaging.fcm

import app.sdk.core.messaging.fcm.FcmServiceManager

class FcmTopicSubscriber constructor(val fcmServiceManager: FcmServiceManager){
    class FcmSubscriptionException(message: String, cause: Throwable?)
        : Exception(message, cause)
}
