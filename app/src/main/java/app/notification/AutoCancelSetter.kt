/*
 * Marks the notification being built to dismiss itself when the user taps it.
 */
package app.notification

import android.app.Notification

internal class AutoCancelSetter(private val processor: NotificationHolder, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        builder.setAutoCancel(true)
    }
}
