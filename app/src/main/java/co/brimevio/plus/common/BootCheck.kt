package co.brimevio.plus.common

import android.content.Context
import android.os.SystemClock
import kotlin.math.abs

/**
 * Whether the device restarted since the last call with the same [preferencesName]: the boot
 * time (now less the time since boot) is stored there and compared with the stored one, within
 * a minute. The first call ever answers false.
 */
fun bootedSinceLastCheck(context: Context, preferencesName: String): Boolean {
    val prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    val bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    val lastBootTime = prefs.getLong("boot_time", -1L)
    prefs.edit().putLong("boot_time", bootTime).apply()
    return lastBootTime != -1L && abs(bootTime - lastBootTime) > BOOT_TIME_TOLERANCE_MILLIS
}

private const val BOOT_TIME_TOLERANCE_MILLIS = 60_000L
