package app.analytics.goals.store

import io.reactivex.functions.Predicate

class GoalNameMatcher(private val goalName: String) : Predicate<GoalIdentity> {
    override fun test(t: GoalIdentity): Boolean {
        // Matches only button goals with this name that have no activity set.
        return t is ButtonGoal && t.getGoalName() == goalName && t.activity == null
    }
}
