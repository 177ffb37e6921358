/*
 * Shows a message's raw HTML in a full-screen popup window over the current activity. Construction
 * registers the instance as an action listener with the in-app component. show reports the message
 * as triggered. Then, on the UI thread, it fills the shared popup with getView's WebView and the
 * full-screen configuration, and wires the close tag to DismissClickListener. The dismissed flag
 * starts true, turns false once the popup is shown and goes back to true on close; isDismissed
 * reports it.
 */
package app.inapp.view

import android.app.Activity
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import app.core.json.registry
import app.core.piam.R
import m.a.a.piam.layout.LayoutType
import app.component.impl.InAppComponent
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.internal.ComponentNotAvailableException
import androidx.core.widget.PopupWindowCompat
import app.init.Threads
import java.nio.charset.Charset

class FullScreenHtmlView(val message: PiamMessage): PopupMessageView() {
    init {
        registry
                .get(InAppComponent::class.java)
                ?.addActionListener(this)
                ?: throw ComponentNotAvailableException("inappmessaging")
    }

    var dismissed = true
    override val isDismissed get() = dismissed

    /**
     * Shows the [LayoutType.FULL_SCREEN_HTML] message over the given activity.
     */
    override fun show(activeActivity: Activity?){
        // With no activity to attach to, the message is reported dismissed instead of shown, and
        // nothing else happens.
        activeActivity ?: return piamInteractionManager.dismiss(message)
        piamInteractionManager.trigger(message)
        Threads.uiThread {
            val dialog = piamPopupView.apply {
                PopupWindowCompat.setWindowLayoutType(this, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
                contentView = getView()
                width = getConfiguration().width
                height = getConfiguration().height
                isTouchable = true
            }
            val mainActivityRoot = activeActivity.window.decorView
            dialog.showAtLocation(mainActivityRoot.rootView, getConfiguration().gravity, 0, 0)
            dismissed = false
            (dialog.contentView.findViewWithTag<View>("piam_close"))
                    ?.setOnClickListener(DismissClickListener(dialog, this@FullScreenHtmlView))
        }
    }

    override fun getView(): View {
        val view = View.inflate(context, R.layout.piam_fullscreen_html, null)
        val originalHtml = message.html ?: return view

        // The HTML is passed as base64 of its UTF-8 bytes so that loadData gets no characters it
        // would need escaped; with no HTML, the WebView stays empty.
        val encodedUrl = Base64.encodeToString(originalHtml.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
        (view.findViewById<WebView>(R.id.piam_container)).loadData(encodedUrl, "text/html; charset=utf-8", "base64")

        return view
    }

    override fun getConfiguration() = PopupConfiguration(LayoutType.FULL_SCREEN_HTML, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)

    fun getPiamMessage() = message
}
