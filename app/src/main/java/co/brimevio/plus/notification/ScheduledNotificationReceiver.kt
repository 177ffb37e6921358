/*
 * Receives the alarm broadcast of a scheduled notification and passes its wrapper id to the
 * notification component's task provider on the CPU scheduler. goAsync keeps the broadcast open
 * until publishing returns or throws. Alarms that fire before the component is registered are
 * logged and dropped.
 */
package co.brimevio.plus.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.component2.NotificationModuleComponent
import app.init.Schedulers
import app.log.BrimevioLog
import co.brimevio.plus.internal.ComponentRegistry

/** Gets the alarm of a scheduled notification and publishes it (see `TaskProvider`). */
class ScheduledNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the wrapper id extra is ignored without logging.
        val wrapperId = intent.getStringExtra(EXTRA_WRAPPER_ID) ?: return
        val component = ComponentRegistry[NotificationModuleComponent::class.java]
        if (component == null) {
            BrimevioLog.warn("Notification", "Scheduled notification alarm before the SDK was initialized",
                "Wrapper Id" to wrapperId)
            return
        }
        // The pending result must be finished once, so finish sits in the finally block and runs
        // even when publishing throws.
        val pending = goAsync()
        Schedulers.cpuThread.scheduleDirect {
            try {
                component.getTaskProvider().publishScheduled(wrapperId)
            } catch (e: Exception) {
                BrimevioLog.error("Notification", "Publishing scheduled notification failed", e, "Wrapper Id" to wrapperId)
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val EXTRA_WRAPPER_ID = "wrapper_id"
    }
}
