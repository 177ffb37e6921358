package app.inapp.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.inapp.view.BaseInAppDisplayer
import app.log.BrimevioLog

class ActivityTracker: Application.ActivityLifecycleCallbacks {

    /**
     * Set only on resume. Cleared when that same activity pauses, stops or is destroyed; another
     * activity leaving (the screen that was left, stopping after the new one resumed) keeps it.
     */
    var currentActivity: Activity? = null
    var pendingDisplay: BaseInAppDisplayer? = null

    override fun onActivityPaused(activity: Activity?) {
        BrimevioLog.logger.trace("InAppMessaging", "Activity paused", "Name" to activity?.localClassName)
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityStopped(activity: Activity?) {
        BrimevioLog.logger.trace("InAppMessaging", "Activity stopped", "Name" to activity?.localClassName)
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activity?.apply {
            BrimevioLog.logger.trace("InAppMessaging", "Activity created", "Name" to localClassName)
        }
    }

    override fun onActivityStarted(activity: Activity?) {
        activity?.apply {
            BrimevioLog.logger.trace("InAppMessaging", "Activity started", "Name" to localClassName)
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        BrimevioLog.logger.trace("InAppMessaging", "Activity destroyed", "Name" to activity?.localClassName)
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity?) {
        activity?.apply {
            BrimevioLog.logger.trace("InAppMessaging", "Activity resumed","Name" to localClassName)
            currentActivity = this
            // Shows a waiting displayer on each resume, skipping a null or dismissed one. Nothing
            // here clears it, so it shows again on every resume until dismissed.
            pendingDisplay.takeIf { it?.isDismissed == false }?.show(this)
        }
    }
}
