package app.messaging.fcm

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value store of the FCM messaging part (e.g. the current FCM token), in its own
 * SharedPreferences file.
 *
 * Needs the app context.
 */
class PreferenceStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        const val PREFERENCES_NAME = "brimevio_fcm"
    }
}
