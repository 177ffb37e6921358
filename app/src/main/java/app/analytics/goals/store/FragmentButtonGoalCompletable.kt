/*
 * Turns a button goal into a Completable that loads its view data from the goal store, maps it
 * against the fragment, passes the result to a listener and discards the value.
 */
package app.analytics.goals.store

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class FragmentButtonGoalCompletable(private val goalManager: GoalManager, private val fragment: Fragment) : Function<ButtonGoal, Completable> {
    override fun apply(goal: ButtonGoal): Completable {
        return goalManager.goalStore.getButtonViewData(goal)
                .map(FragmentViewDataMapper(fragment))
                .doOnSuccess(ButtonGoalListener(goalManager, goal, fragment)).ignoreElement()
    }
}
