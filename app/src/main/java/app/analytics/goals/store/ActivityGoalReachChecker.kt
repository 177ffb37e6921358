package app.analytics.goals.store

import app.analytics.session.SessionIdProvider
import app.messaging.local.UpstreamManager
import io.reactivex.Completable
import java.util.Collections

/**
 * Reports activity and fragment goals as reached, at most once per goal in each session.
 */
class ActivityGoalReachChecker(
        val goalStore: GoalStore,
        val messenger: UpstreamManager,
        val sessionIdProvider: SessionIdProvider
) {
    /** "sessionId/goalName" of the goals already reported. */
    private val reported: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Sends the reached report for [goal] unless it was sent in the current session or the goal
     * has been removed meanwhile.
     */
    fun checkGoal(goal: ActivityGoal): Completable = Completable.defer {
        val key = sessionIdProvider.getSessionId() + "/" + goal.name
        if (!goalStore.definedGoalsDataSet.containsKey(goal) || !reported.add(key)) {
            Completable.complete()
        } else {
            Completable.fromCallable(GoalReachedTask(SessionState(this, goal)))
                    .doOnError { reported.remove(key) }
        }
    }
}
