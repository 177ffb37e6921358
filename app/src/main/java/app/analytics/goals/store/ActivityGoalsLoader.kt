/*
 * Builds a Completable that updates view goals for each indexed key matching the activity's simple
 * class name.
 */
package app.analytics.goals.store

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ActivityGoalsLoader(private val store: GoalStore) : Function<Activity, Completable> {
    override fun apply(activity: Activity): Completable {
        val activityName = activity.javaClass.simpleName
        return Observable.fromIterable(store.index.goalsByActivity.keys)
                .filter(ActivityNameFilter(activityName))
                .flatMapCompletable(ActivityGoalMapper(store, activity))
                .doOnError(ActivityUpdateErrorHandler(activity))
                .onErrorComplete()
    }
}
