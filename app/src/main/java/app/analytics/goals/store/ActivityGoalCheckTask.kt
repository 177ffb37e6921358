package app.analytics.goals.store

import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * Builds, per subscription, the reach check of [goal].
 */
class ActivityGoalCheckTask(
        private val checker: ActivityGoalReachChecker,
        private val goal: ActivityGoal
) : Callable<CompletableSource> {
    override fun call(): CompletableSource = checker.checkGoal(goal)
}
