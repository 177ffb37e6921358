/*
 * Adds a goal to the store. First it removes any goal with the same name, along with that goal's
 * defined data entry and all of its view goal entries.
 */
package app.analytics.goals.store

import io.reactivex.functions.Consumer

internal class GoalAddHandler(
        private val goalStore: ActivityGoalsIndex
) : Consumer<Goal> {

    override fun accept(goal: Goal) {
        // A goal with the same name replaces the old one and drops its stored data
        val duplicateGoals = goalStore.goals
                .filter { goal.name == it.name }

        // Only the first goal with a matching name is removed.
        if (duplicateGoals.isNotEmpty()) {
            goalStore.goals.remove(duplicateGoals[0])
            // There must be a data key whose goal id equals the old goal's name, or [0] throws.
            goalStore.definedGoalsDataSet.keys
                    .filter { it.getGoalId() == duplicateGoals[0].name }[0]
                    .let { goalStore.definedGoalsDataSet.remove(it) }
            goalStore.definedViewGoalsDataSet.keys
                    .filter { it.goalId == duplicateGoals[0].name }
                    .forEach {
                        goalStore.definedViewGoalsDataSet.remove(it)
                    }
        }
        goalStore.goals.add(goal)
    }
}
