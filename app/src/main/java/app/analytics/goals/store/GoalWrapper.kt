package app.analytics.goals.store

import co.brimevio.plus.analytics.goal.ViewGoal

/**
 * A view goal together with the name of the goal it belongs to; the key under which the view's
 * captured value is kept in GoalStore.definedViewGoalsDataSet.
 */
data class GoalWrapper(val goalId: String, val viewGoal: ViewGoal)
