/*
 * Saves the dialect picked in a settings spinner to preferences under the key dialect and confirms
 * it with a toast.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import kotlin.jvm.internal.Ref

internal class DialectSpinnerListener(
    private val fragment: SettingsFragment,
    private val suppressFlag: Ref.BooleanRef,
    private val items: ArrayList<String>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // While the shared flag is true, selections are ignored; ResetFlagRunnable sets it back to
        // false.
        if (!suppressFlag.element) {
            // Any item other than the localized American label is stored as british.
            val dialect = if (items[position] == fragment.getString(R.string.dialect_american)) "american" else "british"
            G.getPreferences().edit().putString("dialect", dialect).apply()
            fragment.activity?.let { Toast.makeText(it, R.string.saved, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
