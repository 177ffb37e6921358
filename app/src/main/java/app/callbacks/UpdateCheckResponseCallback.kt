package app.callbacks

import academy.capsule.leitner.app.android.views.activities.DownloadActivity
import academy.capsule.leitner.app.android.views.activities.PackageActivity
import android.content.Intent
import app.leitner.data.ApiRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles a package update check. A non-empty update_url starts the words download with the whole
 * reply, while an empty one opens PackageActivity for packageId. Each branch and failure appends
 * its own marker through appendLog.
 */
class UpdateCheckResponseCallback(private val activity: DownloadActivity, private val packageId:Int): ApiRequest.ItemListener
{
    override fun onUpdated(response: String, code: Int)
    {
        try
        {
            activity.appendLog("a3")
            val jObj = JSONObject(response)
            // A reply with no update_url key throws JSONException. That logs a5 and leaves the
            // user on DownloadActivity.
            if(jObj.getString("update_url") != "")
            {
                activity.appendLog("a4")
                val updateUrl = jObj.getString("update_url")
                DownloadActivity.startWordsDownload(activity, updateUrl, packageId, jObj)
            }
            else
            {
                activity.appendLog("a6")
                val intent = Intent(activity.self, PackageActivity::class.java)
                intent.putExtra("packageId", packageId)
                activity.startActivity(intent)
                // The activity finishes after starting PackageActivity, so Back does not return to
                // the download screen.
                activity.finish()
            }
        }
        catch (e:JSONException)
        {
            activity.appendLog("a5")
            e.printStackTrace()
        }
    }

    override fun onAdded(response: String, code: Int)
    {
        // The raw response is appended to the log alongside the marker.
        activity.appendLog("a7 $response")

    }

    override fun onRemoved(response: String, code: Int){}

}
