/*
 * Builds the daily study settings screen: the package-size button, two reminder switches, a help
 * link for failing notifications and a save button. Each is wired to DailyClickListener with its
 * own type code. Switch labels and checked state come from the firstReminder and secondReminder
 * preferences, where an empty string means off. The companion functions serve the listener: one
 * opens a time picker whose choice goes to ReminderTimeListener, and the other reschedules
 * reminders and confirms with a toast.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.MainActivity
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.leitner.data.AppUtils
import app.ui.views.TypefaceApplier
import java.util.Calendar

class DailyFragment : BaseFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_daily, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        MainActivity.setupToolbar(activity, view)

        (getCachedView(R.id.btnPackageSize) as Button).setOnClickListener(DailyClickListener(0, this))

        (getCachedView(R.id.switchFirstReminder) as Switch).setOnClickListener(DailyClickListener(1, this))
        (getCachedView(R.id.switchSecondReminder) as Switch).setOnClickListener(DailyClickListener(2, this))

        (getCachedView(R.id.btnNotifNotWork) as Button).setOnClickListener(DailyClickListener(3, this))

        // reminders
        // first
        val firstReminder = G.getPreferences().getString("firstReminder", "10:0")
        // An absent key falls back to 10:0, so a fresh install shows the first reminder checked at
        // that time. Only an explicit empty string leaves it unchecked with the off label.
        if(firstReminder != "") {
            (getCachedView(R.id.switchFirstReminder) as Switch).setText(getString(R.string.reminder_format, firstReminder))
            (getCachedView(R.id.switchFirstReminder) as Switch).setChecked(true)
        } else {
            (getCachedView(R.id.switchFirstReminder) as Switch).setText(R.string.first_reminder_is_off)
        }

        // second
        val secondReminder = G.getPreferences().getString("secondReminder", "20:0")
        // Same rule, with a 20:0 fallback for the second reminder.
        if(secondReminder != "") {
            (getCachedView(R.id.switchSecondReminder) as Switch).setText(getString(R.string.reminder_format, secondReminder))
            (getCachedView(R.id.switchSecondReminder) as Switch).setChecked(true)
        } else {
            (getCachedView(R.id.switchSecondReminder) as Switch).setText(R.string.second_reminder_is_off)
        }

        (getCachedView(R.id.btnSave) as Button).setOnClickListener(DailyClickListener(4, this))

        TypefaceApplier(view)
        // Second pass over the switches' container with G.yekanEnNumFont, run after the whole-view
        // pass.
        TypefaceApplier(getCachedView(R.id.layoutSwitches) as LinearLayout, G.yekanEnNumFont)
    }

    fun getCachedView(id: Int): View? {
        if(viewCache == null) viewCache = HashMap()
        var result = viewCache?.get(id)
        if(result == null) {
            val root = view ?: return null
            result = root.findViewById(id)
            viewCache?.set(id, result)
        }
        return result
    }

    companion object {
        fun showSavedToast(fragment: DailyFragment) {
            // Runs before the null check on activity, so it is called even when the toast is
            // skipped for a detached fragment.
            AppUtils.scheduleReminders(fragment.activity)
            Toast.makeText(fragment.activity ?: return, R.string.saved, Toast.LENGTH_SHORT).show()
        }

        fun showTimePicker(fragment: DailyFragment, reminderSwitch: Switch, key: String) {
            // Use the current time as the default values for the time picker
            val now = Calendar.getInstance()
            // The picker opens at the current local time in 24-hour mode. Cancelling it is handed
            // to SwitchCancelListener for the same switch.
            val hour = now.get(Calendar.HOUR_OF_DAY)
            val minute = now.get(Calendar.MINUTE)

            // Create a new instance of TimePickerDialog
            val timePicker = TimePickerDialog(
                fragment.activity,
                ReminderTimeListener(fragment, key, reminderSwitch),
                hour, minute, true
            )
            timePicker.setOnCancelListener(SwitchCancelListener(reminderSwitch))
            timePicker.show()
        }
    }

    override fun onLoaded() {
        viewCache?.clear()
    }
}
