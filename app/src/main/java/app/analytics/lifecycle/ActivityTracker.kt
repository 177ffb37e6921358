/*
 * Bridges Android lifecycle callbacks to the session and goal code, with the goal store's index as
 * the shared state. Activity creation hooks the fragment tracker into each FragmentActivity.
 * Fragment resume records the fragment's session info in the index before any goal check runs.
 * Fragment pause reads that info back, and view destruction removes it. Each goal gets its own
 * checker, and its failure is logged and turned into completion, so one bad goal does not stop the
 * rest.
 */
package app.analytics.lifecycle

import analytics.session.SessionFragmentInfo
import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.analytics.goals.store.ActivityButtonGoalCompletable
import app.analytics.goals.store.ActivityGoalChecker
import app.analytics.goals.store.ActivityGoalsLoader
import app.analytics.goals.store.FragmentButtonGoalCompletable
import app.analytics.goals.store.FragmentGoalsLoader
import app.analytics.goals.store.GoalManager
import app.analytics.session.SessionTracker
import app.log.BrimevioLog
import app.utils.rx.subscribeLogged
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The analytics module's view of the app's screens. On resume of an activity or fragment it
 * feeds the session and checks the goals of that screen (reach goals are reported, button goals
 * get their click listener wrapped); on pause it captures the values of the screen's view goals.
 * Registered with Application.registerActivityLifecycleCallbacks; it adds fragment callbacks to
 * each FragmentActivity.
 */
class ActivityTracker(
        private val sessionTracker: SessionTracker,
        private val goalManager: GoalManager
) : Application.ActivityLifecycleCallbacks {

    private val fragmentTracker = FragmentTracker()

    /**
     * The true flag makes the callbacks fire for nested child fragments as well, so their goals
     * are tracked too.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
                ?.registerFragmentLifecycleCallbacks(fragmentTracker, true)
    }

    /**
     * The session hears of the resume before any goal check is started for this activity name.
     */
    override fun onActivityResumed(activity: Activity) = guard("resume") {
        sessionTracker.onActivityResumed(activity)
        val store = goalManager.goalStore
        val name = activity.javaClass.simpleName
        // Without onErrorComplete, one failing checker would end flatMapCompletable with an error
        // and dispose the checks still running for the other goals.
        Observable.fromIterable(store.activityGoals(name))
                .flatMapCompletable { ActivityGoalChecker(goalManager, activity).apply(it).onErrorComplete { logError(it) } }
                .subscribeLogged("Goal")
        Observable.fromIterable(store.activityButtonGoals(name))
                .flatMapCompletable { ActivityButtonGoalCompletable(goalManager, activity).apply(it).onErrorComplete { logError(it) } }
                .subscribeLogged("Goal")
    }

    override fun onActivityPaused(activity: Activity) = guard("pause") {
        ActivityGoalsLoader(goalManager.goalStore).apply(activity).subscribeLogged("Goal")
        sessionTracker.onActivityPaused(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    /** Runs [block] so that an analytics failure is logged and never reaches the host app. */
    private fun guard(event: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            BrimevioLog.logger.errorThrowable("Analytics", "Error while tracking screen $event", e)
        }
    }

    /**
     * Returning true makes onErrorComplete treat every failure as completion. Extra data pairs are
     * logged only when the throwable is an AnalyticsException.
     */
    private fun logError(t: Throwable): Boolean {
        BrimevioLog.logger.errorThrowable("Analytics", "Goal check failed", t,
                *((t as? co.brimevio.plus.analytics.AnalyticsException)?.data ?: arrayOf()))
        return true
    }

    /** Session info of [fragment]: its id name (or tag), its activity and its parent chain. */
    private fun fragmentInfo(fragment: Fragment): SessionFragmentInfo {
        // An id of 0 means the fragment has no container id, so its tag or class name is used
        // instead. A nonzero id resolves to its resource entry name, or to the number itself when
        // no resource has that id.
        val id = if (fragment.id != 0) {
            try {
                fragment.resources.getResourceEntryName(fragment.id)
            } catch (e: Resources.NotFoundException) {
                fragment.id.toString()
            }
        } else {
            fragment.tag ?: fragment.javaClass.simpleName
        }
        // The parent chain is built recursively up to the outermost fragment. A detached fragment
        // gets an empty activity name.
        return SessionFragmentInfo(
                fragment.javaClass.simpleName,
                id,
                fragment.activity?.javaClass?.simpleName ?: "",
                fragment.parentFragment?.let { fragmentInfo(it) }
        )
    }

    private inner class FragmentTracker : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * The info is stored in the index first, so pause handling and view lookups by session key
         * can find this fragment.
         */
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = guard("fragment resume") {
            val info = fragmentInfo(f)
            val store = goalManager.goalStore
            store.index.onFragmentShown(f, info)
            sessionTracker.onFragmentResumed(info)
            // Without an activity, the session is still fed, but no goal checks run.
            val activity = f.activity ?: return@guard
            Observable.fromIterable(store.fragmentGoals(info.key))
                    .flatMapCompletable { ActivityGoalChecker(goalManager, activity).apply(it).onErrorComplete { logError(it) } }
                    .subscribeLogged("Goal")
            Observable.fromIterable(store.fragmentButtonGoals(info.key))
                    .flatMapCompletable { FragmentButtonGoalCompletable(goalManager, f).apply(it).onErrorComplete { logError(it) } }
                    .subscribeLogged("Goal")
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = guard("fragment pause") {
            // A fragment that was never recorded, for example because its resume failed before
            // onFragmentShown, is skipped.
            val info = goalManager.goalStore.index.fragmentInfo(f) ?: return@guard
            (FragmentGoalsLoader(goalManager).apply(info to f) as Completable).subscribeLogged("Goal")
        }

        /**
         * The entry is dropped only when the view is gone, not on pause, so the paused fragment's
         * view can still be found while its values are captured.
         */
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            goalManager.goalStore.index.onFragmentHidden(f)
        }
    }
}
