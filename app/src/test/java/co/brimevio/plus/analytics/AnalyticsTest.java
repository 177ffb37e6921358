package co.brimevio.plus.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.views.activities.InviteActivity;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import analytics.session.SessionFragmentInfo;
import android.os.Looper;
import app.analytics.goals.store.GoalStore;
import app.component.GoalComponent;
import app.component.SessionComponent;
import app.core.api.AppComponent;
import co.brimevio.plus.internal.ComponentRegistry;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;

/** Goals, sessions and events of the analytics module, on the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String HOME_GOAL = "{\"goal_type\":\"activity_reach\",\"name\":\"home\",\"activity\":\"MainActivity\","
            + "\"view_goals\":[{\"id\":\"txtName\",\"view_type\":\"text\",\"activity\":\"MainActivity\"}]}";

    private static AppComponent core() {
        return ComponentRegistry.INSTANCE.get(AppComponent.class);
    }

    private static SessionComponent analytics() {
        return ComponentRegistry.INSTANCE.get(SessionComponent.class);
    }

    @Before
    public void start() throws Exception {
        TestApp.startWorkManager();
        TestApp.waitFor(() -> core().getLifecycle().isInitialized());
        core().getLifecycle().registrationComplete();   // a registered device (registration itself is the messaging part's)
    }

    /** Delivers new goals {"activity_goals":[...],...} as a t50 parcel and waits until the store has them. */
    private static void newGoals(String message, int expected) throws Exception {
        TestApp.deliver("message_id", "g" + System.nanoTime(), "t50", message);
        TestApp.waitFor(() -> analytics().getGoalStore().getDefinedGoalsDataSet().size() == expected);
    }

    @Test
    public void anActivityGoalIsReportedWithItsViewGoalWhenItsScreenOpens() throws Exception {
        String other = "{\"goal_type\":\"activity_reach\",\"name\":\"articles\",\"activity\":\"ArticlesActivity\"}";
        newGoals("{\"activity_goals\":[" + HOME_GOAL + "," + other + "]}", 2);
        TestApp.waitFor(() -> new GoalStore(RuntimeEnvironment.getApplication(), core().getMoshiProvider()).getGoals().size() == 2);   // survives a restart

        MainActivity main = TestApp.startSignedIn("09131000001", "Mina");
        JSONObject reached = TestApp.waitForUpstream(53, 1).get(0);
        assertEquals("home", reached.getString("name"));
        assertEquals("activity_reach", reached.getString("goal_type"));
        assertEquals("Mina", reached.getJSONObject("view_goals").getString("txtName"));
        assertEquals(analytics().getSessionManager().getSessionIdProvider().getSessionId(), reached.getString("session_id"));

        Robolectric.buildActivity(MainActivity.class).setup().pause();   // the home screen again, in the same session
        Thread.sleep(2500);
        TestApp.waitFor(() -> true);
        assertEquals(1, TestApp.upstream(53).size());   // once per session, and not the articles goal
    }

    @Test
    public void aButtonGoalIsReportedWhenItsButtonIsClickedAndTheButtonStillWorks() throws Exception {
        newGoals("{\"button_goals\":[{\"goal_type\":\"button_click\",\"name\":\"invite\",\"activity\":\"MainActivity\","
                + "\"button\":\"btnInvite\",\"view_goals\":[{\"id\":\"txtName\",\"view_type\":\"text\",\"activity\":\"MainActivity\"}]}]}", 1);
        MainActivity main = TestApp.startSignedIn("09131000002", "Nima");
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnInvite).performClick();
        TestApp.next(main, InviteActivity.class);
        JSONObject reached = TestApp.waitForUpstream(53, 1).get(0);
        assertEquals("invite", reached.getString("name"));
        assertEquals("button_click", reached.getString("goal_type"));
        assertEquals("Nima", reached.getJSONObject("view_goals").getString("txtName"));
    }

    @Test
    public void aRemovedGoalIsNotReported() throws Exception {
        newGoals("{\"activity_goals\":[" + HOME_GOAL + "]}", 1);
        TestApp.deliver("message_id", "r1", "t51", "{\"names\":[\"home\"]}");
        TestApp.waitFor(() -> analytics().getGoalStore().getDefinedGoalsDataSet().isEmpty());
        TestApp.waitFor(() -> new GoalStore(RuntimeEnvironment.getApplication(), core().getMoshiProvider()).getGoals().isEmpty());   // saved after the removal
        TestApp.startSignedIn("09131000003", "Omid");
        Thread.sleep(2500);
        TestApp.waitFor(() -> true);
        assertTrue(TestApp.upstream(53).isEmpty());
    }

    @Test
    public void aFragmentGoalIsReportedWhenItsFragmentIsShown() throws Exception {
        newGoals("{\"fragment_goals\":[{\"goal_type\":\"fragment_reach\",\"name\":\"home tab\",\"activity\":\"MainActivity\","
                + "\"fragment\":\"MainActivity_layoutFragment_\"}]}", 1);
        TestApp.startSignedIn("09131000004", "Pari");
        JSONObject reached = TestApp.waitForUpstream(53, 1).get(0);
        assertEquals("home tab", reached.getString("name"));
        assertEquals("fragment_reach", reached.getString("goal_type"));
    }

    @Test
    public void fragmentKeysNameTheirParentsAndDeepFragmentsStayOutOfTheSession() {
        SessionFragmentInfo root = new SessionFragmentInfo("HomeFragment", "f1", "Main", null);
        SessionFragmentInfo child = new SessionFragmentInfo("Inner", "f2", "Main", root);
        SessionFragmentInfo grandChild = new SessionFragmentInfo("Deeper", "f3", "Main", child);
        assertEquals("Main_f1_", root.getKey());
        assertEquals("Main_f2_f1_", child.getKey());
        assertEquals("Main_f3_f2_f1_", grandChild.getKey());
        assertEquals(2, grandChild.getDepth());
        assertTrue(root.getShouldBeAddedToSession());
        assertTrue(child.getShouldBeAddedToSession());
        assertFalse(grandChild.getShouldBeAddedToSession());   // the default depth limit is 2
    }

    @Test
    public void aSessionStartsInFrontAndEndsAfterTheTimeoutWithItsScreensInOrder() throws Exception {
        MainActivity main = TestApp.startSignedIn("09131000005", "Rana");
        core().getConfig().setLong("session_end_threshold", 0L);   // set once in front: the launch's screen change keeps its session
        String id = analytics().getSessionManager().getSessionIdProvider().getSessionId();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Thread.sleep(1500);   // the end check is due a second after the pause (WorkManager compares the wall clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JSONObject session = TestApp.waitForUpstream(55, 1).get(0);
        assertEquals(id, session.getString("session_id"));
        JSONArray flow = session.getJSONArray("flow");
        assertEquals("SplashActivity", flow.getString(0));
        assertEquals("MainActivity", flow.getString(1));
        assertEquals("MainActivity_layoutFragment_", flow.getString(2));
        JSONArray durations = session.getJSONArray("durations");   // each screen's time, together the session's
        assertEquals(3, durations.length());
        assertEquals(session.getLong("duration"), durations.getLong(0) + durations.getLong(1) + durations.getLong(2), 100);
    }

    @Test
    public void anEventGoesUpstreamAndToTheListeners() throws Exception {
        List<String> heard = new ArrayList<>();
        ComponentRegistry.INSTANCE.get(GoalComponent.class).getGoal().getListeners().add(heard::add);
        analytics().getAnalytics().sendEvent("opened", null);
        TestApp.deliver("message_id", "d1", "t24", "{\"command\":\"send_event\"}");
        List<JSONObject> events = TestApp.waitForUpstream(52, 2);
        assertEquals("opened", events.get(0).getString("name"));
        assertEquals("test", events.get(1).getString("name"));
        assertEquals(List.of("opened", "test"), heard);
    }
}
