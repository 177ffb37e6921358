package app.analytics.goals.store

import app.utils.log.plog
import u.a.c0.Action

internal class GoalsStatsLogger(
    private val goalStore: ActivityGoalsIndex
) : Action {

    /**
     * Reads the goal list at run time, so it logs the state after the update.
     */
    override fun run() {
        plog.debug(
            "Analytics", "Goal", "Analytics goals have been updated",
            "Number of Goals" to goalStore.goals.size,
            "Goals" to goalStore.goals
        )
    }
}
