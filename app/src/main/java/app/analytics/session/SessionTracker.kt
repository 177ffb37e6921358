package app.analytics.session

import analytics.session.ActivityFilter
import analytics.session.SessionFragmentInfo
import android.app.Activity
import app.analytics.SessionManager

/**
 * Feeds screen changes into the session: resumed activities (except those in
 * ActivityExceptionStore) and fragments whose SessionFragmentInfo says they belong in the flow.
 */
class SessionTracker(val sessionManager: SessionManager) {

    private val activityFilter = ActivityFilter<Activity>(this)

    /** Number of activities currently resumed that count for the session. */
    var resumedActivities = 0
        private set

    fun onActivityResumed(activity: Activity) {
        if (!activityFilter.test(activity)) return
        resumedActivities++
        sessionManager.onActivityResumed(activity.javaClass.simpleName)
    }

    fun onActivityPaused(activity: Activity) {
        if (!activityFilter.test(activity)) return
        resumedActivities = maxOf(0, resumedActivities - 1)
        sessionManager.onActivityPaused()
    }

    fun onFragmentResumed(fragmentInfo: SessionFragmentInfo) {
        if (fragmentInfo.shouldBeAddedToSession) sessionManager.onFragmentResumed(fragmentInfo.key)
    }
}
