/*
 * Handles the outcome of a login request: onUpdated opens the validation screen with the phone
 * number, onRemoved hides the presenter if one is set, and onAdded does nothing.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.LoginActivity
import academy.capsule.leitner.app.android.views.activities.ValidateActivity
import android.content.Intent
import app.leitner.data.ApiRequest

class LoginResponseHandler(
    val activity: LoginActivity,
    val phoneNumber: String
) : ApiRequest.ItemListener {
    override fun onUpdated(response: String, code: Int) {
        val intent = Intent(activity.self, ValidateActivity::class.java)
        // The receiving screen must read this exact key to get the number.
        intent.putExtra("phonenumber", phoneNumber)
        activity.startActivity(intent)
        // Finishing here drops the login screen, so pressing back from validation does not return
        // to it.
        activity.finish()
    }

    override fun onRemoved(response: String, code: Int) {
        activity.presenter?.hide()
    }

    override fun onAdded(response: String, code: Int) {
    }
}
