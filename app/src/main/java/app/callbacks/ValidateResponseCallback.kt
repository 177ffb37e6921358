package app.callbacks

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.ValidateActivity
import app.leitner.data.ApiRequest

/**
 * Reacts to the verification-code request. Success shows the code-sent toast, and onRemoved hides
 * the activity's loading overlay when one is set.
 */
class ValidateResponseCallback(private val activity:ValidateActivity):ApiRequest.ItemListener
{
    override fun onUpdated(response: String, code: Int)
    {
        // The response body and code are ignored; only the callback firing triggers the toast.
        G.showToast(activity.self, activity.resources.getString(R.string.code_sended))
    }

    override fun onAdded(response: String, code: Int){}

    override fun onRemoved(response: String, code: Int)
    {
        if(activity.presenter != null) activity.presenter!!.hide()
    }

}
