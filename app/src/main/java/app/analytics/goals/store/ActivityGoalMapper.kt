/*
 * Maps each goal wrapper to an index update of the activity's view goals, passing the wrapper as a
 * one-element list.
 */
package app.analytics.goals.store

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ActivityGoalMapper(val store: GoalStore, private val activity: Activity) : Function<GoalWrapper, Completable> {
    override fun apply(wrapper: GoalWrapper): Completable {
        return store.index.updateActivityViewGoals(listOf(wrapper), activity)
    }
}
