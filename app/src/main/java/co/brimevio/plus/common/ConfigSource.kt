package co.brimevio.plus.common

import android.content.Context
import com.squareup.moshi.JsonAdapter
import m.a.a.json.MoshiProvider

/**
 * Creates the SDK's persisted data maps. Each map lives in its own SharedPreferences file named
 * after the map, and asking twice for the same name returns the same map.
 */
class ConfigSource(private val context: Context, val moshiProvider: MoshiProvider) {
    private val maps = mutableMapOf<String, ReadOnlyDataMap<*>>()

    /**
     * A persisted map of [cls] values called [name]. [adapter] is either a [JsonAdapter] or an
     * object with Moshi `@ToJson`/`@FromJson` methods; when null, the SDK's Moshi adapter for
     * [cls] is used. Entries older than [ttl] are dropped (never, when null).
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> createStoredMap(name: String, cls: Class<T>, adapter: Any?, ttl: Duration?): ReadOnlyDataMap<T> {
        maps[name]?.let { return it as ReadOnlyDataMap<T> }
        val jsonAdapter: JsonAdapter<T> = when (adapter) {
            null -> moshiProvider.adapter(cls)
            is JsonAdapter<*> -> adapter as JsonAdapter<T>
            else -> moshiProvider.moshi.newBuilder().add(adapter).build().adapter(cls)
        }
        val prefs = context.getSharedPreferences("brimevio_store_$name", Context.MODE_PRIVATE)
        return ReadOnlyDataMap(prefs, jsonAdapter.nullSafe(), ttl).also { maps[name] = it }
    }

    fun <T> createStoredMap(name: String, cls: Class<T>, ttl: Duration? = null): ReadOnlyDataMap<T> =
        createStoredMap(name, cls, null, ttl)
}
