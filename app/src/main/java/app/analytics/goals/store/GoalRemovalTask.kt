package app.analytics.goals.store

import app.log.BrimevioLog
import java.util.concurrent.Callable

/**
 * Removes the goals named [goalNames] with all their collected data, then saves the store.
 */
class GoalRemovalTask(
        private val goalStore: GoalStore,
        private val goalNames: List<String>
) : Callable<Unit> {
    override fun call() {
        val removed = goalStore.removeGoalsByName(goalNames)
        goalStore.save()
        BrimevioLog.logger.debug("Analytics", "Analytics goals have been removed",
                "Requested" to goalNames, "Removed" to removed, "Number of Goals" to goalStore.goals.size)
    }
}
