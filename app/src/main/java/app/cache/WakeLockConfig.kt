/*
 * Keeps a Context alongside a constant tag string for wake locks.
 */
package app.cache

import android.content.Context

class WakeLockConfig(val context: Context) {
    val wakeLockTag: String = "co.brimevio.plus:WAKE_LOCK"
}
