/*
 * Applies the server's word progress after login. A non-empty progresses array replaces local
 * progress, the needGetProgress flag is cleared and the packagesUpdate table is emptied. The user
 * then goes to CompleteSignupActivity if the name is empty, or to SplashActivity otherwise.
 * onRemoved hides the overlay given at construction.
 */
package app.callbacks

import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.CompleteSignupActivity
import academy.capsule.leitner.app.android.views.activities.SplashActivity
import android.content.Intent
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.ui.views.LoadingOverlay
import org.json.JSONException
import org.json.JSONObject

class ProgressSyncResponseCallback internal constructor(private val overlay: LoadingOverlay?, private val activity:BaseActivity?, private val name:String):ApiRequest.ItemListener
{
    override fun onUpdated(response: String, code: Int)
    {
        try
        {
            val jObj = JSONObject(response)
            // A reply without a progresses array throws here, before any flag or table changes, so
            // needGetProgress keeps its old value.
            val progresses = jObj.getJSONArray("progresses")
            // An empty array keeps existing local progress. The flag and table steps below still
            // run.
            if (progresses.length() > 0)
            {
                AppDatabase.getInstance(activity).replaceWordProgresses(progresses)
            }
            G.preferences.edit().putBoolean("needGetProgress", false).apply()
            AppDatabase.getInstance(activity).clearTable("packagesUpdate")
            // For example, a login reply whose user name is empty routes to signup completion.
            if (name == "")
            {
                activity?.startActivity(Intent(activity, CompleteSignupActivity::class.java))
            } else
            {
                activity?.startActivity(Intent(activity, SplashActivity::class.java))
            }
            // Finished after the new screen is started, so the login screen is not left on the
            // back stack.
            activity?.finish()
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }
    }

    override fun onAdded(response: String, code: Int){}

    override fun onRemoved(response: String, code: Int)
    {
        if(overlay != null) overlay!!.hide()
    }

}
