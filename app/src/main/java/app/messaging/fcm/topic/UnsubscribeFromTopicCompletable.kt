/*
 * Turns the FCM unsubscribe call into an RxJava Completable. Subscribing starts the unsubscribe
 * task on the client taken from the subscriber's service manager and attaches a listener. On
 * success the listener completes the emitter; on failure it signals an FcmSubscriptionException
 * wrapping the task's exception.
 */
package app.messaging.fcm.topic

import co.brimevio.plus.messaging.fcm.FcmTopicSubscriber
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class UnsubscribeFromTopicCompletable(
    private val subscriber: FcmTopicSubscriber,
    private val topic: String) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        subscriber.fcmServiceManager.getFcm().unsubscribeFromTopic(topic)
            .addOnCompleteListener(
                UnsubscribeTaskListener(
                    emitter
                )
            )
    }

    class UnsubscribeTaskListener<TResult>(
        private val completable: CompletableEmitter
    ) : OnCompleteListener<TResult> {

        override fun onComplete(task: Task<TResult>) {
            // A cancelled task also counts as unsuccessful, so it reaches onError with a null
            // cause.
            if (task.isSuccessful) {
                completable.onComplete()
            } else {
                val exception = FcmTopicSubscriber.FcmSubscriptionException(
                    "Unsubscribing Fcm from topic failed", task.exception)
                completable.onError(exception)
            }
        }
    }
}
