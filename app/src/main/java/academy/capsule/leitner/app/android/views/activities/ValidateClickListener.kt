/*
 * Routes clicks from ValidateActivity by kind: 0 verifies the code, 1 returns to login and
 * finishes the activity, 2 requests a new code; any other kind does nothing.
 */
package academy.capsule.leitner.app.android.views.activities

import android.content.Intent
import android.view.View

class ValidateClickListener(private val kind: Int, private val activity: ValidateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> ValidateActivity.verifyCode(activity)
            1 -> {
                val intent = Intent(activity.self, LoginActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
            2 -> ValidateActivity.requestValidation(activity)
        }
    }
}
