package app.sdk.core.common

import android.content.Context

/**
 * This installation's id: random, made on first use and kept in SharedPreferences, so it is the
 * same in every parcel until the app's data is cleared.
 *
 * Needs the app context.
 */
class DeviceId(context: Context) {
    private val prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val id: String by lazy {
        synchronized(DeviceId::class.java) {
            prefs.getString(KEY_DEVICE_ID, null)
                ?: java.util.UUID.randomUUID().toString().replace("-", "").also {
                    prefs.edit().putString(KEY_DEVICE_ID, it).commit()
                }
        }
    }

    override fun toString() = id

    companion object {
        const val PREFERENCES_NAME = "brimevio_device"
        const val KEY_DEVICE_ID = "device_id"
    }
}
