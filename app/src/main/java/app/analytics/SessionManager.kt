package app.analytics

import app.analytics.session.SessionIdProvider
import app.log.BrimevioLog
import app.messaging.local.SendPriority
import app.messaging.local.UpstreamManager
import co.brimevio.plus.analytics.messages.upstream.SessionInfoMessage
import m.a.a.json.SdkConfig

/**
 * Starts and ends analytics sessions. A session ends once the app has stayed in the background
 * (no activity resumed) for the session end threshold; the end is reported upstream with
 * SessionInfoMessage. The end is noticed by the SessionEndDetectorTask scheduled on each pause,
 * or, if the process died meanwhile, on the next resume.
 *
 * @param scheduleEndDetection schedules an end check after the given delay in milliseconds.
 */
class SessionManager(
        private val repository: SessionRepository,
        val sessionIdProvider: SessionIdProvider,
        private val postOffice: UpstreamManager,
        private val config: SdkConfig?,
        private val scheduleEndDetection: (Long) -> Unit
) {

    /** How long the app may stay in the background before its session ends, in ms. */
    val sessionEndThreshold: Long
        get() = config?.getLong(CONFIG_END_THRESHOLD, DEFAULT_END_THRESHOLD) ?: DEFAULT_END_THRESHOLD

    /** An activity named [activityName] was resumed: ends an expired session, starts one if needed. */
    @Synchronized
    fun onActivityResumed(activityName: String) {
        val now = System.currentTimeMillis()
        endSessionIfExpired(now)
        if (repository.sessionId == null) {
            val id = sessionIdProvider.renewSessionId()
            BrimevioLog.logger.debug("Session", "New session started", "Session Id" to id)
        }
        repository.lastPauseTime = 0L
        repository.addToFlow(activityName)
    }

    /** A fragment with session key [fragmentKey] was shown and belongs in the flow. */
    @Synchronized
    fun onFragmentResumed(fragmentKey: String) {
        if (repository.sessionId != null) repository.addToFlow(fragmentKey)
    }

    /** An activity was paused: the session may end if no other one resumes in time. */
    @Synchronized
    fun onActivityPaused() {
        repository.lastPauseTime = System.currentTimeMillis()
        try {
            scheduleEndDetection(sessionEndThreshold)
        } catch (e: Exception) {
            // Without a scheduled check the session still ends on the next resume.
            BrimevioLog.logger.warnThrowable("Session", "Could not schedule session end detection", e)
        }
    }

    /** Ends the session if the app has been in the background long enough; true if it ended. */
    @Synchronized
    fun endSessionIfExpired(now: Long = System.currentTimeMillis()): Boolean {
        val pausedAt = repository.lastPauseTime
        val id = repository.sessionId ?: return false
        if (pausedAt == 0L || now - pausedAt < sessionEndThreshold) return false
        val start = repository.startTime
        // each screen lasted until the next one was shown, the last until the app went to the background
        val times = repository.flowTimes
        val durations = times.mapIndexed { i, shown -> maxOf(0L, (times.getOrNull(i + 1) ?: pausedAt) - shown) }
        postOffice.send(SessionInfoMessage(id, start, maxOf(0L, pausedAt - start), repository.flow, durations), SendPriority.SOON)
        repository.clear()
        BrimevioLog.logger.debug("Session", "Session ended", "Session Id" to id, "Duration" to pausedAt - start)
        return true
    }

    companion object {
        const val CONFIG_END_THRESHOLD = "session_end_threshold"
        /** Default session end threshold: 30 seconds in the background. */
        const val DEFAULT_END_THRESHOLD = 30_000L
    }
}
