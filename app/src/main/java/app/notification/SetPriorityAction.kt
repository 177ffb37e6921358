/*
 * Maps the message's integer priority to a Notification priority constant. The values -2, -1, 0
 * and 1 become MIN, LOW, DEFAULT and HIGH; any other value, including -5 or 7, becomes MAX.
 */
package app.notification

import android.app.Notification

class SetPriorityAction(
    val holder: NotificationBuilderMapper,
    val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        holder.apply {
            when (state.message.priority) {
                -2 -> builder.setPriority(Notification.PRIORITY_MIN)
                -1 -> builder.setPriority(Notification.PRIORITY_LOW)
                0 -> builder.setPriority(Notification.PRIORITY_DEFAULT)
                1 -> builder.setPriority(Notification.PRIORITY_HIGH)
                else -> builder.setPriority(Notification.PRIORITY_MAX)
            }
        }
    }
}
