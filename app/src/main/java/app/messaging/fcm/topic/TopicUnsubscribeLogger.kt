/*
 * An RxJava Consumer of Disposable that writes one log line naming the topic being unsubscribed
 * from. The Disposable itself is ignored.
 */
package app.messaging.fcm.topic

import app.log.BrimevioLog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class TopicUnsubscribeLogger<T>(
    private val topicName: String)
    : Consumer<Disposable> {

    override fun accept(d: Disposable) {
        BrimevioLog.log("Topic", "FCM", "Unsubscribing from topic $topicName on Fcm courier")
    }
}
