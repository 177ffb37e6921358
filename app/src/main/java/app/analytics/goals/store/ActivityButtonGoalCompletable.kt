/*
 * Turns a button goal into a Completable that loads its view data from the goal store, maps it
 * against the activity, passes the result to a listener and discards the value.
 */
package app.analytics.goals.store

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ActivityButtonGoalCompletable(private val goalManager: GoalManager, private val activity: Activity) : Function<ButtonGoal, Completable> {
    override fun apply(goal: ButtonGoal): Completable {
        return goalManager.goalStore.getButtonViewData(goal)
                .map(ActivityViewDataMapper(activity))
                .doOnSuccess(ActivityButtonGoalListener(goalManager, goal, activity)).ignoreElement()
    }
}
