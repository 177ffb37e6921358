package app.callbacks

import android.view.View
import app.ui.dialogs.ReportDialog

class DismissDialogClickListener(val dialog: ReportDialog) : View.OnClickListener {
    /**
     * Closes the dialog without sending a report; the clicked view is ignored.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
