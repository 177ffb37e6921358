/*
 * Passes only MessageEvents whose messageId equals the id of the given Firebase RemoteMessage.
 */
package app.messaging.fcm.topic

import com.google.firebase.messaging.RemoteMessage
import io.reactivex.functions.Predicate

class MessageIdFilter<T>(
  private val firebaseMessage: RemoteMessage
) : Predicate<MessageEvent> {

  override fun test(it: MessageEvent): Boolean {
    return it.messageId == firebaseMessage.getMessageId()
  }
}
