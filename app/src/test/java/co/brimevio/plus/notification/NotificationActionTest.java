/*
 * Checks what happens when a posted notification's PendingIntents are used. Each test delivers a
 * t1 parcel and takes the notification recorded by Robolectric's NotificationManager shadow. The
 * saved intent of its content, button or delete PendingIntent is then handed straight to
 * NotificationActionService. The started activity, badge broadcasts, remaining notifications and
 * upstream reports (read through NotificationTest.awaitUpstream) show the outcome for each action
 * type. Setup registers an activity for https views and starts a local HTTP server that the web
 * view and download actions fetch from.
 */
package co.brimevio.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.core.api.AppComponent;
import co.brimevio.plus.internal.ComponentRegistry;
import co.brimevio.plus.notification.ui.PopupDialogActivity;
import co.brimevio.plus.notification.ui.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** A posted notification's click, button, dismiss and actions, its PendingIntents sent as the system would. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {
    private Application app;
    private HttpServer server;
    /**
     * Address of the local server, including the port the system picked.
     */
    private String base;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.startWorkManager();
        ComponentRegistry.INSTANCE.get(AppComponent.class).getLifecycle().registrationComplete();   // registered: events may go up
        // Gives the package manager an activity that handles https ACTION_VIEW intents in the
        // default and browsable categories, so URL actions have an activity to resolve to.
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);   // a browser, for web addresses
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addCategory(Intent.CATEGORY_BROWSABLE);
        browser.addDataScheme("https");
        ComponentName browserActivity = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets status 200 and the same three-byte body APK. The download test reads
            // this body back from the saved file.
            byte[] body = "APK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops at once, with no delay for exchanges still open.
        server.stop(0);
    }

    private static List<Notification> posted() {
        // The notifications currently posted, as the shadow records them. A cancelled notification
        // no longer appears, which the button test relies on.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }


    /** Delivers a notification message with these extra fields and returns the notification the SDK posted. */
    private static Notification show(String id, String fields) throws Exception {
        // The caller's fields are appended after a fixed title, so they must start without a
        // leading comma.
        TestApp.deliver("message_id", "p" + id, "t1", "{\"message_id\":\"" + id + "\",\"title\":\"Hi\"," + fields + "}");
        // Waits for exactly one posted notification, so each test shows a single one.
        TestApp.waitFor(() -> posted().size() == 1);
        return posted().get(0);
    }

    /** Sends the PendingIntent to the action service, as the system does on a click or a swipe. */
    private void send(PendingIntent pendingIntent) throws Exception {
        // Drains any activities started before this point, so the next getNextStartedActivity
        // returns only what this intent starts.
        while (shadowOf(app).getNextStartedActivity() != null) {   // only what the click starts
        }
        // The PendingIntent is never fired. Its saved intent is checked to target
        // NotificationActionService and is then passed to onHandleIntent directly.
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(NotificationActionService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(NotificationActionService.class, intent).create().get().onHandleIntent(intent);
        TestApp.waitFor(() -> true);
    }

    /** The activity started by the body click of a notification whose action is this JSON. */
    private Intent clickBodyWith(String id, String action) throws Exception {
        send(show(id, "\"action\":" + action).contentIntent);
        // Null when the action starts no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent lastBadge() {
        // Only BADGE_COUNT_UPDATE broadcasts count, and the last one is the current badge. With
        // none sent, get(-1) throws.
        List<Intent> badges = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).collect(Collectors.toList());
        return badges.get(badges.size() - 1);
    }

    @Test
    public void aBodyClickIsReportedLowersTheBadgeAndOpensTheApp() throws Exception {
        Notification notification = show("c1", "\"action\":{\"action_type\":\"A\"}");
        // Posting the notification raised the badge to 1. The click brings it back to 0.
        assertEquals(1, lastBadge().getIntExtra("badge_count", -1));
        send(notification.contentIntent);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Action type A starts the app's launch activity.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
        assertEquals(0, lastBadge().getIntExtra("badge_count", -1));
        // The reported click carries the message id, action clicked, and a pub_time.
        NotificationTest.awaitUpstream("\"orig_msg_id\":\"c1\",\"action\":\"clicked\",\"pub_time\":");
        assertEquals(1, posted().size());   // a body click leaves closing to auto-cancel
    }

    @Test
    public void aButtonClickRunsItsOwnActionAndCancelsTheNotification() throws Exception {
        Notification notification = show("b1", "\"buttons\":[{\"btn_id\":\"go\",\"btn_content\":\"Go\","
                + "\"btn_action\":{\"action_type\":\"U\",\"url\":\"https://example.org/page\"}}]");
        // actions[0] is the first button's PendingIntent. Its U action opens the URL, and the
        // click also cancels the notification.
        send(notification.actions[0].actionIntent);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/page", started.getDataString());
        assertTrue(posted().isEmpty());
        // The report names the button by its btn_id, go.
        NotificationTest.awaitUpstream("\"orig_msg_id\":\"b1\",\"action\":\"clicked\",\"btn_id\":\"go\"");
    }

    @Test
    public void aSwipeAwayIsReportedDismissed() throws Exception {
        // deleteIntent is what a swipe sends. It starts no activity and is reported as dismissed.
        send(show("d1", "\"action\":{\"action_type\":\"A\"}").deleteIntent);
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationTest.awaitUpstream("\"orig_msg_id\":\"d1\",\"action\":\"dismissed\"");
    }

    @Test
    public void theIntentActionStartsTheIntentItDescribes() throws Exception {
        Intent started = clickBodyWith("i1", "{\"action_type\":\"I\",\"action\":\"android.intent.action.VIEW\","
                + "\"uri\":\"https://example.org/offer\",\"category\":[\"android.intent.category.BROWSABLE\"]}");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/offer", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void theActivityActionOpensAnActivityOfTheAppWithItsExtra() throws Exception {
        String activity = "academy.capsule.leitner.app.android.views.activities.MainActivity";
        // Action T names an activity class in action_data and passes its extra field along under
        // the same key.
        Intent started = clickBodyWith("t1", "{\"action_type\":\"T\",\"action_data\":\"" + activity + "\",\"brimevio_activity_extra\":\"lesson-3\"}");
        assertEquals(activity, started.getComponent().getClassName());
        assertEquals("lesson-3", started.getStringExtra("brimevio_activity_extra"));
    }

    @Test
    public void theRateActionOpensTheStoresPage() throws Exception {
        Intent started = clickBodyWith("r1", "{\"action_type\":\"C\"}");
        // Action C opens a store page URL built from the package name.
        assertEquals("https://cafebazaar.ir/app/" + app.getPackageName(), started.getDataString());
    }

    @Test
    public void theDialogActionShowsItsDialog() throws Exception {
        // Action G opens PopupDialogActivity with the title, content and buttons. Setting up that
        // activity shows the dialog, and the single OK button lands on the positive button.
        Intent started = clickBodyWith("g1", "{\"action_type\":\"G\",\"title\":\"New words\",\"content\":\"Ten new words today\","
                + "\"buttons\":[{\"btn_id\":\"ok\",\"btn_content\":\"OK\",\"btn_action\":{\"action_type\":\"D\"}}]}");
        assertEquals(PopupDialogActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(PopupDialogActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("New words", shadowOf(dialog).getTitle().toString());
        assertEquals("Ten new words today", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theWebViewActionShowsThePage() throws Exception {
        // Action W opens WebViewActivity, whose WebView is the first child of the content view and
        // loads the url field.
        Intent started = clickBodyWith("w1", "{\"action_type\":\"W\",\"url\":\"" + base + "/page\"}");
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base + "/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theDownloadAppActionDownloadsTheApkAndOffersToInstallIt() throws Exception {
        // Action L downloads dl_url in the background, so the test waits for the started activity
        // instead of reading it at once.
        send(show("l1", "\"action\":{\"action_type\":\"L\",\"dl_url\":\"" + base + "/other.apk\",\"package_name\":\"org.example.other\"}").contentIntent);
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent points at a content URI. The file is saved in the cache dir under a
        // downloads folder, named after package_name, and holds the server's APK body.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("APK", new String(java.nio.file.Files.readAllBytes(
                new java.io.File(app.getCacheDir(), "brimevio_downloads/org.example.other.apk").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUnknownActionFallsBackToNothing() throws Exception {
        // The unknown action type Z starts nothing. The click is still reported, and a log line
        // notes the unknown action.
        assertNull(clickBodyWith("f1", "{\"action_type\":\"Z\",\"url\":\"https://example.org\"}"));
        NotificationTest.awaitUpstream("\"orig_msg_id\":\"f1\",\"action\":\"clicked\"");
        assertTrue(ShadowLog.getLogsForTag("Brimevio").stream().anyMatch(l -> l.msg.contains("Unknown notification action")));
    }
}
