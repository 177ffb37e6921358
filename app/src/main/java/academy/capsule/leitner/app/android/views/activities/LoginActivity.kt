/*
 * Collects a phone number, checks its length and posts it with the stored push token to the login
 * endpoint, handing the reply to LoginResponseHandler. The send button and the keyboard's Go
 * action both call requestLogin. Two other buttons open WebActivity with a page address in the
 * "url" extra. The handlers sit in the companion object and take the activity as a parameter, so
 * every view lookup and launch goes through that instance.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import app.leitner.data.ApiRequest
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.MyFirebaseMessagingService
import app.leitner.data.ResourceIds
import app.callbacks.BaseActivity
import app.callbacks.LoginResponseHandler
import app.ui.views.LoadingOverlay
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<Button>(ResourceIds.btnSend).setOnClickListener { requestLogin(this) }

        findViewById<EditText>(ResourceIds.edtPhonenumber).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Go action is consumed; returning false for any other action leaves the
                // keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    requestLogin(this@LoginActivity)
                    return true
                }else{
                    return false
                }
            }
        })
        findViewById<Button>(ResourceIds.btnTerms).setOnClickListener { openTerms(this) }
        findViewById<Button>(ResourceIds.btnPrivacy).setOnClickListener{ openPrivacyPolicy(this) }
    }


    companion object {
        fun openTerms(context: LoginActivity)
        {
            val intent = Intent(context.self, WebActivity::class.java);
            intent.putExtra("url", "https://api.service.example/app/terms")
            context.startActivity(intent)
        }
        fun openPrivacyPolicy(context: LoginActivity)
        {
            val intent = Intent(context.self, WebActivity::class.java);
            intent.putExtra("url", "https://www.service.example/privacypolicy/")
            context.startActivity(intent)
        }
        fun requestLogin(context: LoginActivity) {
            val phonenumber: String = context.findViewById<EditText>(ResourceIds.edtPhonenumber).text.toString()
            val fcmToken: String? = MyFirebaseMessagingService.getStoredToken(context)
            // Only an input of exactly 11 characters is sent. An empty field or any other length,
            // for example 10 digits, falls to the else branch and no request is made.
            if (phonenumber.length == 11) {
                // The loading overlay is shown over the root view and kept in presenter before the
                // request goes out.
                context.presenter = LoadingOverlay.show(context.findViewById<RelativeLayout>(ResourceIds.rootView))
                val request = ApiRequest.create(context, "https://api.service.example/user/login")
                request.method = ApiRequest.POST
                request.addParam("phonenumber", phonenumber)
                request.addParam("firebase_token", fcmToken)
                // LoginResponseHandler receives the activity and the same phone number that was
                // posted.
                request.send(LoginResponseHandler(context, phonenumber))
            } else {
                G.showToast(context.self, "Please check your number")
            }
        }
    }
}
