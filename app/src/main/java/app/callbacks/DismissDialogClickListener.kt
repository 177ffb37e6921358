/*
 * Closes the given dialog whenever the view it is attached to is clicked.
 */
package app.callbacks

import android.view.View
import app.ui.dialogs.AlertDialog

class DismissDialogClickListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
