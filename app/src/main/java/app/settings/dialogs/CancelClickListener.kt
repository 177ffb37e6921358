/*
 * Click listener that only dismisses the AlertDialog it was built with.
 */
package app.settings.dialogs

import android.view.View
import app.ui.dialogs.AlertDialog

internal class CancelClickListener(
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
