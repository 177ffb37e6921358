package common.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.log.BrimevioLog
import co.brimevio.plus.common.Duration
import co.brimevio.plus.notification.messages.downstream.NotificationButton
import java.util.concurrent.TimeUnit

/** Helpers of the notification module. */
object Utils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shows [count] on the app icon's badge through the launcher badge broadcast that many
     * launchers listen to; launchers without it show notification dots or nothing.
     */
    @JvmStatic
    fun updateBadge(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        try {
            context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.packageName)
                .putExtra("badge_count_class_name", launcher.className))
        } catch (e: Exception) {
            BrimevioLog.debug("Notification", "Could not update badge: ${e.message}")
        }
    }

    /** Runs [task] on the main thread. */
    @JvmStatic
    fun execute(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else mainHandler.post(task)
    }

    /** The ids of [buttons] by position: a button's own id, else its index. */
    @JvmStatic
    fun buttonIds(buttons: List<NotificationButton>): List<String> =
        buttons.mapIndexed { index, button -> button.id ?: index.toString() }

    /** [amount] days. */
    @JvmStatic
    fun days(amount: Long): Duration = Duration(amount, TimeUnit.DAYS)
}
