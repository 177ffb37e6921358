/*
 * Logs a trace entry naming the topic each time it receives a Disposable; the disposable itself is
 * not used.
 */
package app.messaging.fcm.topic

import app.log.BrimevioLog as SdkLog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class TopicSubscribeLogger(private val topic: String) : Consumer<Disposable> {
  override fun accept(disposable: Disposable) {
    SdkLog.Logger.tracePair("Topic", "FCM", "Subscribing to topic $topic on Fcm courier")
  }
}
