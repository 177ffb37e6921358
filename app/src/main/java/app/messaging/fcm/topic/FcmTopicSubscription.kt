/*
 * Wraps an FCM topic subscription as an RxJava CompletableOnSubscribe. Subscribing starts
 * subscribeToTopic on the FcmServiceManager's messaging instance. The task's result, delivered on
 * the main thread, then completes or fails the emitter.
 */
package app.messaging.fcm.topic

import co.brimevio.plus.messaging.fcm.FcmTopicSubscriber
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.plugins.RxJavaPlugins

class FcmTopicSubscription(
  private val subscriber: FcmTopicSubscriber,
  private val topic: String
) : CompletableOnSubscribe {

  override fun subscribe(completable: CompletableEmitter) {
    val task = subscriber.fcmServiceManager
      .messaging()
      .subscribeToTopic(topic)

    task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, TopicSubscribeListener<Void>(completable))
  }

  class TopicSubscribeListener<TResult>(
    private val completable: CompletableEmitter
  ) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
      if (task.isSuccessful) {
        completable.onComplete()
      } else {
        val exception = FcmTopicSubscriber.FcmSubscriptionException("Subscribing FCM to topic failed", task.exception)
        // tryOnError returns false when the downstream is already disposed. The exception then
        // goes to RxJavaPlugins.onError so it is still reported.
        if (!completable.tryOnError(exception)) RxJavaPlugins.onError(exception)
      }
    }
  }
}
