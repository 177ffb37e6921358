/*
 * Robolectric tests of MyFirebaseMessagingService. Intents shaped like Firebase's broadcasts are
 * passed to handleIntent, and each notification it posts is found by its title so that its tap
 * intent can be read back. The first test stores a new token and starts the app again so that it
 * subscribes to its topic. It then shows that a pushed notification whose click_action is an app
 * link opens SplashActivity, which forwards to ArticlesActivity. The second test covers each form
 * of click_action: a web URL, another scheme, plain text, and none.
 */
package academy.capsule.leitner.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.views.activities.ArticlesActivity;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import academy.capsule.leitner.app.android.views.activities.SplashActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.FirebaseApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private Context context;
    private MyFirebaseMessagingService service;

    @Before
    public void createService() {
        context = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Hands a message to the service as Firebase's receiver does. */
    private void deliver(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Taking nanoTime gives each delivery its own message id, which the Firebase service uses
        // to drop repeated messages, so several deliveries in one test are all handled.
        intent.putExtra("google.message_id", "m" + System.nanoTime());
        intent.putExtra("from", "/topics/android_leitner");
        // Extras arrive as key and value pairs: index i is a key and i + 1 is its value, so an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        service.handleIntent(intent);
    }

    /** The notification posted with this title. */
    private Notification posted(String title) {
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            // The title must match EXTRA_TITLE exactly. The first match in the shadow's list is
            // returned, and no match fails the test.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private static Intent tapOf(Notification notification) {
        // Reads back the Intent the PendingIntent was built with, without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aTokenIsKeptAndAPushedLinkOpensItsScreen() throws Exception {
        TestApp.backend();
        TestApp.signIn("09128080018", "Nima");
        // The NEW_TOKEN intent hands the token to the service. It is checked only after the
        // restarted splash has gone on to MainActivity.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));
        // the app started again, on the Firebase its manifest starts: it subscribes the topic and goes on
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        TestApp.next(again, MainActivity.class);
        assertEquals("tok-1", MyFirebaseMessagingService.Companion.getStoredToken(context));
        // FirebaseMessaging queues the topic subscription until Google Play services takes it
        Context firebase = FirebaseApp.getInstance().getApplicationContext();
        // The subscription is written to Firebase's own preferences asynchronously, so this polls
        // until that queue names the android_leitner topic.
        TestApp.waitFor(() -> firebase.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("S!android_leitner"));

        // A notification payload given as a JSON string under the notification extra, with an app
        // link as its click_action.
        deliver("notification", "{\"title\":\"مقاله تازه\",\"body\":\"Read it\",\"click_action\":\"leitner://app/articles\"}");
        Notification shown = posted("مقاله تازه");
        // Notifications from this service use the leitner_id channel, while the reminder test
        // expects id_product.
        assertEquals("leitner_id", shown.getChannelId());
        assertEquals("Read it", shown.extras.getString(Notification.EXTRA_TEXT));

        // the tap opens the app's link filter, whose start-up routes to the articles
        Intent tap = tapOf(shown);
        // Resolving the tap intent through the package manager shows that SplashActivity's filter
        // receives the link, before the splash is actually started with it.
        assertEquals(SplashActivity.class.getName(),
                context.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        TestApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        TestApp.next(splash, ArticlesActivity.class);
    }

    @Test
    public void theClickActionDecidesWhatATapStarts() {
        // a notification part with a web url opens it
        deliver("gcm.n.e", "1", "gcm.n.title", "Site", "gcm.n.body", "Visit", "gcm.n.click_action", "https://site.example/a");
        // With gcm.n.e set to 1 the gcm.n.* extras form the notification part. A click_action
        // starting with https stays the data of an ACTION_VIEW intent.
        Intent web = tapOf(posted("Site"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://site.example/a", web.getDataString());
        // another scheme carries the data as query parameters
        deliver("gcm.n.e", "1", "gcm.n.title", "Package", "gcm.n.click_action", "leitner://app/package", "id", "2");
        assertEquals("leitner://app/package?b=b&id=2", tapOf(posted("Package")).getDataString());
        // plain text is the action to start, with the data as extras
        deliver("gcm.n.e", "1", "gcm.n.title", "Daily", "gcm.n.click_action", "OPEN_DAILY", "tab", "2");
        // Text without a scheme becomes the intent's action, and the data pair tab=2 becomes a
        // string extra.
        Intent action = tapOf(posted("Daily"));
        assertEquals("OPEN_DAILY", action.getAction());
        assertEquals("2", action.getStringExtra("tab"));
        // The text is used only as an action and is not parsed as a URI, so the data stays null.
        assertNull(action.getData());
        // no click action: a bare view intent
        deliver("notification", "{\"title\":\"Hi\",\"body\":\"Hello\"}");
        // This payload has no click_action, so the tap falls back to ACTION_VIEW with no data.
        Intent bare = tapOf(posted("Hi"));
        assertEquals(Intent.ACTION_VIEW, bare.getAction());
        assertNull(bare.getData());
    }
}
