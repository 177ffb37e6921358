/*
 * Click listener that dismisses the AlertDialog it was given, and nothing else.
 */
package app.settings.dialogs.progress

import android.view.View
import app.ui.dialogs.AlertDialog

internal class DismissClickListener(
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
