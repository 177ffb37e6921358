package app.analytics

import android.content.Context
import com.squareup.moshi.Types
import m.a.a.json.MoshiProvider

/**
 * Keeps the state of the current analytics session in shared preferences, so a session survives
 * a process restart: its id, start time, the time the app last went to the background, and the
 * screens visited (activity names and fragment keys, in order, with the time each was shown).
 */
class SessionRepository(context: Context, private val moshiProvider: MoshiProvider) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val flowAdapter get() = moshiProvider.moshi
            .adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    private val timesAdapter get() = moshiProvider.moshi
            .adapter<List<Long>>(Types.newParameterizedType(List::class.java, java.lang.Long::class.java))

    var sessionId: String?
        get() = prefs.getString(KEY_ID, null)
        set(value) = prefs.edit().putString(KEY_ID, value).apply()

    var startTime: Long
        get() = prefs.getLong(KEY_START, 0L)
        set(value) = prefs.edit().putLong(KEY_START, value).apply()

    /** When the last screen of the app was paused; 0 while a screen is in the foreground. */
    var lastPauseTime: Long
        get() = prefs.getLong(KEY_PAUSE, 0L)
        set(value) = prefs.edit().putLong(KEY_PAUSE, value).apply()

    /** The screens visited in this session, in order. */
    val flow: List<String>
        get() = prefs.getString(KEY_FLOW, null)
                ?.let { runCatching { flowAdapter.fromJson(it) }.getOrNull() }
                ?: emptyList()

    /** When each screen of [flow] was shown. */
    val flowTimes: List<Long>
        get() = prefs.getString(KEY_FLOW_TIMES, null)
                ?.let { runCatching { timesAdapter.fromJson(it) }.getOrNull() }
                ?: emptyList()

    /**
     * Appends [screen], shown at [time], to the flow unless it is already the last entry (a
     * screen resumed again).
     */
    @Synchronized
    fun addToFlow(screen: String, time: Long = System.currentTimeMillis()) {
        val current = flow
        if (current.lastOrNull() == screen) return
        prefs.edit().putString(KEY_FLOW, flowAdapter.toJson(current + screen))
                .putString(KEY_FLOW_TIMES, timesAdapter.toJson(flowTimes + time)).apply()
    }

    /** Starts the stored state of session [id] at [time], with an empty flow. */
    @Synchronized
    fun start(id: String, time: Long) {
        prefs.edit()
                .putString(KEY_ID, id)
                .putLong(KEY_START, time)
                .putLong(KEY_PAUSE, 0L)
                .remove(KEY_FLOW)
                .remove(KEY_FLOW_TIMES)
                .apply()
    }

    /** Forgets the session. */
    @Synchronized
    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val PREFS_NAME = "brimevio_analytics_session"
        const val KEY_ID = "session_id"
        const val KEY_START = "start_time"
        const val KEY_PAUSE = "last_pause_time"
        const val KEY_FLOW = "flow"
        const val KEY_FLOW_TIMES = "flow_times"
    }
}
