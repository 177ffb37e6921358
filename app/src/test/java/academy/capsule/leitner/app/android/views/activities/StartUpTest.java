/*
 * Tests what the splash screen does at start-up and the account features around it: start data
 * fetched with a token, link routing, the internet check, the app lock, log out, the no-user
 * answer and the in-app web pages. Each test runs against the backend TestApp.backend() provides,
 * usually after TestApp.signIn. Tests drive activities and dialogs through the Robolectric shadows
 * of connectivity, toasts, dialogs and the WebView. Splash steps are asynchronous, so tests wait
 * for the splash screen to finish before they look for the screen it opened.
 */
package academy.capsule.leitner.app.android.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.TestApp;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.leitner.data.AppDatabase;
import app.ui.dialogs.AlertDialog;
import app.ui.dialogs.ChangePasswordDialog;
import app.ui.dialogs.PasswordDialog;
import com.google.android.material.tabs.TabLayout;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Start-up, app lock, log out, web pages. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        // Called only for its effect before each test; a test that needs the backend's address
        // fetches it again.
        TestApp.backend();
    }

    private static SplashActivity start(Intent intent) {
        // A null intent makes a plain launch; an intent with a link makes the splash screen route
        // to it.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Starts the app signed in and waits until the splash screen has moved on. */
    private static MainActivity startToHome() throws Exception {
        SplashActivity splash = start(null);
        TestApp.waitFor(splash::isFinishing);
        return TestApp.next(splash, MainActivity.class);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all rather than a disconnected one; online is a
        // connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void startWithATokenStoresTheStartDataAndOpensHome() throws Exception {
        TestApp.signIn("09130000001", "Mina");
        MainActivity main = startToHome();
        // Home opens on tab position 3. The start has also stored the about text and the phone
        // number, and put at least one row in the packages table.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab)).getSelectedTabPosition());
        assertFalse(G.preferences.getString("about_text", "").isEmpty());
        assertEquals("09130000001", G.preferences.getString("phoneNumber", null));
        assertTrue(DatabaseUtils.queryNumEntries(AppDatabase.getInstance(main).getReadableDatabase(), "packages") > 0);
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        TestApp.signIn("09130000002", "Nima");
        SplashActivity splash = start(new Intent(Intent.ACTION_VIEW, Uri.parse("leitner://host/package?id=2")));
        TestApp.waitFor(splash::isFinishing);
        // getNextStartedActivity consumes the started intent, so each later check reads only the
        // screen its own route started.
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The package id from the link is passed on as a string extra.
        assertEquals("2", download.getStringExtra("id"));

        // Each path is paired with the screen class it must open; an unknown path falls back to
        // home.
        String[][] routes = {{"/invite", InviteActivity.class.getName()}, {"/articles", ArticlesActivity.class.getName()},
                {"/notifications", NotificationsActivity.class.getName()}, {"/other", MainActivity.class.getName()}};
        for (String[] route : routes) {
            // Routing is called directly through the Kotlin companion, without starting another
            // splash screen.
            SplashActivity.Companion.route(splash, Uri.parse("leitner://host" + route[0]));
            assertEquals(route[1], shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineFirstUseAsksForTheInternetAndLaterGoesOn() throws Exception {
        TestApp.signIn("09130000003", "Omid");
        // While offline before the first start completes, the splash screen asks for the internet
        // and stays open until that question is answered.
        setOnline(false);
        SplashActivity splash = start(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.internet_needed), dialog.titleView.getText().toString());
        dialog.secondButton.performClick();   // Cancel
        assertTrue(splash.isFinishing());

        // The same start is repeated with the network restored before Try again is pressed, and
        // this time it goes on to home.
        SplashActivity again = start(null);
        setOnline(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();   // Try again
        TestApp.waitFor(again::isFinishing);
        TestApp.next(again, MainActivity.class);

        // Once the first-time flag is off, an offline start no longer asks. The splash screen is
        // still open right after start and moves on to home only when the main looper is advanced
        // by one second.
        G.preferences.edit().putBoolean("first_time", false).putBoolean("is_show_intro", true).apply();
        setOnline(false);
        SplashActivity later = start(null);
        assertFalse(later.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.next(later, MainActivity.class);
    }

    @Test
    public void appLockSetInTheDrawerIsAskedForAtTheNextStart() throws Exception {
        TestApp.signIn("09130000004", "Pari");
        MainActivity main = startToHome();
        // The drawer's password button opens the change dialog. Since no password is stored yet,
        // only the new password and its repeat are filled in.
        main.findViewById(R.id.btnPassword).performClick();
        ChangePasswordDialog change = (ChangePasswordDialog) ShadowDialog.getLatestDialog();
        change.edtNewPassword.setText("1234");
        change.edtRepeatPassword.setText("1234");
        change.btnFirst.performClick();
        assertEquals("1234", G.preferences.getString("password", null));

        SplashActivity splash = start(null);
        // At the next start the splash screen asks for the stored password. A wrong one gives a
        // toast and keeps the screen; the right one lets it go on to home.
        PasswordDialog ask = (PasswordDialog) ShadowDialog.getLatestDialog();
        EditText field = ask.findViewById(R.id.edtText);
        field.setText("12");
        ask.findViewById(R.id.btnFirst).performClick();
        assertEquals(splash.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        field.setText("1234");
        ask.findViewById(R.id.btnFirst).performClick();
        TestApp.waitFor(splash::isFinishing);
        TestApp.next(splash, MainActivity.class);
    }

    @Test
    public void changePasswordNeedsTheOldOneAndAMatchingRepeat() {
        G.preferences.edit().putString("password", "1234").apply();
        // The dialog gets an activity that is created but not set up, which only supplies its
        // context.
        ChangePasswordDialog change = new ChangePasswordDialog(Robolectric.buildActivity(MainActivity.class).get());
        // A wrong old password is refused first, then a correct old password with a repeat that
        // does not match. The stored password must survive both attempts.
        change.edtOldPassword.setText("9999");
        change.edtNewPassword.setText("5678");
        change.edtRepeatPassword.setText("5678");
        change.btnFirst.performClick();
        assertEquals(change.getContext().getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        change.edtOldPassword.setText("1234");
        change.edtRepeatPassword.setText("5670");
        change.btnFirst.performClick();
        assertEquals(change.getContext().getString(R.string.invalid_repeat_password), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", G.preferences.getString("password", null));
    }

    @Test
    public void logOutClearsTheAccountAndReturnsToTheStart() throws Exception {
        TestApp.signIn("09130000005", "Rana");
        // With the intro marked as seen, the splash screen after log out leads to login rather
        // than to the intro.
        G.preferences.edit().putBoolean("is_show_intro", true).apply();
        MainActivity main = startToHome();
        AppDatabase db = AppDatabase.getInstance(main);
        // An unsynced progress row is added so the test can show that log out empties this table
        // as well as clearing the token.
        db.execute("insert into words_progresses (wordId2, wordCurrentLevel, isSynced) values ('1', 2, 0)");
        main.findViewById(R.id.btnLogout).performClick();
        assertEquals("", G.preferences.getString("api_token", ""));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "words_progresses"));
        assertTrue(main.isFinishing());
        TestApp.next(TestApp.next(main, SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void noUserAnswerSignsOutFromAnyScreen() throws Exception {
        // The backend does not know this token, so any request made with it, here sending a name,
        // gets the no-user answer.
        G.preferences.edit().putString("api_token", "unknown").putString("name", "Old").apply();
        CompleteSignupActivity screen = Robolectric.buildActivity(CompleteSignupActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtName)).setText("Someone");
        screen.findViewById(R.id.btnSend).performClick();
        // The wait is for an AlertDialog in particular, not for any dialog.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.user_not_found), dialog.messageView.getText().toString());
        // Confirming removes the token outright, so the null default comes back; the screen also
        // closes and returns to login.
        dialog.firstButton.performClick();
        assertNull(G.preferences.getString("api_token", null));
        assertTrue(screen.isFinishing());
        TestApp.next(screen, LoginActivity.class);
    }

    /** The page in the WebView and the title shown once it has loaded. */
    private static void assertShows(WebActivity web, String url) {
        WebView view = web.findViewById(R.id.web);
        // The WebView shadow records the loaded URL but loads nothing, so the finished callback is
        // fired by hand to make the activity set its title.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        Toolbar toolbar = web.findViewById(R.id.toolbar);
        // The title is not read from the toolbar directly: some TextView child must show the
        // WebView's title, and the flag stays true once any child matches.
        boolean shown = false;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            shown |= toolbar.getChildAt(i) instanceof TextView
                    && view.getTitle().equals(((TextView) toolbar.getChildAt(i)).getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void webPagesOfLoginAndOfALinkShowTheirPage() throws Exception {
        G.preferences.edit().putBoolean("is_show_intro", true).apply();
        // With the intro seen, a plain start leads straight to login, where the terms and privacy
        // buttons each open the web screen.
        LoginActivity login = TestApp.next(start(null), LoginActivity.class);
        String base = TestApp.backend().getBaseUrl();
        login.findViewById(R.id.btnTerms).performClick();
        assertShows(TestApp.next(login, WebActivity.class), base + "/app/terms");
        login.findViewById(R.id.btnPrivacy).performClick();
        assertShows(TestApp.next(login, WebActivity.class), base + "/privacypolicy/");
        for (String page : new String[]{"/app/terms", "/privacypolicy/"}) {   // the backend answers both
            // Real connections are opened, so both paths are shown to be pages the backend
            // actually serves.
            assertEquals(200, ((HttpURLConnection) new URL(base + page).openConnection()).getResponseCode());
        }

        // The link's url parameter is percent-encoded. The page expected is its path, here /a, on
        // the backend's base address rather than on its own host.
        assertShows(Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("leitner://host/web?url=https%3A%2F%2Fsite.example%2Fa"))).setup().get(), base + "/a");
    }
}
