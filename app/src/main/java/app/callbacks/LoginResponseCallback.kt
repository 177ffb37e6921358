/*
 * Finishes a login. It reads the user object from the reply and stores the token, phone number,
 * promoted package details and name in G.preferences. It then shows a loading overlay and sends an
 * authenticated progress request, whose reply goes to ProgressSyncResponseCallback. A JSON error
 * prints its trace and sends nothing further. onRemoved hides the overlay.
 */
package app.callbacks

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.ValidateActivity
import android.widget.RelativeLayout
import app.leitner.data.ApiRequest
import app.leitner.data.ResourceIds
import app.ui.views.LoadingOverlay
import org.json.JSONException
import org.json.JSONObject

class LoginResponseCallback(private val activity: ValidateActivity): ApiRequest.ItemListener
{
    override fun onUpdated(response: String, code: Int)
    {
        try
        {
            val jObj = JSONObject(response).getJSONObject("user")
            // The name is kept to pass to ProgressSyncResponseCallback, which branches on whether
            // it is empty.
            val name = jObj.getString("name")
            // Missing api_token, promoted_packages_details or name keys throw JSONException before
            // anything is saved.
            G.preferences.edit()
                    .putString("api_token", jObj.getString("api_token"))
                    .putString("phoneNumber", activity.phoneNumber)
                    .putString("promoted_packages_details", jObj.getString("promoted_packages_details"))
                    .putString("name", jObj.getString("name")).apply()
            G.showToast(activity.self, activity.getString(R.string.you_are_logged_in_successfully))
            // The new overlay replaces presenter. The same instance is handed to
            // ProgressSyncResponseCallback, so either callback can hide it.
            activity.presenter = LoadingOverlay.show(activity.findViewById<RelativeLayout>(ResourceIds.rootView))
            val context = activity.self
            val overlay = activity.presenter
            val request = ApiRequest.create(context, "https://backend.example/progress")
            // Must run before send so the progress request carries the auth token.
            request.withAuthToken()
            request.send(ProgressSyncResponseCallback(overlay, context, name))
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }
    }

    override fun onAdded(response: String, code: Int){}

    override fun onRemoved(response: String, code: Int)
    {
        if(activity.presenter != null) activity.presenter!!.hide()
    }

}
