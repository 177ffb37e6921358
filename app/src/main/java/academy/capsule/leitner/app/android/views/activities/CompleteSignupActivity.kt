/*
 * Collects a name and an invite code and sends them as an authenticated PATCH request while a
 * loading overlay covers the screen. The button's click listener calls the companion's
 * submitSignup, which reads both fields, checks the name length and shows the overlay. It then
 * passes the response, with the activity, to CompleteSignupResponseCallback.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import app.callbacks.BaseActivity
import app.callbacks.CompleteSignupResponseCallback
import app.leitner.data.ApiRequest
import app.leitner.data.ResourceIds
import app.ui.views.LoadingOverlay

class CompleteSignupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_signup)

        // Each press reads the fields again, so edits made after a rejected attempt are picked up.
        findViewById<Button>(ResourceIds.btnSend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitSignup(this@CompleteSignupActivity)
            }
        })
    }

    companion object {
        fun submitSignup(activity: CompleteSignupActivity) {
            val code = activity.findViewById<EditText>(ResourceIds.edtCode).text.toString()
            val name = activity.findViewById<EditText>(ResourceIds.edtName).text.toString()
            // Only names longer than three characters are sent. Shorter or blank names just show a
            // toast. The invite code is sent as typed, even when empty.
            if (name.length > 3) {
                // Stored in presenter, where CompleteSignupResponseCallback, which receives the
                // activity, can reach it.
                activity.presenter = LoadingOverlay.show(activity.findViewById<RelativeLayout>(ResourceIds.rootView))
                val request = ApiRequest.create(activity.self, "https://api.app.example/user")
                request.addParam("name", name)
                request.addParam("invite_code", code)
                request.withAuthToken()
                // The method is set before send, so this request goes out as PATCH.
                request.method = ApiRequest.PATCH
                request.send(CompleteSignupResponseCallback(activity))
            } else {
                // No request is sent and no overlay is shown here, so presenter keeps its earlier
                // value.
                G.showToast(activity.self, "Please check your name")
            }
        }
    }
}
