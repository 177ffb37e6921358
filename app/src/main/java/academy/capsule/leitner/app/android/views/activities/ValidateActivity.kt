/*
 * Lets the user submit the code sent for a phone number, or ask for a new one. onCreate reads the
 * number from the phonenumber extra and shows it. It wires the send button and the keyboard's Go
 * action to verifyCode, and the change-phone and resend rows to ValidateClickListener. Each
 * request shows a LoadingOverlay on rootView and keeps it in presenter before sending, leaving the
 * reply to the callback it passes.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.callbacks.BaseActivity
import app.callbacks.LoginResponseCallback
import app.callbacks.ValidateResponseCallback
import app.leitner.data.ApiRequest
import app.ui.views.LoadingOverlay

class ValidateActivity : BaseActivity() {
    /**
     * Null when the launching intent has no phonenumber extra; both requests send it as given.
     */
    var phoneNumber: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate)
        phoneNumber = intent.getStringExtra("phonenumber")
        findViewById<TextView>(R.id.tvPhone).text = phoneNumber
        findViewById<Button>(R.id.btnSend).setOnClickListener(ValidateClickListener(0, this))

        findViewById<EditText>(R.id.edtCode).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                verifyCode(this@ValidateActivity)
                // Returning true consumes only the Go action; other actions return false and keep
                // their default handling.
                return@OnEditorActionListener true
            }
            false
        })

        findViewById<LinearLayout>(R.id.layoutChangePhone).setOnClickListener(ValidateClickListener(1, this))
        findViewById<LinearLayout>(R.id.layoutResendCode).setOnClickListener(ValidateClickListener(2, this))
    }

    companion object {
        @JvmStatic
        fun requestValidation(activity: ValidateActivity) {
            activity.presenter = LoadingOverlay.show(activity.findViewById<RelativeLayout>(R.id.rootView))
            val req = ApiRequest.create(activity.self, "https://api.backend.example/user/validate")
            req.method = ApiRequest.POST
            req.addParam("phonenumber", activity.phoneNumber)
            req.send(ValidateResponseCallback(activity))
        }

        @JvmStatic
        fun verifyCode(activity: ValidateActivity) {
            activity.presenter = LoadingOverlay.show(activity.findViewById<RelativeLayout>(R.id.rootView))
            val req = ApiRequest.create(activity.self, "https://api.backend.example/user/verify")
            req.method = ApiRequest.PUT
            req.addParam("phonenumber", activity.phoneNumber)
            req.addParam("validation_code", activity.findViewById<EditText>(R.id.edtCode).text.toString())
            req.send(LoginResponseCallback(activity))
        }
    }
}
