/*
 * Parses an onUpdated response as JSON and passes it to ProfileActivity.loadPayments; onRemoved
 * hides a loading overlay.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.ProfileActivity
import app.leitner.data.ApiRequest
import app.ui.views.LoadingOverlay
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class ProfileResponseHandler(
    val activity: ProfileActivity,
    val overlay: Ref.ObjectRef<LoadingOverlay>
) : ApiRequest.ItemListener {
    override fun onUpdated(response: String, code: Int) {
        try {
            val jso = JSONObject(response)
            ProfileActivity.loadPayments(activity, jso)
        } catch (e: JSONException) {
            // Malformed JSON is only printed, and no payments are loaded.
            e.printStackTrace()
        }
    }

    override fun onRemoved(response: String, code: Int) {
        // The overlay is read from the Ref holder only at this point, so it can be assigned after
        // the handler is built, but it must not be null here.
        overlay.element!!.hide()
    }

    override fun onAdded(response: String, code: Int) {
    }
}
