package co.brimevio.plus.dranorio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.brimevio.plus.internal.ComponentRegistry

/**
 * Receives BOOT_COMPLETED, so the app starts after a reboot: the module's start then reports the
 * boot. When the module is already running, its latest start's [DranorioInitializer.Startup.checkBoot] does.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        ComponentRegistry.hooksOf(DranorioInitializer.Startup::class.java).lastOrNull()?.checkBoot()
    }
}
