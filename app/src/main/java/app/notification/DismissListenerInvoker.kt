package app.notification

import android.util.Log

/** Tells the listener about a dismissed notification; its exceptions are logged, not thrown. */
class DismissListenerInvoker(
    private val listener: NotificationListener?,
    private val notification: ButtonList
) : () -> Unit {
    override fun invoke() {
        try {
            listener?.onNotificationDismiss(notification)
        } catch (t: Exception) {
            Log.e("Brimevio", "Unhandled exception occurred in BrimevioNotificationListener", t)
        }
    }
}
