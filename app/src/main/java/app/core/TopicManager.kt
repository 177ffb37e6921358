package app.core

import app.messaging.fcm.topic.FcmTopicSubscription
import app.messaging.fcm.topic.TopicSubscribeLogger
import app.messaging.fcm.topic.TopicUnsubscribeLogger
import app.messaging.fcm.topic.UnsubscribeFromTopicCompletable
import co.brimevio.plus.messaging.fcm.FcmTopicSubscriber
import io.reactivex.Completable

/**
 * Subscribes the device to FCM topics and unsubscribes it. Each call starts at once (callers
 * may ignore the result) and returns a Completable of its outcome; failures are also logged.
 * With `appScoped` true the topic is this app's own: its name is prefixed with the app id, so
 * apps sharing a generic topic name (e.g. "broadcast") don't share the topic.
 *
 * Needs the FCM topic subscriber and the manifest config (for the app id).
 */
class TopicManager(
    private val subscriber: FcmTopicSubscriber,
    private val manifestConfig: ManifestConfig
) {
    fun subscribe(topic: String, appScoped: Boolean): Completable {
        val name = topicName(topic, appScoped)
        return start(Completable.create(FcmTopicSubscription(subscriber, name))
            .doOnSubscribe(TopicSubscribeLogger(name))
            .doOnComplete(TopicSubscribedLogger(name)))
    }

    fun unsubscribe(topic: String, appScoped: Boolean): Completable {
        val name = topicName(topic, appScoped)
        return start(Completable.create(UnsubscribeFromTopicCompletable(subscriber, name))
            .doOnSubscribe(TopicUnsubscribeLogger<Any>(name))
            .doOnComplete(TopicUnsubscribedLogger(name)))
    }

    /** The FCM topic name of [topic]. */
    fun topicName(topic: String, appScoped: Boolean): String {
        if (!appScoped) return topic
        val appId = runCatching { manifestConfig.appId }.getOrNull() ?: return topic
        return "${appId}_$topic"
    }

    private fun start(operation: Completable): Completable {
        val cached = operation.cache()
        cached.subscribe({}, ThrowableLogger)
        return cached
    }
}
