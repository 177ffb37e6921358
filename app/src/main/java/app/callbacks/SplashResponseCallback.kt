/*
 * Parses the startup reply and passes the JSON object to SplashActivity.handleStartupResponse.
 * Unparsable text only prints a stack trace, and the added and removed events do nothing.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.SplashActivity
import app.leitner.data.ApiRequest
import org.json.JSONException
import org.json.JSONObject

class SplashResponseCallback(private val activity: SplashActivity):ApiRequest.ItemListener
{
    override fun onUpdated(response:String, code:Int)
    {
        try
        {
            val jObj = JSONObject(response)
            SplashActivity.handleStartupResponse(activity, jObj)
        }
        catch (e:JSONException)
        {
            e.printStackTrace()
        }
    }
    override fun onAdded(response:String, code:Int){}
    override fun onRemoved(response:String, code:Int){}
}
