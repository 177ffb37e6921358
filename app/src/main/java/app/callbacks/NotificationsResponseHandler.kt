/*
 * Parses an onUpdated response as a JSON object and hands it to
 * NotificationsActivity.loadNotifications; onRemoved hides the presenter if one is set.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.NotificationsActivity
import app.leitner.data.ApiRequest
import org.json.JSONException
import org.json.JSONObject

class NotificationsResponseHandler(val activity: NotificationsActivity) : ApiRequest.ItemListener {
    override fun onUpdated(response: String, code: Int) {
        try {
            val jso = JSONObject(response)
            NotificationsActivity.loadNotifications(activity, jso)
        } catch (e: JSONException) {
            // Malformed JSON is only printed, so nothing is loaded and the user sees no message.
            e.printStackTrace()
        }
    }

    override fun onRemoved(response: String, code: Int) {
        activity.presenter?.hide()
    }

    override fun onAdded(response: String, code: Int) {
    }
}
