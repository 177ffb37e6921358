/*
 * On onUpdated, shows a toast, stores the submitted name and email in the shared preferences, and
 * closes the profile screen; onRemoved hides the presenter.
 */
package app.callbacks

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.ProfileActivity
import app.leitner.data.ApiRequest

class SettingsSaveResponseHandler(
    val activity: ProfileActivity,
    val name: String,
    val email: String
) : ApiRequest.ItemListener {
    override fun onUpdated(response: String, code: Int) {
        // The toast is shown before finish, while the activity's context is still in use.
        G.showToast(activity.self, activity.getString(R.string.settings_saved_successfully))
        G.preferences
            .edit()
            .putString("name", name)
            .putString("email", email)
            .apply()
        activity.finish()
    }

    override fun onRemoved(response: String, code: Int) {
        activity.presenter?.hide()
    }

    override fun onAdded(response: String, code: Int) {
    }
}
