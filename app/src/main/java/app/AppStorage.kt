package app

import android.content.Context
import android.content.SharedPreferences

/**
 * The core's own persisted state (not config): ids and time stamps the SDK generates for itself,
 * kept in the "brimevio_store" SharedPreferences file.
 */
class AppStorage(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("brimevio_store", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    /** The stored value of [key], or the one [create] makes, which is stored for next time. */
    @Synchronized
    fun getOrCreate(key: String, create: () -> String): String =
        getString(key) ?: create().also { prefs.edit().putString(key, it).commit() }

    /** When the SDK first ran in this installation, in epoch milliseconds. */
    val firstRunTime: Long
        @Synchronized get() {
            val stored = prefs.getLong(KEY_FIRST_RUN, -1L)
            if (stored != -1L) return stored
            return System.currentTimeMillis().also { prefs.edit().putLong(KEY_FIRST_RUN, it).apply() }
        }

    companion object {
        private const val KEY_FIRST_RUN = "first_run_time"
    }
}
