/*
 * Books the alarms of scheduled notifications again after a device boot, off the main thread, and
 * only once the notification module is in the registry.
 */
package co.brimevio.plus.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.component2.NotificationModuleComponent
import app.init.Schedulers
import app.log.BrimevioLog
import co.brimevio.plus.internal.ComponentRegistry

/** Gets the end of a device boot and books the alarms of scheduled notifications again. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // Null means the notification module is not set up in this process yet; the boot is then
        // only logged.
        val component = ComponentRegistry[NotificationModuleComponent::class.java]
        if (component == null) {
            BrimevioLog.warn("Notification", "Boot completed before the SDK was initialized")
            return
        }
        // goAsync keeps the broadcast alive while the work runs on the CPU scheduler; finish in
        // the finally block releases it even when rescheduling throws.
        val pending = goAsync()
        Schedulers.cpuThread.scheduleDirect {
            try {
                NotificationInitializer.rescheduleAfterBoot(component.getNotificationCtrl())
            } catch (e: Exception) {
                BrimevioLog.error("Notification", "Rescheduling notifications after boot failed", e)
            } finally {
                pending.finish()
            }
        }
    }
}
