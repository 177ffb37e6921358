/*
 * Robolectric tests of the reminder path, in which an alarm or a direct call to
 * NotificationReceiver leaves a job that runReminderJob runs through NotificationService by hand.
 * One test books reminders from the main screen while the app is in the background and fires the
 * next alarm. It then checks the posted notification's layout and channel, checks that another
 * alarm replaced the one fired, and checks that tapping the notification starts SplashActivity.
 * The other test puts the app in front and expects no notification. The @Before step clears
 * JobIntentService's static enqueuer map so that each test's enqueue reaches its own JobScheduler.
 */
package academy.capsule.leitner.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import academy.capsule.leitner.app.android.views.activities.SplashActivity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.JobIntentService;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * JobIntentService keeps its enqueuer (holding the JobScheduler of the application that made it)
     * in a static map, which outlives the application of an earlier test in the same sandbox.
     */
    @Before
    public void forgetEarlierTestsJobScheduler() throws Exception {
        // Without this clear, enqueueWork could reuse an enqueuer built on an earlier test's
        // application, and getPendingJob(546) in runReminderJob would find nothing on this test's
        // scheduler.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Replaces the shadow ActivityManager's process list with a single entry for this package, so
     * any check of the app's own importance sees the given value.
     */
    private void setAppImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    /** What JobScheduler does with the job NotificationReceiver enqueued: the service handles it. */
    private void runReminderJob() {
        // Asserts that the job is pending before running it. The service is then built and
        // onHandleWork is called directly with an empty Intent, because nothing in the test runs
        // the pending job.
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(546));
        Robolectric.buildService(NotificationService.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void aBookedReminderPostsTheNotificationThatOpensTheAppAndBooksTheNext() throws Exception {
        MainActivity main = TestApp.startSignedIn("09120000201", "Sara");
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).view.performClick();
        // Idling after the click on the tab at index 2 lets that tab's content attach before
        // btnSave is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Saving books two alarms. The count is checked here and again after one alarm fires.
        main.findViewById(R.id.btnSave).performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);   // the user left the app

        // Fires only the earliest of the booked alarms, and idling the main looper delivers what
        // it carries before the job check.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        runReminderJob();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(11);
        assertEquals(R.layout.custom_push, notification.contentView.getLayoutId());
        assertEquals("id_product", notification.getChannelId());
        // Still two alarms after one fired, so handling the reminder booked the next one in its
        // place.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Sending the content PendingIntent and idling records the activity it starts, which must
        // be SplashActivity.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noReminderIsPostedWhileTheAppIsInFront() {
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        // The receiver is called directly instead of through an alarm. runReminderJob still finds
        // the job, so only the foreground state keeps notification 11 from being posted.
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class));
        runReminderJob();

        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(11));
    }
}
