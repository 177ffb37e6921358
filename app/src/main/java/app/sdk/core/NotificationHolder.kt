package app.sdk.core

import android.content.Context

/**
 * The identifiers the host app gives for its user (custom id, email, phone number), kept in
 * SharedPreferences and sent with every upstream parcel.
 *
 * Needs the app context.
 */
class NotificationHolder(context: Context) {
    private val prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var customId: String?
        get() = prefs.getString(KEY_CUSTOM_ID, null)
        set(value) = put(KEY_CUSTOM_ID, value)

    var email: String?
        get() = prefs.getString(KEY_EMAIL, null)
        set(value) = put(KEY_EMAIL, value)

    var phoneNumber: String?
        get() = prefs.getString(KEY_PHONE, null)
        set(value) = put(KEY_PHONE, value)

    /** The identifiers that are set, under their parcel field names. */
    fun toMap(): Map<String, String> = listOfNotNull(
        customId?.let { "cid" to it },
        email?.let { "email" to it },
        phoneNumber?.let { "phone" to it }
    ).toMap()

    private fun put(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    companion object {
        const val PREFERENCES_NAME = "brimevio_user"
        private const val KEY_CUSTOM_ID = "custom_id"
        private const val KEY_EMAIL = "email"
        private const val KEY_PHONE = "phone"
    }
}
