/*
 * Tests AppUtils.scheduleNotification by reading back the alarms held by the shadow AlarmManager.
 * Reminder times go into G.preferences as hour and minute without zero padding. Booked times are
 * compared as a set of trigger instants, so neither order nor repeats count.
 */
package app.leitner.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.G;
import android.app.AlarmManager;
import android.content.Context;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private Set<Long> bookedTimes() {
        Set<Long> times = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        return times;
    }

    /** now moved on by the given minutes, at the start of that minute. */
    private static Calendar minuteFromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        // Seconds and milliseconds are cleared so the expected instant can match a booking made
        // from hour and minute alone.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String hourMinute(Calendar c) {
        // For 09:05 this gives 9:5, the unpadded form the reminder preferences hold.
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void aReminderTimeAlreadyBegunIsBookedForTomorrowALaterOneForItsOwnTime() {
        // The current minute has already begun when it is booked, so it must land on the same
        // minute tomorrow, while the time two minutes ahead stays today.
        Calendar begun = minuteFromNow(0);
        Calendar later = minuteFromNow(2);
        G.preferences.edit().putString("firstReminder", hourMinute(begun))
                .putString("secondReminder", hourMinute(later)).apply();

        AppUtils.scheduleNotification(app);

        begun.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(Set.of(begun.getTimeInMillis(), later.getTimeInMillis()), bookedTimes());
    }

    @Test
    public void unsetRemindersAreAtTenAndTwentyAndOneTurnedOffIsCancelled() {
        // With no reminders stored, two alarms are booked. Hour times 100 plus minute turns them
        // into 1000 and 2000, that is 10:00 and 20:00.
        AppUtils.scheduleNotification(app);
        Set<Long> times = bookedTimes();
        assertEquals(2, times.size());
        Set<Integer> hours = new HashSet<>();
        for (long t : times) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            hours.add(c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE));
        }
        assertEquals(Set.of(1000, 2000), hours);

        // An empty first reminder turns that reminder off, and booking again leaves a single
        // alarm.
        G.preferences.edit().putString("firstReminder", "").apply();
        AppUtils.scheduleNotification(app);
        assertEquals(1, bookedTimes().size());
    }
}
