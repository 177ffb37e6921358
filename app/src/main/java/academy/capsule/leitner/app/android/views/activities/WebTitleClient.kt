/*
 * Sets the given toolbar title to the page's title each time a page finishes loading.
 */
package academy.capsule.leitner.app.android.views.activities

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

class WebTitleClient(private val toolbarTitle: TextView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        toolbarTitle.text = view.title
    }
}
