/*
 * Casts a goal identity to ButtonGoal; any other goal type throws ClassCastException.
 */
package app.analytics.goals.store

import io.reactivex.functions.Function

internal object ButtonGoalCaster : Function<GoalIdentity, ButtonGoal> {
    override fun apply(goal: GoalIdentity): ButtonGoal {
        return goal as ButtonGoal
    }
}
