/*
 * Maps settings clicks by type. Type 0 opens RemoveDataSheet through the parent fragment manager,
 * and type 1 asks for confirmation before removing downloaded data. The fragment must be a
 * SettingsFragment.
 */
package app.settings.dialogs

import app.settings.dialogs.progress.RemoveDataSheet
import android.view.View

class SettingsClickListener(val type: Int, val fragment: Any) : View.OnClickListener {
    override fun onClick(v: View) {

        when(type) {
            0 -> {
                // remove Progress
                val dialog = RemoveDataSheet()
                dialog.show((fragment as SettingsFragment).parentFragmentManager, null)
            }

            1 -> {
                SettingsFragment.showRemoveDataDialog(fragment as SettingsFragment)
            }
        }
    }
}
