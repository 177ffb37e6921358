package app.notification

import android.app.Notification
import u.a.c0.d

class NotificationReturner(val notification: Notification) : d<Notification, Notification> {
  /**
   * Ignores its input and always returns the notification given at construction.
   */
  override fun c(t: Notification) = notification
}
