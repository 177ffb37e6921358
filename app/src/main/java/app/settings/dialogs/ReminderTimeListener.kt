/*
 * Stores a picked reminder time in preferences under the given key as hour:minute text and shows
 * it in the switch's label.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import android.app.TimePickerDialog
import android.widget.Switch
import android.widget.TimePicker

internal class ReminderTimeListener(
    private val fragment: DailyFragment,
    private val prefKey: String,
    private val toggle: Switch?
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Values are not zero-padded, so 9:05 is stored as 9:5.
        G.getPreferences().edit().putString(prefKey, "$hourOfDay:$minute").apply()
        toggle!!.text = fragment.getString(R.string.reminder_format, "$hourOfDay:$minute")
    }
}
