/*
 * Parses the invite reply and passes the JSON object to InviteActivity.populate. On malformed JSON
 * it only prints the trace, so populate is not called. onRemoved hides the activity's loading
 * overlay if one is set.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.InviteActivity
import app.leitner.data.ApiRequest
import org.json.JSONException
import org.json.JSONObject

class InviteResponseCallback(private val activity:InviteActivity): ApiRequest.ItemListener
{
    override fun onUpdated(response:String, code:Int)
    {
        try
        {
            val json = JSONObject(response)
            InviteActivity.populate(activity, json)
        }
        catch (e:JSONException)
        {
            e.printStackTrace()
        }
    }

    override fun onAdded(response:String, code:Int){}

    override fun onRemoved(response:String, code:Int)
    {
        if(activity.presenter != null)
            activity.presenter!!.hide()
    }
}
