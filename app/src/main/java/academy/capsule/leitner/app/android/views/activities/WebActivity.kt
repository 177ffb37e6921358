/*
 * Shows a web page inside the app under a toolbar with a back button and a title. The address
 * comes from the url query parameter of the launching intent's data, or else from a url extra, and
 * passes through ApiRequest.baseUrl before loading. A progress layout stays visible until the page
 * reports 100, and WebTitleClient replaces the title when loading finishes.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.callbacks.BaseActivity
import app.leitner.data.ApiRequest
import app.ui.views.ToolbarIconButton
import app.ui.views.ToolbarTextView

class WebActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        ToolbarIconButton.create(this, findViewById(R.id.toolbar), R.drawable.ic_back, Gravity.RIGHT, View.OnClickListener { finish() })

        val toolbarTitle = ToolbarTextView(self, R.string.app_name, findViewById(R.id.toolbar), Gravity.LEFT)
        toolbarTitle.setTextColor(resources.getColor(R.color.textWhite))

        findViewById<WebView>(R.id.web).setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The progress row is hidden only at 100 and shows again if a later load reports
                // less.
                findViewById<LinearLayout>(R.id.layoutPrg).visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        })

        findViewById<WebView>(R.id.web).setWebViewClient(WebTitleClient(toolbarTitle))

        val url: String? = if (intent.data != null) {
            intent.data!!.getQueryParameter("url")
        } else if (intent.extras != null) {
            intent.extras!!.getString("url")
        } else {
            ""
        }
        // A link without a url parameter gives null, and then no page is loaded.
        if (url != null)
        {
            findViewById<WebView>(R.id.web).loadUrl(ApiRequest.baseUrl(url))
        }
    }
}
