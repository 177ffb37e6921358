package analytics.session

import android.app.Activity
import app.sdk.core.analytics.store.ActivityExceptionStore

/**
 * Rejects an activity when it is the last entry of the stored activity list.
 */
class ActivityFilter<T>(@JvmField val tracker: SessionTracker) : io.reactivex.functions.Predicate<Activity> {
    override fun test(activity: Activity): Boolean {
        return if (ActivityExceptionStore.activityExceptions.isNotEmpty()) {
            // Only the last stored name is compared, by simple class name, so earlier entries
            // never reject.
            !(ActivityExceptionStore.activityExceptions.last() == activity.javaClass.simpleName)
        } else {
            true
        }
    }
}
