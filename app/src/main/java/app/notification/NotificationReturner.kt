/*
 * RxJava Function that ignores its input and returns the Notification given at construction.
 */
package app.notification

import android.app.Notification
import io.reactivex.functions.Function

class NotificationReturner(val notification: Notification) : Function<Notification, Notification> {
  override fun apply(t: Notification) = notification
}
