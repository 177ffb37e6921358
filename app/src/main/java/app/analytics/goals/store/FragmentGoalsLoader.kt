package app.analytics.goals.store

import androidx.fragment.app.Fragment
import analytics.session.SessionFragmentInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FragmentGoalsLoader(
    private val goalManager: GoalManager
) : Function<Pair<SessionFragmentInfo, Fragment>, Any> {

    override fun apply(sessionFragmentActivity: Pair<SessionFragmentInfo, Fragment>): Any {
        // Errors go to FragmentGoalsCallback and are then dropped by onErrorComplete, so an error
        // never reaches the subscriber; the returned value is a Completable even though it is
        // typed as Any.
        val (fragmentInfo, fragment) = sessionFragmentActivity

        // View goals defined for the given fragment
        return Observable.fromIterable(goalManager.goalStore.definedViewGoalsDataSet.keys)
            .filter(ParentKeyMapper(fragmentInfo))
            .flatMapCompletable(FragmentGoalMapper(goalManager.goalStore, fragment))
            .doOnError(FragmentGoalsCallback(fragmentInfo))
            .onErrorComplete()
    }
}
