/*
 * Drives the in-app messaging component end to end under Robolectric. Each test delivers a t40
 * parcel through TestApp.deliver, waits until the component's PiamMessageStore holds the message,
 * and then meets its display condition with an analytics event, a foreground change or an activity
 * resume. The displayer that the activity tracker holds as pending is then inspected through its
 * tagged views. Upstream messages read with TestApp.waitForUpstream show impressions (type 41) and
 * button actions (type 43). The setup marks the core lifecycle registered before each test, and
 * one test checks the store's display rules directly against explicit dates.
 */
package co.brimevio.plus.inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.component.SessionComponent;
import app.component3.PiamMessageStore;
import app.core.api.AppComponent;
import app.inapp.view.BaseInAppDisplayer;
import app.inapp.view.BannerMessageView;
import app.inapp.view.FullScreenHtmlView;
import app.inapp.view.ModalMessageView;
import app.component.impl.InAppComponent;
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage;
import co.brimevio.plus.internal.ComponentRegistry;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;

/** In-app messages: received through the app's FCM service and shown over the app's own screen. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest {

    /**
     * Looked up from the registry on every call rather than kept in a field, so each helper reads
     * whatever component the registry holds at that moment.
     */
    private static InAppComponent inApp() {
        return ComponentRegistry.INSTANCE.get(InAppComponent.class);
    }

    /**
     * Reaches the store through the controller, so the helpers read the same store the display
     * logic uses. The first test builds a separate store on purpose, to read back what was
     * persisted.
     */
    private static PiamMessageStore store() {
        return inApp().getPiamController().getPiamMessageStore();
    }

    @Before
    public void start() throws Exception {
        TestApp.startWorkManager();
        // Waits until the lifecycle reports initialized before marking registration complete, so
        // that call lands on a lifecycle that is already set up.
        AppComponent core = ComponentRegistry.INSTANCE.get(AppComponent.class);
        TestApp.waitFor(() -> core.getLifecycle().isInitialized());
        core.getLifecycle().registrationComplete();   // a registered device (registration itself is the messaging part's)
    }

    /** Delivers an in-app message as a t40 parcel and waits until it is stored. */
    private static void receive(String id, String body) throws Exception {
        // Each delivery gets a fresh parcel id from System.nanoTime, so two receives in one test
        // never share a message_id field. The message's own id is spliced in ahead of the caller's
        // fields, so body must start without a comma. For example, receive("b1",
        // "\"type\":\"top\"") delivers {"message_id":"b1","type":"top"}.
        TestApp.deliver("message_id", "p" + System.nanoTime(), "t40", "{\"message_id\":\"" + id + "\"," + body + "}");
        // Storing happens asynchronously, so polling the store is how the caller learns that the
        // message was parsed and accepted.
        TestApp.waitFor(() -> store().get(id) != null);
    }

    private static BaseInAppDisplayer shown() throws Exception {
        // Three checks in turn: a displayer is pending, it has not been dismissed, and its popup
        // has a content view. Without the last check, the tests could call findViewWithTag on
        // null.
        TestApp.waitFor(() -> inApp().getActivityTracker().getPendingDisplay() != null
                && !inApp().getActivityTracker().getPendingDisplay().isDismissed()
                && inApp().getActivityTracker().getPendingDisplay().piamPopupView.getContentView() != null);
        return inApp().getActivityTracker().getPendingDisplay();
    }

    private static void sendEvent(String name) {
        // Fires the named event with no properties through the session component's analytics.
        // Messages whose condition names this event are shown in response.
        ComponentRegistry.INSTANCE.get(SessionComponent.class).getAnalytics().sendEvent(name, null);
    }

    @Test
    public void aBannerIsShownOnItsAnalyticsEventWithItsTextsAndButtonAndItsImpressionSent() throws Exception {
        MainActivity main = TestApp.startSignedIn("09132000001", "Mina");
        receive("b1", "\"type\":\"top\",\"title\":{\"text\":\"Hello\",\"color\":\"#ff0000\"},\"content\":{\"text\":\"New words\"},"
                + "\"condition\":{\"event\":\"opened\"}");
        // A new store built over the same application context and Moshi provider reads back what
        // the component's store wrote, which shows the message was persisted and not only held in
        // memory.
        PiamMessage stored = new PiamMessageStore(RuntimeEnvironment.getApplication(),
                ComponentRegistry.INSTANCE.get(AppComponent.class).getMoshiProvider()).get("b1");   // survives a restart
        assertEquals("opened", stored.getDisplayCondition().getEvent());

        sendEvent("opened");
        BaseInAppDisplayer banner = shown();
        assertTrue(banner instanceof BannerMessageView);
        View view = banner.piamPopupView.getContentView();
        TextView title = view.findViewWithTag("piam_title");
        assertEquals("Hello", title.getText().toString());
        // The title's color field "#ff0000" ends up as Color.RED, so the hex string reaches the
        // TextView's text color.
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("New words", ((TextView) view.findViewWithTag("piam_content")).getText().toString());
        // Waits for one upstream message of type 41. An impression_count of 1 marks this message's
        // first showing.
        JSONObject impression = TestApp.waitForUpstream(41, 1).get(0);
        assertEquals("b1", impression.getString("orig_msg_id"));
        assertEquals(1, impression.getInt("impression_count"));
    }

    @Test
    public void aModalIsShownWhenTheAppComesToTheFront() throws Exception {
        // The message is received before any activity starts. Its on_foreground condition is then
        // met when startSignedIn brings the app to the front, and the center type is displayed as
        // a ModalMessageView.
        receive("m1", "\"type\":\"center\",\"title\":{\"text\":\"Welcome back\"},\"condition\":{\"event\":\"on_foreground\"}");
        TestApp.startSignedIn("09132000002", "Nima");
        BaseInAppDisplayer modal = shown();
        assertTrue(modal instanceof ModalMessageView);
        assertEquals("Welcome back", ((TextView) modal.piamPopupView.getContentView().findViewWithTag("piam_title")).getText().toString());
    }

    @Test
    public void aButtonsUrlActionRunsAndTheActionIsSent() throws Exception {
        MainActivity main = TestApp.startSignedIn("09132000003", "Omid");
        receive("u1", "\"type\":\"center\",\"condition\":{\"event\":\"opened\"},"
                + "\"buttons\":[{\"text\":\"Site\",\"action\":{\"action_type\":\"U\",\"url\":\"https://example.org/words\"}}]");
        sendEvent("opened");
        BaseInAppDisplayer modal = shown();
        // Buttons are tagged by their index, so btn_0 is the first one in the buttons array.
        TextView button = modal.piamPopupView.getContentView().findViewWithTag("btn_0");
        assertEquals("Site", button.getText().toString());
        button.performClick();
        // The click's work is posted to the main looper, so the looper is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/words"), opened.getData());
        // The type 43 message reports the click with action clicked and btn_id 0, which is the
        // button's index rather than its text.
        JSONObject action = TestApp.waitForUpstream(43, 1).get(0);
        assertEquals("u1", action.getString("orig_msg_id"));
        assertEquals("clicked", action.getString("action"));
        assertEquals(0, action.getInt("btn_id"));
        // Running a button's action also dismisses the modal.
        assertTrue(modal.isDismissed());
    }

    @Test
    public void aCancelledMessageIsNotShown() throws Exception {
        MainActivity main = TestApp.startSignedIn("09132000004", "Pari");
        receive("c1", "\"type\":\"top\",\"condition\":{\"event\":\"opened\"}");
        // A t34 parcel whose id names c1 removes the stored message. The wait below confirms it is
        // gone before the event is sent.
        TestApp.deliver("message_id", "x1", "t34", "{\"id\":\"c1\"}");
        TestApp.waitFor(() -> store().get("c1") == null);
        sendEvent("opened");
        // The sleep and the idle give any display work triggered by the event time to post and
        // run. A null pending display then means nothing was scheduled, not that it has not run
        // yet.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inApp().getActivityTracker().getPendingDisplay());

        TestApp.deliver("message_id", "p2", "t40", "{\"message_id\":\"bad\",\"type\":\"sideways\"}");   // doesn't parse
        // The parse failure shows only in the log, so the test waits for the handler's log line
        // and then checks that nothing was stored under bad.
        TestApp.waitFor(() -> ShadowLog.getLogsForTag("Brimevio").stream().anyMatch(l -> l.msg.contains("Failed to handle in app message")));
        assertNull(store().get("bad"));
    }

    @Test
    public void theDisplayConditionsTimesCountAndGapDecide() throws Exception {
        // Every date below is an offset from this one captured time, so the checks don't depend on
        // how long receiving takes.
        long now = System.currentTimeMillis();
        TestApp.startSignedIn("09132000005", "Rana");
        // The message later starts at now + 3,600,000 ms. At now it can't show, and at now +
        // 3,700,000 ms, 100 s past its start, it can.
        receive("later", "\"type\":\"top\",\"condition\":{\"event\":\"e\",\"start_time\":" + (now + 3_600_000) + "}");
        // The message over ended 1,000 ms ago, so getMessagesForEvent leaves it out of the
        // messages for e.
        receive("over", "\"type\":\"top\",\"condition\":{\"event\":\"e\",\"end_time\":" + (now - 1000) + "}");
        // The message twice may show twice, with a time_gap of 60 that the checks below treat as
        // seconds. A display at now blocks one at now + 30,000 ms and allows one at now + 61,000
        // ms.
        receive("twice", "\"type\":\"top\",\"condition\":{\"event\":\"e\",\"count\":2,\"time_gap\":60}");
        PiamMessageStore store = store();
        assertFalse(store.canDisplay(store.get("later"), new Date(now)));
        assertTrue(store.canDisplay(store.get("later"), new Date(now + 3_700_000)));
        assertTrue(store.getMessagesForEvent("e", new Date(now)).stream().noneMatch(m -> m.getMessageId().equals("over")));
        PiamMessage twice = store.get("twice");
        assertTrue(store.canDisplay(twice, new Date(now)));
        // recordDisplay stores the display, which is why the later checks re-read the message with
        // store.get and pick up the stored state.
        store.recordDisplay(twice, new Date(now));
        assertFalse(store.canDisplay(store.get("twice"), new Date(now + 30_000)));   // within the time gap
        assertTrue(store.canDisplay(store.get("twice"), new Date(now + 61_000)));
        // This second display uses up the count of 2.
        store.recordDisplay(store.get("twice"), new Date(now + 61_000));
        assertNull(store.get("twice"));   // its count is used up: dropped
    }

    @Test
    public void aMessageIsHeldUntilAnActivityResumes() throws Exception {
        MainActivity main = TestApp.startSignedIn("09132000006", "Sara");
        // With the only activity paused there is nothing resumed to show on, so the message
        // triggered by the event is held.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        receive("h1", "\"type\":\"top\",\"title\":{\"text\":\"Later\"},\"condition\":{\"event\":\"opened\"}");
        sendEvent("opened");
        // Lets the event's display work run while the activity is paused. The banner found after
        // the resume was therefore held across the pause, not merely late.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        BaseInAppDisplayer banner = shown();
        assertEquals("Later", ((TextView) banner.piamPopupView.getContentView().findViewWithTag("piam_title")).getText().toString());
    }

    @Test
    public void aHeldHtmlMessageIsShownWhenAnActivityResumes() throws Exception {
        MainActivity main = TestApp.startSignedIn("09132000007", "Taha");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        receive("html1", "\"type\":\"full_html\",\"html\":\"<p>Hi</p>\",\"condition\":{\"event\":\"opened\"}");
        sendEvent("opened");
        // Waits only until a displayer is pending, the held state, before resuming. shown() then
        // waits for the full view.
        TestApp.waitFor(() -> inApp().getActivityTracker().getPendingDisplay() != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(shown() instanceof FullScreenHtmlView);
        // The full_html message's impression goes up as a type 41 message, like the other kinds.
        assertEquals("html1", TestApp.waitForUpstream(41, 1).get(0).getString("orig_msg_id"));
    }

    @Test
    public void aCountOneMessageHeldAndThenMetByTheForegroundIsShownOnce() throws Exception {
        MainActivity main = TestApp.startSignedIn("09132000008", "Vida");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);   // the app is in the background
        receive("once", "\"type\":\"top\",\"title\":{\"text\":\"Once\"}");   // no event: the foreground's, count 1
        // With the app in the background, the message is held as pending.
        TestApp.waitFor(() -> inApp().getActivityTracker().getPendingDisplay() != null);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);   // the foreground event
        instrumentation.callActivityOnResume(main);   // the held message
        shown();
        TestApp.waitForUpstream(41, 1);
        // Leaves time for a second impression to appear. Exactly one impression then shows that
        // the held display and the foreground event did not both show the count-1 message.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> impressions = TestApp.upstream(41);
        assertEquals(1, impressions.size());
        assertEquals(1, impressions.get(0).getInt("impression_count"));
    }
}
