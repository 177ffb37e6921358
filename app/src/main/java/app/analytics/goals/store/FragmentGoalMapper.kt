/*
 * Maps each goal wrapper to an index update of the fragment's view goals, passing the wrapper as a
 * one-element list.
 */
package app.analytics.goals.store

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class FragmentGoalMapper(val store: GoalStore, private val fragment: Fragment) : Function<GoalWrapper, Completable> {
    override fun apply(wrapper: GoalWrapper): Completable {
        return store.index.updateFragmentViewGoals(listOf(wrapper), fragment)
    }
}
