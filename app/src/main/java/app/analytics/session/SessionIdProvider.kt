package app.analytics.session

import app.analytics.SessionRepository
import java.util.UUID

/**
 * Gives the id of the current analytics session, starting a session when there is none.
 */
class SessionIdProvider(private val repository: SessionRepository) {

    /** The current session's id; starts a new session if none is stored. */
    @Synchronized
    fun getSessionId(): String = repository.sessionId ?: renewSessionId()

    /** Starts a new session now and returns its id. */
    @Synchronized
    fun renewSessionId(): String {
        val id = UUID.randomUUID().toString().replace("-", "").substring(0, ID_LENGTH)
        repository.start(id, System.currentTimeMillis())
        return id
    }

    private companion object {
        const val ID_LENGTH = 16
    }
}
