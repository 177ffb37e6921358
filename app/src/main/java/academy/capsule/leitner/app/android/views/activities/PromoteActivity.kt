package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.callbacks.BaseActivity
import app.leitner.data.AppUtils
import app.leitner.data.billing.IabHelper
import app.leitner.data.billing.SetupResult
import app.ui.views.ToolbarIconButton

/**
 * The screen for buying ("promoting") the package given by the "packageId" extra. The purchase
 * itself goes through [iabHelper]; once the server accepts it, PromoteResponseCallback restarts
 * the app from the splash screen.
 */
class PromoteActivity : BaseActivity() {
    val logTag = "PromoteActivity"
    var packageId = 0
    var iabHelper: IabHelper? = null

    val inventoryListener = object : IabHelper.QueryInventoryFinishedListener {
        override fun onQueryInventoryFinished(result: SetupResult) {
            Log.d(logTag, "Query inventory finished: " + result.response)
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
    }
}
