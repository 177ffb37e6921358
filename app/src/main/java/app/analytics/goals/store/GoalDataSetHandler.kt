package app.analytics.goals.store

import io.reactivex.functions.Consumer

/**
 * Builds the runtime data of a newly added goal (its runtime form and view-goal slots) and
 * saves the store.
 */
class GoalDataSetHandler(private val goalStore: GoalStore) : Consumer<Goal> {
    override fun accept(goal: Goal) {
        goalStore.addDataSet(goal)
        goalStore.save()
    }
}
