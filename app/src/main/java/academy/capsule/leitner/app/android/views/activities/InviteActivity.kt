/*
 * Fills the invite screen from a JSON object: the user's invite code and counts, progress toward
 * the next gift level, and one row per discount code. onCreate lays out the toolbar and covers the
 * root view with a loading overlay, whose handle it keeps in presenter. It then sends an
 * authenticated request, and the response callback is given this activity. populate only touches
 * views created by setContentView in onCreate, so it must run after onCreate.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.views.customs.MyProgressBar
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.leitner.data.ApiRequest
import app.leitner.data.ResourceIds
import app.callbacks.BaseActivity
import app.callbacks.InviteResponseCallback
import app.ui.views.LoadingOverlay
import app.ui.views.ToolbarIconButton
import org.json.JSONObject
import unnamed.InviteClickListener

class InviteActivity : BaseActivity() {

    companion object {
        /**
         * Each section of the JSON is read only if its key exists. Inside a section that is
         * present, every getInt and getString call throws a JSONException when its key is missing.
         */
        @JvmStatic
        fun populate(inviteActivity: InviteActivity, jsonObject: JSONObject) {
            // Both counts start at 0, so without a "user" object the bar's filled count stays 0.
            var userInviteCount = 0
            var giftInviteCount = 0
            if (jsonObject.has("user")) {
                jsonObject.getJSONObject("user").apply {
                    userInviteCount = getInt("invite_count")
                    val inviteCode = getString("invite_code")
                    inviteActivity.findViewById<TextView>(ResourceIds.tvInviteCode).text = inviteCode
                    inviteActivity.findViewById<TextView>(ResourceIds.tvInstalledCount).text = "${getInt("all_invite_count")}"
                    inviteActivity.findViewById<TextView>(ResourceIds.tvPuchasedCount).text = "$userInviteCount"
                    // The share icon gets a mode 0 listener carrying the invite code. The discount
                    // rows below use mode 1 with their own code.
                    inviteActivity.findViewById<ImageView>(ResourceIds.imgShare).setOnClickListener(InviteClickListener(0, inviteActivity, inviteCode))
                }
            }
            if (jsonObject.has("gift_level")) {
                jsonObject.getJSONObject("gift_level").apply {
                    giftInviteCount = getInt("invite_count")
                    inviteActivity.findViewById<TextView>(ResourceIds.tvStartLevel).text = inviteActivity.getString(R.string.invite_user, 0)
                    // The level labels run from 0 to the gift level's invite_count, for example 0
                    // and 5 for a level that needs five invites.
                    inviteActivity.findViewById<TextView>(ResourceIds.tvEndLevel).text = inviteActivity.getString(R.string.invite_user, getInt("invite_count"))
                    inviteActivity.findViewById<TextView>(ResourceIds.tvPercent).text = inviteActivity.getString(R.string.percent, getInt("discount_percent"))
                }
            } else {
                inviteActivity.findViewById<LinearLayout>(ResourceIds.layoutNextLevel).visibility = View.GONE
                // Without a next gift level the bar is shown as full
                giftInviteCount = userInviteCount
            }
            // Filled count against target. With 3 user invites and a gift level of 5 the bar gets
            // (3, 5). With no gift level it gets (3, 3).
            inviteActivity.findViewById<MyProgressBar>(ResourceIds.prgInvite).setProgress(userInviteCount, giftInviteCount)

            if (jsonObject.has("discount_codes")) {
                jsonObject.getJSONArray("discount_codes").apply {
                    for (i in 0 until length()) {
                        val jsonObject = getJSONObject(i)
                        // The row is inflated with the list as parent but not attached, so it
                        // takes that parent's layout params and is added explicitly at the end of
                        // the loop.
                        val view = inviteActivity.layoutInflater.inflate(
                            R.layout.adapter_discount,
                            inviteActivity.findViewById<LinearLayout>(ResourceIds.layoutDiscountCodes),
                            false
                        )
                        val discountCode = jsonObject.getString("code")
                        view.findViewById<TextView>(ResourceIds.tvDiscountCode).text = discountCode
                        view.findViewById<TextView>(ResourceIds.tvDate).text = jsonObject.getString("validation_date_fa")
                        view.findViewById<TextView>(ResourceIds.tvAmount).text = jsonObject.getString("amount_text")
                        view.findViewById<TextView>(ResourceIds.tvPackage).text = jsonObject.getString("package_text")
                        view.findViewById<TextView>(ResourceIds.tvDesc).text = jsonObject.getString("description")
                        view.findViewById<LinearLayout>(ResourceIds.layoutMain).setOnClickListener(InviteClickListener(1, inviteActivity, discountCode))
                        // Rows are appended after any children already in the list. Nothing is
                        // removed first, so each call adds a full set of rows.
                        inviteActivity.findViewById<LinearLayout>(ResourceIds.layoutDiscountCodes).addView(view)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0, 0)
        ToolbarIconButton.create(self, findViewById(ResourceIds.toolbar), R.drawable.ic_back, Gravity.RIGHT, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        ToolbarIconButton.create(
            this, findViewById(ResourceIds.toolbar), R.drawable.pic_leitner_toolbar, Gravity.LEFT, null
        ).layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        presenter = LoadingOverlay.show(findViewById<ViewGroup>(R.id.rootView))
        // The request is marked to carry the auth token before it is sent. The callback holds the
        // activity so the response can reach its views.
        val request = ApiRequest.create(self, "https://api.flashcards.example/app/invite")
        request.withAuthToken()
        request.send(InviteResponseCallback(this))
    }
}
