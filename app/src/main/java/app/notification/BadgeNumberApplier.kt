/*
 * Copies the message's badge number onto the notification builder when it is at least 1, and only
 * logs a warning for zero or negative values.
 */
package app.notification

import android.app.Notification
import app.log.BrimevioLog

/**
 * Badge numbers must be at least 1
 */
internal class BadgeNumberApplier(private val parent: NotificationHolder,
                                  private val builder: Notification.Builder) : () -> Unit {

    override fun invoke() {
        val state = parent.state

        // A null badgeNumber skips everything; e.g. 0 only warns, while 3 calls setNumber(3).
        state.message.badgeNumber?.toInt()?.also {
            when {
                it <= 0 -> BrimevioLog.warn("Notification",
                        "Notification badge value should not be less than 1 otherwise it will be ignored")
                else -> builder.setNumber(it)
            }
        }
    }
}
