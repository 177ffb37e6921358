package app.sync

import android.content.Context
import org.json.JSONObject

/**
 * Downstream parcels received but not yet handled, by message id, in SharedPreferences: a parcel
 * that arrives while the SDK is still starting survives the end of the process and is handled
 * on the next start.
 *
 * Needs the app context.
 */
class LocalMessageStore(context: Context) {
    private val prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun save(messageId: String, data: Map<String, String>) {
        prefs.edit().putString(messageId, JSONObject(data).toString()).apply()
    }

    fun remove(messageId: String) {
        prefs.edit().remove(messageId).apply()
    }

    /** The stored parcels, by message id; unreadable entries are deleted. */
    fun all(): Map<String, Map<String, String>> {
        val result = mutableMapOf<String, Map<String, String>>()
        for ((id, value) in prefs.all) {
            try {
                val json = JSONObject(value as String)
                result[id] = json.keys().asSequence().associateWith { json.getString(it) }
            } catch (e: Exception) {
                remove(id)
            }
        }
        return result
    }

    companion object {
        const val PREFERENCES_NAME = "brimevio_downstream_messages"
    }
}
