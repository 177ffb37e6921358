/*
 * Turns the given switch off when its dialog is cancelled; the switch must be non-null.
 */
package app.settings.dialogs

import android.content.DialogInterface
import android.widget.Switch

internal class SwitchCancelListener(
    private val toggle: Switch?
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        toggle!!.isChecked = false
    }
}
