/*
 * Dismiss closes the shared popup and sets the dismissed flag, treating the instance as a
 * FullScreenHtmlView.
 */
package app.inapp.view

abstract class PopupMessageView: BaseInAppDisplayer(){
    override fun dismiss() {
        piamPopupView.dismiss()
        (this as FullScreenHtmlView).dismissed = true
    }
}
