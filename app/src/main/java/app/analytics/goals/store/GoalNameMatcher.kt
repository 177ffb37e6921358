/*
 * Passes only button goals with the given name and a null activity; button goals bound to an
 * activity fail.
 */
package app.analytics.goals.store

import io.reactivex.functions.Predicate

class GoalNameMatcher(private val goalName: String) : Predicate<GoalIdentity> {
    override fun test(goal: GoalIdentity): Boolean {
        return goal is ButtonGoal && goal.getGoalName() == goalName && goal.activity == null
    }
}
