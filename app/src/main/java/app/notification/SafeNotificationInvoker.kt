package app.notification

import android.util.Log

class SafeNotificationInvoker(
        private val notifier: NotificationListener?,
        private val message: ButtonList
) : () -> Unit {
    /**
     * Listener exceptions are logged and swallowed so they never reach the caller. A null listener
     * does nothing.
     */
    override fun invoke() {
        try {
            notifier?.onNotification(message)
        } catch (t: Exception) {
            Log.e("Brimevio", "Unhandled exception occurred in BrimevioNotificationListener", t)
        }
    }
}
