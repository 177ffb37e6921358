package app.notification

import android.util.Log

/** Tells the listener about a button click; the listener's exceptions are logged, not thrown. */
class ListenerInvoker(
    private val listener: NotificationListener?,
    private val button: ButtonAction,
    private val notification: ButtonList
) : () -> Unit {
    override fun invoke() {
        try {
            listener?.onNotificationButtonClick(button, notification)
        } catch (t: Exception) {
            Log.e("Brimevio", "Unhandled exception occurred in BrimevioNotificationListener", t)
        }
    }
}
