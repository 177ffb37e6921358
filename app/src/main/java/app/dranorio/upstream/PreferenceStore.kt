package app.dranorio.upstream

import android.content.SharedPreferences
import co.brimevio.plus.common.ApplicationInfoHelper
import javax.inject.Provider

/**
 * Remembers, per collector, a fingerprint of the data it last sent and when, so data that has
 * not changed is not sent again. The fingerprints are forgotten when the host app's version
 * changes, so after an update everything is sent once more.
 */
class PreferenceStore(
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val preferences: SharedPreferences
) {
    /** Whether [data] is what [collectorName] last sent. */
    fun isUnchanged(collectorName: String, data: Map<String, Any?>): Boolean {
        resetOnAppUpdate()
        return preferences.contains(hashKey(collectorName)) &&
            preferences.getInt(hashKey(collectorName), 0) == data.hashCode()
    }

    /** Records that [collectorName] has sent [data] now. */
    fun markSent(collectorName: String, data: Map<String, Any?>) {
        preferences.edit()
            .putInt(hashKey(collectorName), data.hashCode())
            .putLong(timeKey(collectorName), System.currentTimeMillis())
            .apply()
    }

    /** When [collectorName] last sent data (epoch millis), or null if never. */
    fun lastSentTime(collectorName: String): Long? =
        preferences.getLong(timeKey(collectorName), -1L).takeIf { it >= 0 }

    private fun resetOnAppUpdate() {
        val version = applicationInfoHelper.getApplicationVersionCode() ?: return
        if (preferences.getLong(APP_VERSION_KEY, -1L) == version) return
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith(HASH_PREFIX) }.forEach { editor.remove(it) }
        editor.putLong(APP_VERSION_KEY, version).apply()
    }

    private fun hashKey(collectorName: String) = HASH_PREFIX + collectorName
    private fun timeKey(collectorName: String) = "dranorio_sent_time_$collectorName"

    companion object {
        private const val HASH_PREFIX = "dranorio_sent_hash_"
        private const val APP_VERSION_KEY = "dranorio_app_version"
    }
}

/** Builds a [PreferenceStore]; each get() reads both providers once. */
class PreferenceStoreFactory(
    val applicationInfoHelperProvider: Provider<ApplicationInfoHelper>,
    val preferencesProvider: Provider<SharedPreferences>
) : Provider<PreferenceStore> {
    override fun get(): PreferenceStore =
        PreferenceStore(applicationInfoHelperProvider.get(), preferencesProvider.get())
}
