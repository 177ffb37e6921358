/*
 * Sends the given RemoteMessage upstream through the FcmServiceManager's messaging instance
 * whenever it receives a Disposable, logging a debug entry before each send.
 */
package app.messaging.fcm.topic

import app.log.BrimevioLog as SdkLog
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SendMessageConsumer<T>(
  private val messaging: FcmMessaging,
  private val message: RemoteMessage
) : Consumer<Disposable> {

  override fun accept(disposable: Disposable) {
    SdkLog.Logger.debugPair("Messaging", "FCM", "Remote Message Sent")
    messaging.fcmServiceManager.messaging().send(message)
  }

}
