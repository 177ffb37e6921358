/*
 * Handles a successful promote request. It overwrites the package's stored update date with a
 * fixed zero timestamp string and restarts at SplashActivity. onRemoved hides the loading overlay.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.PromoteActivity
import academy.capsule.leitner.app.android.views.activities.SplashActivity
import android.content.Intent
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase

class PromoteResponseCallback(private val activity:PromoteActivity): ApiRequest.ItemListener
{
    override fun onUpdated(response: String, code: Int)
    {
        // The reply body is not parsed. Only the callback firing triggers the date reset.
        AppDatabase.getInstance(activity.self).setPackageUpdateDate(activity.packageId, "0000-00-00 00:00:00")
        activity.startActivity(Intent(activity.self, SplashActivity::class.java))
        activity.finish()
    }

    override fun onAdded(response: String, code: Int){}

    override fun onRemoved(response: String, code: Int)
    {
        if(activity.presenter != null) activity.presenter!!.hide()
    }
}
