package app.inapp.view

import android.widget.PopupWindow

/**
 * Popup window in which in-app messages are displayed.
 */
class PiamPopupWindow : PopupWindow() {
    /**
     * Only delegates to PopupWindow.dismiss.
     */
    public override fun dismiss() {
        super.dismiss()
    }
}
