/*
 * onCreate reads packageId, which is -1 when the extra is missing, then fills the title and price
 * from it, wires the buy button and starts the store helper's setup with
 * PromoteSetupFinishedListener. The two listener fields carry the rest of the flow.
 * inventoryListener enables the button on a response of 0. purchaseListener, also on a response of
 * 0, covers the screen with a loading overlay and posts packageId and the purchase token, with the
 * auth token, to the purchase endpoint. onDestroy disposes the helper that onCreate created.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.callbacks.BaseActivity
import app.callbacks.PromoteResponseCallback
import app.callbacks.PromoteSetupFinishedListener
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.leitner.data.billing.IabHelper
import app.leitner.data.billing.SetupResult
import app.ui.views.LoadingOverlay
import app.ui.views.ToolbarIconButton

/**
 * The screen for buying ("promoting") the package given by the "packageId" extra: its name, its
 * stored price and the buy button. The purchase goes through [iabHelper] (the button works once the
 * store's inventory has been read); a paid purchase is sent to the server, and once the server
 * accepts it, PromoteResponseCallback restarts the app from the splash screen.
 */
class PromoteActivity : BaseActivity() {
    val logTag = "PromoteActivity"
    var packageId = 0
    var iabHelper: IabHelper? = null

    val inventoryListener = object : IabHelper.QueryInventoryFinishedListener {
        override fun onQueryInventoryFinished(result: SetupResult) {
            Log.d(logTag, "Query inventory finished: " + result.response)
            // Any response other than 0 leaves the button's enabled state as it was.
            if (result.response == 0) findViewById<View>(R.id.btnPromote).isEnabled = true
        }
    }

    val purchaseListener = object : IabHelper.OnIabPurchaseFinishedListener {
        override fun onIabPurchaseFinished(result: SetupResult, purchaseToken: String?) {
            Log.d(logTag, "Purchase finished: " + result.response)
            // Only response 0 goes on to the server; any other result returns before the overlay
            // or request.
            if (result.response != 0) return
            presenter = LoadingOverlay.show(findViewById<RelativeLayout>(R.id.rootView))
            val request = ApiRequest.create(self, "https://api.backend.example/purchase")
            request.addParam("package_id", packageId)
            request.addParam("purchase_token", purchaseToken)
            request.withAuthToken()
            request.method = -2
            // this@PromoteActivity is needed because a plain this here would be the listener
            // object, not the activity.
            request.send(PromoteResponseCallback(this@PromoteActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promote)
        packageId = intent.getIntExtra("packageId", -1)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        ToolbarIconButton.create(this, toolbar, R.drawable.ic_back, Gravity.RIGHT, View.OnClickListener { finish() })
        ToolbarIconButton.create(this, toolbar, R.drawable.pic_leitner_toolbar, Gravity.LEFT, null).layoutParams =
            Toolbar.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        findViewById<TextView>(R.id.tvTitle).text = AppUtils.getPackageTitle(this, packageId)
        // With packageId -1 or no matching row, moveToFirst is false and tvPrice keeps its layout
        // text; use closes the cursor either way.
        AppDatabase.getInstance(this).readableDatabase
            .rawQuery("select packagePrice from packages where packageId = ?", arrayOf(packageId.toString()))
            .use { if (it.moveToFirst()) findViewById<TextView>(R.id.tvPrice).text = getString(R.string.toman, it.getString(0)) }

        findViewById<View>(R.id.btnPromote).setOnClickListener {
            // iabHelper is assigned right after this within onCreate, before any click can be
            // handled, so the !! holds once the screen is shown.
            iabHelper!!.launchPurchaseFlow(packageId.toString(), purchaseListener)
        }
        iabHelper = IabHelper()
        iabHelper!!.startSetup(PromoteSetupFinishedListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        iabHelper?.dispose()
    }
}
