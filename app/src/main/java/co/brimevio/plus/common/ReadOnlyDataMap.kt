package co.brimevio.plus.common

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * A string-keyed map of values of type [T] that is saved to its own SharedPreferences file.
 *
 * Each entry is stored as `{"time": <millis written>, "value": <JSON of T>}`. When [ttl] is set,
 * entries older than it are dropped, both when the map is loaded and when they are read.
 */
class ReadOnlyDataMap<T>(
    private val prefs: SharedPreferences,
    private val adapter: JsonAdapter<T>,
    private val ttl: Duration?
) {
    private class Entry<T>(val time: Long, val value: T)

    private val entries = ConcurrentHashMap<String, Entry<T>>()

    init {
        val expired = mutableListOf<String>()
        prefs.all.forEach { (key, raw) ->
            val entry = (raw as? String)?.let { decode(it) }
            if (entry == null || isExpired(entry)) expired.add(key) else entries[key] = entry
        }
        if (expired.isNotEmpty()) {
            prefs.edit().apply { expired.forEach { remove(it) } }.apply()
        }
    }

    val size: Int get() = entries.size

    val keys: Set<String> get() = entries.keys.toSet()

    operator fun get(key: String): T? {
        val entry = entries[key] ?: return null
        if (isExpired(entry)) {
            remove(key)
            return null
        }
        return entry.value
    }

    operator fun set(key: String, value: T) {
        val entry = Entry(System.currentTimeMillis(), value)
        entries[key] = entry
        prefs.edit().putString(key, encode(entry)).apply()
    }

    fun containsKey(key: String): Boolean = get(key) != null

    fun remove(key: String): T? {
        val old = entries.remove(key)
        prefs.edit().remove(key).apply()
        return old?.value
    }

    fun clear() {
        entries.clear()
        prefs.edit().clear().apply()
    }

    /** A snapshot of the entries that have not expired. */
    fun toMap(): Map<String, T> =
        entries.filterValues { !isExpired(it) }.mapValues { it.value.value }

    private fun isExpired(entry: Entry<T>): Boolean =
        ttl != null && System.currentTimeMillis() - entry.time > ttl.inMillis()

    private fun encode(entry: Entry<T>): String =
        "{\"time\":${entry.time},\"value\":${adapter.toJson(entry.value)}}"

    private fun decode(raw: String): Entry<T>? = try {
        val json = JSONObject(raw)
        val valueJson = json.opt("value")?.let { if (it is String) JSONObject.quote(it) else it.toString() }
        val value = valueJson?.let { adapter.fromJson(it) }
        if (value == null) null else Entry(json.getLong("time"), value)
    } catch (e: Exception) {
        null
    }
}
