package app.notification

import app.log.BrimevioLog as AppLog
import java.util.Date

internal class BootRescheduler(private val scheduler: NotificationScheduler) : (Boolean) -> Unit {
    override fun invoke(isBootCompleted: Boolean) {
        val messageList = scheduler.holder.scheduledMessages.values.toList()
        // Messages still due later are rescheduled. Messages whose time passed while the device
        // was off are published at once and removed from the scheduled store.
        messageList.forEach { x ->
            if (x.scheduledTime != null && x.scheduledTime.after(Date())) {
                scheduler.reschedule(x)
            } else {
                scheduler.publish(x)
                scheduler.onPublished(x)
                scheduler.holder.removeScheduled(x)
            }
        }

        if (messageList.isNotEmpty()) {
            AppLog.instance.debug("Notification", "${messageList.size} notifications rescheduled on system boot")
        }
    }
}
