package co.brimevio.plus.notification.ui

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.component2.NotificationModuleComponent
import app.log.BrimevioLog
import app.messaging.local.UpstreamManager
import co.brimevio.plus.internal.ComponentRegistry
import m.a.a.json.MoshiProvider

/** Shows the page of a notification's web view action ([EXTRA_URL]). */
class WebViewActivity : Activity() {
    lateinit var moshi: MoshiProvider
    lateinit var upstreamManager: UpstreamManager

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        val component = ComponentRegistry[NotificationModuleComponent::class.java]
        if (url.isNullOrBlank() || component == null) {
            BrimevioLog.warn("Notification", "Web view opened without url or SDK", "Url" to url)
            finish()
            return
        }
        component.showWebView(this)
        webView = WebView(this).apply {
            @Suppress("SetJavaScriptEnabled")
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        setContentView(webView)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_MESSAGE_ID = "message_id"
    }
}
