package app.notification

import app.log.BrimevioLog as AppLog
import java.util.Date

internal class BootRescheduler(private val scheduler: NotificationScheduler) : (Boolean) -> Unit {
    override fun invoke(isBootCompleted: Boolean) {
        val messageList = scheduler.holder.scheduledMessages.values.toList()
        // Messages still due later are rescheduled. Messages whose time passed while the device
        // was off are published at once and removed from the scheduled store.
        messageList.forEach { message ->
            if (message.scheduledTime != null && message.scheduledTime.after(Date())) {
                scheduler.reschedule(message)
            } else {
                scheduler.publish(message)
                scheduler.onPublished(message)
                scheduler.holder.removeScheduled(message)
            }
        }

        if (messageList.isNotEmpty()) {
            AppLog.instance.debug("Notification", "${messageList.size} notifications rescheduled on system boot")
        }
    }
}
