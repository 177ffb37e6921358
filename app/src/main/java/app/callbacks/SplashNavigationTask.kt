package app.callbacks

import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.IntroActivity2
import academy.capsule.leitner.app.android.views.activities.SplashActivity
import android.content.Intent
import app.leitner.data.AppUtils

/**
 * Chooses where the splash screen goes next. If is_show_intro is set, a launch carrying a data URI
 * goes through SplashActivity.route and any other launch opens the main activity. Otherwise the
 * intro is marked shown and IntroActivity2 starts. Both paths finish the splash activity.
 */
class SplashNavigationTask(private val activity:SplashActivity): Runnable
{
    override fun run() {
        // A missing preference counts as false, so a first launch takes the intro path.
        if(G.preferences.getBoolean("is_show_intro", false))
        {
            val dataIntent = activity.intent
            if (dataIntent.data != null)
            {
                SplashActivity.route(activity,    activity.intent.data!!)
            } else
            {
                SplashActivity.openMainActivity(activity)
            }
            activity.finish()
        }
        else
        {
            // Marked before the intro starts, so leaving the intro early still counts as shown.
            AppUtils.markIntroShown(activity.self)
            val intent = Intent(activity.applicationContext, IntroActivity2::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
