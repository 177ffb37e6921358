/*
 * Cancels a scheduled notification named by its wrapper id. It first cancels the pending alarm
 * broadcast through AlarmManager, then removes the stored scheduled message through the scheduler.
 * The two steps are independent, so the second runs even when the first is skipped.
 */
package app.handler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.log.BrimevioLog as AppLog
import co.brimevio.plus.notification.ScheduledNotificationReceiver
import co.brimevio.plus.notification.messages.downstream.CancelNotificationMessage

class CancelNotificationHandler (
        val handlers: NotificationHandlers
) : (CancelNotificationMessage) -> Unit {
    override fun invoke(message: CancelNotificationMessage) {
        val notificationCtrl = handlers.notificationCtrl
        // Cancel the alarm that would deliver the scheduled notification
        val alarmManager = notificationCtrl.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val intent = Intent(notificationCtrl.context, ScheduledNotificationReceiver::class.java)
        // AlarmManager.cancel only removes alarms whose PendingIntent matches this one, so the
        // request code is the wrapper id's hashCode and the intent targets
        // ScheduledNotificationReceiver.
        val pendingIntent = PendingIntent.getBroadcast(notificationCtrl.context,
                message.wrapperId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // If the system service is not an AlarmManager, the safe cast gives null and this cancel
        // is skipped without error.
        alarmManager?.cancel(pendingIntent)
        // Forgotten too, so that a reboot does not book it again.
        notificationCtrl.holder.scheduledMessages[message.wrapperId]?.let { notificationCtrl.removeScheduled(it) }
        AppLog.logger.debug("Notification","Scheduled notification canceled", "Wrapper Id" to message.wrapperId)
    }
}
