/*
 * Routes clicks on the daily-settings screen to one action chosen by type. The fragment is cast to
 * DailyFragment only at click time, so any other object there throws ClassCastException.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.HelpNotifActivity
import android.content.Intent
import android.view.View
import android.widget.Switch
import app.settings.dialogs.progress.PackageSizeSheet

class DailyClickListener(val type: Int, val fragment: Any) : View.OnClickListener {
    override fun onClick(v: View) {

        val dailyFragment = fragment as DailyFragment
        when(type) {
            0 -> { // package size
                val dialog = PackageSizeSheet()
                dialog.show(dailyFragment.parentFragmentManager, null)
            }
            1 -> { // First reminder
                // A Switch toggles before its click listener runs, so isChecked is already the new
                // state. Turning it on opens the time picker for the firstReminder key. Turning it
                // off stores an empty string, which DailyFragment reads as off, and shows the off
                // label.
                if((dailyFragment.getCachedView(R.id.switchFirstReminder) as Switch).isChecked) {
                    DailyFragment.showTimePicker(dailyFragment, dailyFragment.getCachedView(R.id.switchFirstReminder) as Switch, "firstReminder")
                } else {
                    with (G.getPreferences().edit()) {
                        putString("firstReminder", "")
                        apply()
                    }
                    (dailyFragment.getCachedView(R.id.switchFirstReminder) as Switch).setText(R.string.first_reminder_is_off)
                }
            }
            2 -> { // Second reminder
                // Same rule as the first reminder, but for the secondReminder key and its own off
                // label.
                if((dailyFragment.getCachedView(R.id.switchSecondReminder) as Switch).isChecked) {
                    DailyFragment.showTimePicker(dailyFragment, dailyFragment.getCachedView(R.id.switchSecondReminder) as Switch, "secondReminder")
                } else {
                    with (G.getPreferences().edit()) {
                        putString("secondReminder", "")
                        apply()
                    }
                    (dailyFragment.getCachedView(R.id.switchSecondReminder) as Switch).setText(R.string.second_reminder_is_off)
                }
            }
            3 -> { // notification not work
                val intent = Intent(dailyFragment.activity, HelpNotifActivity::class.java)
                dailyFragment.startActivity(intent)
            }

            // Save reschedules reminders and shows a confirmation. Type values other than 0 to 4
            // fall through the when and do nothing.
            4 -> { // Save
                DailyFragment.showSavedToast(dailyFragment)
            }

        }
    }
}
