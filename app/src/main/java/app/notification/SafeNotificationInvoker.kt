/*
 * Passes the button list to an optional listener, logging rather than propagating any exception it
 * throws.
 */
package app.notification

import android.util.Log

class SafeNotificationInvoker(
        private val listener: NotificationListener?,
        private val notification: ButtonList
) : () -> Unit {
    override fun invoke() {
        try {
            listener?.onNotification(notification)
        } catch (t: Exception) {
            Log.e("Brimevio", "Unhandled exception occurred in BrimevioNotificationListener", t)
        }
    }
}
