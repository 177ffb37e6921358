/*
 * Completion action that logs, at debug level, the number of goals in the store and the goals
 * themselves.
 */
package app.analytics.goals.store

import app.log.BrimevioLog as plog
import io.reactivex.functions.Action

internal class GoalsStatsLogger(
    private val goalStore: ActivityGoalsIndex
) : Action {

    override fun run() {
        plog.debug(
            "Analytics", "Goal", "Analytics goals have been updated",
            "Number of Goals" to goalStore.goals.size,
            "Goals" to goalStore.goals
        )
    }
}
