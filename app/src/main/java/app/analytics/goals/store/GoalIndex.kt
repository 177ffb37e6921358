package app.analytics.goals.store

import analytics.session.SessionFragmentInfo
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.Completable
import java.util.WeakHashMap

/**
 * Screen-side lookups for the goal [store]: view goals by activity, the fragments on screen with
 * their session keys, and the capture of view-goal values when a screen is left.
 */
class GoalIndex(private val store: GoalStore) {

    /** Fragments with a view, and their session info; main thread only. */
    private val fragmentInfos = WeakHashMap<Fragment, SessionFragmentInfo>()

    /** View goals shown directly in an activity (not in a fragment), each to its activity name. */
    val goalsByActivity: Map<GoalWrapper, String>
        get() = synchronized(store.definedViewGoalsDataSet) {
            store.definedViewGoalsDataSet.keys
                    .filter { it.viewGoal.fragment == null }
                    .associateWith { it.viewGoal.activity }
        }

    /** Records that [fragment] is shown with [info]; main thread. */
    fun onFragmentShown(fragment: Fragment, info: SessionFragmentInfo) {
        fragmentInfos[fragment] = info
    }

    /** Forgets [fragment] once its view is gone; main thread. */
    fun onFragmentHidden(fragment: Fragment) {
        fragmentInfos.remove(fragment)
    }

    /** The session info of [fragment] while it is shown, or null. */
    fun fragmentInfo(fragment: Fragment): SessionFragmentInfo? = fragmentInfos[fragment]

    /** The view of the fragment of [activity] whose session key is [fragmentKey], or null. */
    fun fragmentView(activity: Activity, fragmentKey: String): View? =
            fragmentInfos.entries.firstOrNull { (fragment, info) ->
                info.key == fragmentKey && fragment.activity === activity
            }?.key?.view

    /** Captures the values of the activity-level [viewGoals] shown in [activity]. */
    fun updateActivityViewGoals(viewGoals: List<GoalWrapper>, activity: Activity): Completable =
            store.onMainThread { store.captureVisible(viewGoals, activity) }

    /** Captures the values of the [viewGoals] shown in [fragment]. */
    fun updateFragmentViewGoals(viewGoals: List<GoalWrapper>, fragment: Fragment): Completable =
            store.onMainThread { fragment.activity?.let { store.captureVisible(viewGoals, it) } }
}
