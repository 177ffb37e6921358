/*
 * Each test hands the app a JSON payload through TestApp.deliver and then checks what it causes:
 * posted notifications via the shadow NotificationManager, alarms via the shadow AlarmManager, or
 * report parcels via TestApp.sentUpstream. Before each test, a loopback HttpServer serves a 4x4
 * PNG for /img/ paths, so the image, icon and sound URLs in the payloads resolve locally. Setup
 * starts WorkManager and completes lifecycle registration before any message arrives. Assertions
 * wait through TestApp.waitFor, or through loops that idle the main looper and sleep, because some
 * work runs on background threads or after wall-clock delays.
 */
package co.brimevio.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import app.core.api.AppComponent;
import co.brimevio.plus.internal.ComponentRegistry;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

/** Notifications from a downstream message delivered to the app's FCM service: built, shown and reported. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The Robolectric application, used for the alarm and notification services and for the shared
     * preferences file.
     */
    private Context context;
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestApp.startWorkManager();
        ComponentRegistry.INSTANCE.get(AppComponent.class).getLifecycle().registrationComplete();   // registered: reports may go up
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The PNG is built once and the same bytes are sent on every successful /img/ request.
        byte[] png = png();
        server.createContext("/img/", exchange -> {
            boolean found = !exchange.getRequestURI().getPath().contains("missing");
            // A length of -1 tells HttpServer there is no body, so a path containing "missing"
            // gets a bare 404. Any other path gets 200 with the exact PNG length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            // Closing ends the exchange in both branches, including the 404 one that never opens
            // the body stream.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Delay 0 closes the server at once without waiting for open exchanges, which frees the
        // port for the next test's server.
        server.stop(0);
    }

    private static byte[] png() {
        // Any decodable image works here; for the PNG format, Android ignores the quality argument
        // of 100.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The list is queried fresh on each call, so polling lambdas see notifications posted after
     * the previous check.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The upstream parcels sent so far. */
    static String upstream() {
        // Each sent intent's extras are turned into text and joined with newlines, so one contains
        // check searches every parcel sent so far.
        return TestApp.sentUpstream().stream().map(i -> String.valueOf(i.getExtras())).collect(Collectors.joining("\n"));
    }

    /** Waits until an upstream parcel holds this text. */
    static void awaitUpstream(String text) throws InterruptedException {
        try {
            TestApp.waitFor(() -> upstream().contains(text));
        } catch (AssertionError e) {
            // The error is rethrown with the current upstream text, so a timeout shows which
            // reports did arrive.
            throw new AssertionError("no " + text + " in " + upstream());
        }
    }

    @Test
    public void aNotificationMessageIsShownAndReportedPublished() throws Exception {
        TestApp.deliver("message_id", "p1", "t1", "{\"message_id\":\"n1\",\"title\":\"Hello\",\"content\":\"Words today\","
                + "\"image\":\"" + base + "/img/big.png\",\"icon\":\"" + base + "/img/icon.png\","
                + "\"buttons\":[{\"btn_id\":\"b1\",\"btn_content\":\"Open\",\"btn_action\":{\"action_type\":\"A\"}},"
                + "{\"btn_id\":\"b2\",\"btn_content\":\"Later\",\"btn_action\":{\"action_type\":\"D\"}}]}");
        // Posting happens off the test thread, so the test waits for exactly one notification
        // before inspecting it.
        TestApp.waitFor(() -> posted().size() == 1);
        Notification notification = posted().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Words today", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        // The actions follow the order of the "buttons" array: b1 "Open" first, then b2 "Later".
        assertEquals(2, notification.actions.length);
        assertEquals("Open", notification.actions[0].title.toString());
        assertEquals("Later", notification.actions[1].title.toString());
        awaitUpstream("\"orig_msg_id\":\"n1\",\"status\":1");
    }

    private AlarmManager alarms() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void aScheduledNotificationPostsWhenItsAlarmFiresAndIsBookedAgainAfterABoot() throws Exception {
        // The message is scheduled 3,600,000 ms (one hour) ahead, so nothing is posted until the
        // alarm is fired by hand.
        long at = System.currentTimeMillis() + 3_600_000;
        TestApp.deliver("message_id", "p2", "t1", "{\"message_id\":\"s1\",\"title\":\"Later\",\"wrapper_id\":\"w1\",\"scheduled_time\":" + at + "}");
        TestApp.waitFor(() -> shadowOf(alarms()).getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getScheduledAlarms().get(0);
        // The alarm triggers at exactly the payload's scheduled_time.
        assertEquals(at, alarm.getTriggerAtMs());
        assertTrue(posted().isEmpty());

        // the device restarts: its alarms are gone, and the boot books it again
        alarms().cancel(alarm.operation);
        // The stored boot_time is set 86,400,000 ms (one day) back before the broadcast. commit()
        // writes synchronously, so the value is stored before the boot receiver runs.
        context.getSharedPreferences("brimevio_notification_state", Context.MODE_PRIVATE).edit()
                .putLong("boot_time", System.currentTimeMillis() - 86_400_000L).commit();
        // setPackage makes the boot broadcast explicit, so it reaches only this app's receivers.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        TestApp.waitFor(() -> shadowOf(alarms()).getScheduledAlarms().size() == 1);
        alarm = shadowOf(alarms()).getScheduledAlarms().get(0);
        assertEquals(at, alarm.getTriggerAtMs());
        assertTrue(posted().isEmpty());

        // The test sends the PendingIntent itself and does not advance any clock.
        alarm.operation.send();   // the alarm fires
        TestApp.waitFor(() -> posted().size() == 1);
        assertEquals("Later", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theCancelMessageStopsAScheduledNotification() throws Exception {
        long at = System.currentTimeMillis() + 3_600_000;
        TestApp.deliver("message_id", "p3", "t1", "{\"message_id\":\"s2\",\"title\":\"Later\",\"wrapper_id\":\"w2\",\"scheduled_time\":" + at + "}");
        TestApp.waitFor(() -> shadowOf(alarms()).getScheduledAlarms().size() == 1);
        // This delivery carries only wrapper_id "w2", the id the scheduled message s2 was booked
        // under.
        TestApp.deliver("message_id", "p4", "t3", "{\"wrapper_id\":\"w2\"}");
        TestApp.waitFor(() -> shadowOf(alarms()).getScheduledAlarms().isEmpty());

        context.getSharedPreferences("brimevio_notification_state", Context.MODE_PRIVATE).edit()
                .putLong("boot_time", System.currentTimeMillis() - 86_400_000L).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        // With no event to wait for, the test idles the main looper and then sleeps one second, so
        // late background work would show before absence is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());   // nor does a boot book it again
        assertTrue(posted().isEmpty());
    }

    @Test
    public void anExpiredMessageIsReportedAndNotShown() throws Exception {
        // The expiry lies 1000 ms in the past at delivery time.
        TestApp.deliver("message_id", "p5", "t1", "{\"message_id\":\"e1\",\"title\":\"Old\",\"expiry\":" + (System.currentTimeMillis() - 1000) + "}");
        awaitUpstream("\"orig_msg_id\":\"e1\",\"status\":9");
        assertTrue(posted().isEmpty());
    }

    @Test
    public void aMessageThatDoesNotParseIsReportedParseFailed() throws Exception {
        // "buttons" is a string here, not the array the first test sends.
        TestApp.deliver("message_id", "p6", "t1", "{\"message_id\":\"bad1\",\"title\":\"Hi\",\"buttons\":\"none\"}");
        awaitUpstream("\"orig_msg_id\":\"bad1\",\"status\":6");
        assertTrue(posted().isEmpty());
    }

    @Test
    public void anImageStepThatFailsPastItsLimitIsSkipped() throws Exception {   // the build fails once, then goes without the picture
        // The limit must be set before delivery; "1" allows one attempt for the image step.
        ComponentRegistry.INSTANCE.get(AppComponent.class).getConfig().setString("notif_build_step_max_attempts_image", "1");
        TestApp.deliver("message_id", "p7", "t1", "{\"message_id\":\"i1\",\"title\":\"Pic\",\"image\":\"" + base + "/img/missing.png\"}");
        // At most 120 rounds, each idling 10 s of looper time and sleeping 500 ms, so the loop
        // sleeps at most 60 s of real time.
        for (int i = 0; i < 120 && posted().isEmpty(); i++) {   // WorkManager retries after its backoff, by the wall clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(500);
        }
        assertEquals(1, posted().size());
        // The notification is posted anyway, with no picture extra.
        assertNull(posted().get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aMessageWithItsOwnSoundAndAPriorityUsesTheSilentChannelOfThatPriority() throws Exception {
        String sound = base + "/img/sound.ogg";
        // The shadow media player gets this URL as a 1000 ms clip with no preparation delay, so
        // the sound can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestApp.deliver("message_id", "p8", "t1", "{\"message_id\":\"c1\",\"title\":\"Ding\",\"priority\":2,\"sound_url\":\"" + sound + "\"}");
        TestApp.waitFor(() -> posted().size() == 1);
        // The channel id ends in the payload's priority, 2.
        assertEquals("__brimevio_notif_silent_channel_id2", posted().get(0).getChannelId());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel("__brimevio_notif_silent_channel_id2");
        assertNull(channel.getSound());
        // In this test, priority 2 yields a channel of IMPORTANCE_HIGH.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void aMessageKeptWhileNotificationsAreOffIsShownOnceWhenTheAppComesBack() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off when k1 arrives, so it is reported with status 4 and not posted.
        shadowOf(manager).setNotificationsEnabled(false);
        TestApp.deliver("message_id", "p9", "t1", "{\"message_id\":\"k1\",\"title\":\"Kept\"}");
        awaitUpstream("\"orig_msg_id\":\"k1\",\"status\":4");
        shadowOf(manager).setNotificationsEnabled(true);
        // setup() drives a new activity to the resumed state.
        Robolectric.buildActivity(Activity.class).setup();   // the app comes to the foreground
        // The loop checks at most 80 times, 500 ms apart, so it waits up to 40 s.
        for (int i = 0; i < 80 && posted().isEmpty(); i++) {   // after 15 s
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
        }
        assertEquals(1, posted().size());
        assertEquals("Kept", posted().get(0).extras.getString(Notification.EXTRA_TITLE));

        // within the hour a second kept message waits
        shadowOf(manager).setNotificationsEnabled(false);
        TestApp.deliver("message_id", "p10", "t1", "{\"message_id\":\"k2\",\"title\":\"Kept too\"}");
        awaitUpstream("\"orig_msg_id\":\"k2\",\"status\":4");
        shadowOf(manager).setNotificationsEnabled(true);
        // The first activity is set up and stopped, then a second one is resumed, which takes the
        // app to the background and back.
        Robolectric.buildActivity(Activity.class).setup().stop();
        Robolectric.buildActivity(Activity.class).setup();
        // The 17 s sleep outlasts the 15 s delay noted at the first loop, so a second post would
        // already have happened.
        Thread.sleep(17_000);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one, because k2 is not posted within the hour.
        assertEquals(1, posted().size());
    }
}
