package m.a.a.json

import android.content.Context
import android.content.SharedPreferences
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The SDK's key-value configuration, kept in its own SharedPreferences file.
 *
 * Every value is stored as a string (JSON for lists and objects) and parsed on read by the typed
 * getters. Reads come from an in-memory copy, so a change is visible at once; writes to disk are
 * batched: changes are collected ([ChangeCollector]) and written together ([PersistChanges]) once
 * no change has arrived for [PERSIST_DEBOUNCE_MILLIS].
 */
class SdkConfig(context: Context, private val moshiProvider: MoshiProvider) {

    /** One update (type 0) or removal (type 1) of a config key. */
    class Change(val type: Int, val key: String, val value: String?)

    val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Changes not yet written to [prefs], in arrival order. */
    val pendingChanges: MutableList<Change> = CopyOnWriteArrayList()

    /** Keys that have a change in [pendingChanges]. */
    val pendingKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The current values: what is stored plus the changes not yet written. */
    private val values = ConcurrentHashMap<String, String>()

    private val changes = PublishRelay.create<Change>()

    /** The Moshi instance used to parse list and object values. */
    val moshi: Moshi get() = moshiProvider.moshi

    init {
        prefs.all.forEach { (key, value) -> if (value != null) values[key] = value.toString() }

        // All bookkeeping and writing runs on the single scheduler, so the collector and the
        // writer never run at the same time.
        changes.observeOn(Schedulers.single())
            .doOnNext(ChangeCollector<Change>(this))
            .doOnNext { pendingKeys.add(it.key) }
            .debounce(PERSIST_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, Schedulers.single())
            .subscribe({ PersistChanges(this).invoke(it) }, { e ->
                app.log.BrimevioLog.logger.errorThrowable("Config", "Persisting config changes failed", e)
            })
    }

    /** Sets [key] to the raw string [value]. */
    fun updateConfig(key: String, value: String) {
        values[key] = value
        changes.accept(Change(0, key, value))
    }

    /** Removes [key]; later reads return their default. */
    fun removeConfig(key: String) {
        values.remove(key)
        changes.accept(Change(1, key, null))
    }

    fun contains(key: String): Boolean = values.containsKey(key)

    fun getString(key: String, default: String): String = values[key] ?: default

    fun getStringOrNull(key: String): String? = values[key]

    fun setString(key: String, value: String) = updateConfig(key, value)

    /** Accepts "true"/"false" in any case; any other stored text gives [default]. */
    fun getBoolean(key: String, default: Boolean): Boolean = getBooleanOrNull(key) ?: default

    fun getBooleanOrNull(key: String): Boolean? = when (values[key]?.trim()?.lowercase()) {
        "true" -> true
        "false" -> false
        else -> null
    }

    fun setBoolean(key: String, value: Boolean) = updateConfig(key, value.toString())

    fun getInt(key: String, default: Int): Int = values[key]?.trim()?.toIntOrNull() ?: default

    fun setInt(key: String, value: Int) = updateConfig(key, value.toString())

    fun getLong(key: String, default: Long): Long = values[key]?.trim()?.toLongOrNull() ?: default

    fun setLong(key: String, value: Long) = updateConfig(key, value.toString())

    /** Reads a JSON array of strings; a missing or malformed value gives [default]. */
    fun getStringList(key: String, default: List<String>): List<String> {
        val json = values[key] ?: return default
        return try {
            moshi.adapter<List<String>>(
                Types.newParameterizedType(List::class.java, String::class.java)
            ).fromJson(json) ?: default
        } catch (e: Exception) {
            default
        }
    }

    fun setStringList(key: String, value: List<String>) = updateConfig(
        key,
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
            .toJson(value)
    )

    /**
     * Reads [key] as JSON of type [cls] (a plain string value is read as a JSON string when the
     * direct parse fails); a missing or unreadable value gives [default].
     */
    fun <T> readValue(key: String, cls: Class<T>, default: T): T {
        val raw = values[key] ?: return default
        val adapter = moshi.adapter(cls).lenient()
        return try {
            adapter.fromJson(raw) ?: default
        } catch (e: Exception) {
            try {
                adapter.fromJson(moshi.adapter(String::class.java).toJson(raw)) ?: default
            } catch (e2: Exception) {
                default
            }
        }
    }

    /** Stores [value] as JSON of type [cls]. */
    fun <T> writeValue(key: String, cls: Class<T>, value: T) =
        updateConfig(key, moshi.adapter(cls).toJson(value))

    inline fun <reified T : Any> readValue(key: String, default: T): T =
        readValue(key, T::class.javaObjectType, default)

    companion object {
        const val PREFERENCES_NAME = "brimevio_config"
        const val PERSIST_DEBOUNCE_MILLIS = 500L
    }
}

/** The config under the name most callers use. */
typealias BrimevioConfig = SdkConfig
