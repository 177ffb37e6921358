/*
 * Handles a close tap on the full-screen HTML popup: it reports the dismissal, closes the popup
 * window and marks its owner dismissed.
 */
package app.inapp.view

import android.view.View

internal class DismissClickListener(private val dialog: PiamPopupWindow,
                                    private val owner: FullScreenHtmlView): View.OnClickListener{
    override fun onClick(v: View?) {
        owner.piamInteractionManager.dismiss(owner.message)
        dialog.dismiss()
        owner.dismissed = true
    }
}
