/*
 * Handles the reply to the signup-completion request. Success returns the user to SplashActivity,
 * and onRemoved hides the activity's loading overlay.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.CompleteSignupActivity
import academy.capsule.leitner.app.android.views.activities.SplashActivity
import android.content.Intent
import app.leitner.data.ApiRequest

class CompleteSignupResponseCallback(private val activity: CompleteSignupActivity):ApiRequest.ItemListener
{
    // The response body and code are not read; the callback firing is enough.
    override fun onUpdated(response: String, code: Int)
    {
        // Finishing removes this screen from the back stack, so Back from the splash screen does
        // not return here.
        activity.finish()
        activity.startActivity(Intent(activity.self, SplashActivity::class.java))
    }

    override fun onAdded(response: String, code: Int){}

    override fun onRemoved(response: String, code: Int)
    {
        if(activity.presenter != null) activity.presenter!!.hide()
    }

}
