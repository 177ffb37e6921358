package app.analytics.goals.store

import app.goal.model.GoalType
import co.brimevio.plus.analytics.goal.ViewGoal

/**
 * A goal definition received from the server: reached when the user opens an activity, sees a
 * fragment or clicks a button. [viewGoals] are views whose values are reported with it. Goals are
 * told apart by [name]; a new goal replaces the old one with the same name.
 */
abstract class Goal {
    abstract val name: String
    abstract val activity: String
    abstract val viewGoals: List<ViewGoal>
    abstract val goalType: GoalType
}
