package app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.brimevio.plus.BrimevioLifecycle
import java.lang.ref.WeakReference

/**
 * Follows the host app's activities to tell when the app moves between foreground and background,
 * and reports each move to [lifecycle]. Registered on the Application by the core initializer.
 */
class AppLifecycleTracker(private val lifecycle: BrimevioLifecycle) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var resumedActivity: WeakReference<Activity>? = null

    /** The activity resumed last, while it is still resumed. */
    val currentActivity: Activity? get() = resumedActivity?.get()

    val isAppInForeground: Boolean get() = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        // Configuration changes stop and restart the activity; only 0 -> 1 is a real move.
        startedActivities++
        if (startedActivities == 1 && !activity.isChangingConfigurations) lifecycle.onAppForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
        if (startedActivities == 0 && !activity.isChangingConfigurations) lifecycle.onAppBackground()
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity?.get() === activity) resumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
