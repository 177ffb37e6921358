/*
 * Tests the daily settings tab of the home screen: session sizes per package, chosen in a sheet,
 * and the two reminder switches, which are saved and booked as alarms. openDailyTab signs in and
 * selects tab 2, and openSizeSheet opens the size sheet from that tab and returns its list, one
 * row per package with a spinner. Settings land in G.preferences under package_size plus the
 * package id and under firstReminder and secondReminder. Alarms are read back from the shadow
 * AlarmManager.
 */
package app.settings.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.views.activities.HelpNotifActivity;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import androidx.fragment.app.Fragment;
import app.settings.dialogs.progress.PackageSizeSheet;
import com.google.android.material.tabs.TabLayout;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    static MainActivity openDailyTab(String phone) throws Exception {
        MainActivity main = TestApp.startSignedIn(phone, "Sara");
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).view.performClick();
        // Idling runs the tab change so the tab's views exist before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static ListView openSizeSheet(MainActivity main) {
        main.findViewById(R.id.btnPackageSize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a fragment, so it is found among the activity's fragments, and its list is
        // lstContent in that fragment's view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PackageSizeSheet) {
                return f.requireView().findViewById(R.id.lstContent);
            }
        }
        // If no such fragment exists after the click, the test fails at once.
        throw new AssertionError("no package size sheet");
    }

    @Test
    public void dailySettingsStoreSizeAndRemindersAndBookThem() throws Exception {
        MainActivity main = openDailyTab("09120000191");

        // session size of the first package (id 1): the last choice, 100
        ListView list = openSizeSheet(main);
        Spinner size = list.getChildAt(0).findViewById(R.id.spPackageSize);
        // The spinner's last choice is 100. Selecting it is stored for that row's package straight
        // away, before any save.
        size.setSelection(size.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, G.preferences.getInt("package_size1", 0));
        // The sheet is closed through the latest dialog before the tab's own controls are used.
        ShadowDialog.getLatestDialog().dismiss();

        // first reminder off, second reminder off and on again at 21:05
        Switch first = main.findViewById(R.id.switchFirstReminder);
        Switch second = main.findViewById(R.id.switchSecondReminder);
        // Turning the first reminder off stores an empty time and shows the off text.
        first.performClick();
        assertEquals("", G.preferences.getString("firstReminder", null));
        assertEquals(main.getString(R.string.first_reminder_is_off), first.getText().toString());
        // The first click turns the second reminder off; the second click turns it on again and
        // opens a time picker.
        second.performClick();
        second.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked time is stored as hour and minute without zero padding.
        assertEquals("21:5", G.preferences.getString("secondReminder", null));
        assertEquals(main.getString(R.string.reminder_format, "21:5"), second.getText().toString());

        // save books the one reminder left on, at its next 21:05
        main.findViewById(R.id.btnSave).performClick();
        assertEquals(main.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Only the second reminder is on, so saving books exactly one alarm, at 21:05.
        assertEquals(1, alarms.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        // The help button for reminders that do not work opens a screen of its own.
        main.findViewById(R.id.btnNotifNotWork).performClick();
        TestApp.next(main, HelpNotifActivity.class);
    }

    @Test
    public void sizeSheetOffersFiveToHundredAndKeepsEachPackagesOwnSize() throws Exception {
        MainActivity main = openDailyTab("09120000192");
        // A size is stored for package 2 before the sheet opens, so its row must show that value.
        G.preferences.edit().putInt("package_size2", 60).apply();

        ListView list = openSizeSheet(main);
        // Four packages give four rows, and each spinner offers 11 choices from 5 to 100.
        assertEquals(4, list.getAdapter().getCount());
        Spinner unset = list.getChildAt(0).findViewById(R.id.spPackageSize);
        Spinner stored = list.getChildAt(1).findViewById(R.id.spPackageSize);
        assertEquals(11, unset.getCount());
        assertEquals("5", unset.getItemAtPosition(0));
        assertEquals("100", unset.getItemAtPosition(10));
        // A package with no stored size shows 20, and 20 is then found stored for it, while the 60
        // stored earlier is kept.
        assertEquals("20", unset.getSelectedItem());
        assertEquals("60", stored.getSelectedItem());
        assertEquals(20, G.preferences.getInt("package_size1", 0));
        assertEquals(60, G.preferences.getInt("package_size2", 0));
    }
}
