/*
 * Drives the sign-in screens under Robolectric against the test backend, from the splash screen
 * through the intro or login, the code screen and the name screen. The helpers build on each
 * other: login() marks the intro as seen and reaches login, validate() submits a phone number
 * there, and verify() also types the code the backend recorded for that number. Each test starts
 * from the deepest helper it needs, and asynchronous steps are awaited with TestApp.waitFor before
 * anything is asserted.
 */
package academy.capsule.leitner.app.android.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.backend.BackendServer;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.ui.dialogs.AlertDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A new user from the intro through login, the code and the name to the app. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set before each test from TestApp.backend(). Its lastCodeSentTo gives the code issued for a
     * number, or null when none was sent, so it serves both to type the right code and to prove
     * that no request went out.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the app's start, past the intro, to the login screen. */
    private static LoginActivity login() {
        // Without this flag the splash screen leads to the intro slides instead, as the first test
        // shows.
        G.preferences.edit().putBoolean("is_show_intro", true).apply();
        return TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    /** Logs phone in on the login screen and waits for the code screen. */
    private static ValidateActivity validate(String phone) throws Exception {
        LoginActivity login = login();
        type(login, R.id.edtPhonenumber, phone);
        login.findViewById(R.id.btnSend).performClick();
        // The send is answered asynchronously, so the helper waits for the login screen to finish
        // before it looks for the code screen.
        TestApp.waitFor(login::isFinishing);
        return TestApp.next(login, ValidateActivity.class);
    }

    /** Types the code the backend sent and sends it; waits until the screen has moved on. */
    private ValidateActivity verify(String phone) throws Exception {
        ValidateActivity validate = validate(phone);
        // The code is read from the backend rather than fixed, so the helper works whatever code
        // was generated.
        type(validate, R.id.edtCode, backend.lastCodeSentTo(phone));
        validate.findViewById(R.id.btnSend).performClick();
        // The finished screen is returned so callers can still read its toast and the activity it
        // started.
        TestApp.waitFor(validate::isFinishing);
        return validate;
    }

    @Test
    public void firstRunShowsTheIntroSlidesThenLogin() {
        assertNotNull(G.yekanFont);   // the application's onCreate has run
        assertNotNull(G.calibriFont);
        IntroActivity2 intro = TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get(),
                IntroActivity2.class);
        // The ViewPager is taken as the first child of the content view, and the count of 3 ties
        // the slides to entries read from the title and text arrays.
        ViewPager pager = (ViewPager) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        String[] titles = intro.getResources().getStringArray(R.array.intro_titles);
        assertEquals(titles[0], ((TextView) pager.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(intro.getResources().getStringArray(R.array.intro_texts)[0],
                ((TextView) pager.findViewById(R.id.tvText)).getText().toString());

        // The main looper must be idled after jumping to the third slide before its page is among
        // the pager's children; the last child is then taken as that page and its first child as
        // Close.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ViewGroup last = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(titles[2], ((TextView) last.findViewById(R.id.tvTitle)).getText().toString());
        last.getChildAt(0).performClick();   // Close

        assertTrue(intro.isFinishing());
        // Closing the intro goes back through the splash screen, which now leads to login.
        TestApp.next(TestApp.next(intro, SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void loginSendsTheNumberAndOpensTheCodeScreen() throws Exception {
        ValidateActivity validate = validate("09120000001");
        assertEquals("09120000001", ((TextView) validate.findViewById(R.id.tvPhone)).getText().toString());
        assertTrue(backend.lastCodeSentTo("09120000001") != null);
    }

    @Test
    public void loginNeedsExactly11Characters() {
        LoginActivity login = login();
        // One number is a digit short (10 characters) and one is a digit long (12). Each must be
        // refused with a toast, and no code may be issued for it.
        for (String phone : new String[] {"0912000000", "091200000012"}) {
            type(login, R.id.edtPhonenumber, phone);
            login.findViewById(R.id.btnSend).performClick();
            assertEquals("Please check your number", ShadowToast.getTextOfLatestToast());
            assertNull(backend.lastCodeSentTo(phone));
        }
        // Neither attempt may have started any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeOfANamedUserStoresTheAccountAndRestartsTheApp() throws Exception {
        // TestApp.signIn gives the number its name first. Clearing G.preferences afterwards leaves
        // the app without a token, so the code screen has to sign in a user the backend already
        // knows by name.
        TestApp.signIn("09120000002", "Sara");
        G.preferences.edit().clear().apply();
        ValidateActivity validate = verify("09120000002");
        assertEquals(validate.getString(R.string.you_are_logged_in_successfully), ShadowToast.getTextOfLatestToast());
        // The token must come back as 40 characters, the name from the server, and the promoted
        // packages as an empty JSON array.
        assertEquals(40, G.preferences.getString("api_token", "").length());
        assertEquals("Sara", G.preferences.getString("name", null));
        assertEquals("[]", G.preferences.getString("promoted_packages_details", null));
        // A user who already has a name is sent back to the splash screen, not to the name screen
        // as in the new-user test.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(validate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeScreenResendsChangesNumberAndShowsWrongCodeMessage() throws Exception {
        ValidateActivity validate = validate("09120000003");
        String first = backend.lastCodeSentTo("09120000003");
        // Whichever of two fixed codes differs from the one sent is typed, so the code is wrong
        // whatever the backend generated.
        type(validate, R.id.edtCode, first.equals("00000") ? "11111" : "00000");
        validate.findViewById(R.id.btnSend).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("The code is not correct",
                ((AlertDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());

        validate.findViewById(R.id.layoutResendCode).performClick();
        // The resend is confirmed only by a toast, so the test waits until the latest toast
        // matches.
        TestApp.waitFor(() -> validate.getString(R.string.code_sended).equals(ShadowToast.getTextOfLatestToast()));

        validate.findViewById(R.id.layoutChangePhone).performClick();
        assertTrue(validate.isFinishing());
        TestApp.next(validate, LoginActivity.class);
    }

    @Test
    public void newUserCompletesSignUpWithANameAndReachesHome() throws Exception {
        // A number never signed up has no name, so the code screen leads to the name screen; a
        // four-letter name passes its length rule.
        CompleteSignupActivity signup = TestApp.next(verify("09120000004"), CompleteSignupActivity.class);
        type(signup, R.id.edtName, "Reza");
        signup.findViewById(R.id.btnSend).performClick();
        TestApp.waitFor(signup::isFinishing);
        // After the name is sent, the app passes through the splash screen to home and keeps the
        // name.
        SplashActivity splash = TestApp.next(signup, SplashActivity.class);
        TestApp.waitFor(splash::isFinishing);
        TestApp.next(splash, MainActivity.class);
        assertEquals("Reza", G.preferences.getString("name", null));
    }

    @Test
    public void signUpNeedsANameLongerThan3Characters() {
        // The screen is built directly, without the login flow, because the check fails before
        // anything is sent. A name of exactly 3 characters is refused and the screen stays open.
        CompleteSignupActivity signup = Robolectric.buildActivity(CompleteSignupActivity.class).setup().get();
        type(signup, R.id.edtName, "Ali");
        signup.findViewById(R.id.btnSend).performClick();
        assertEquals("Please check your name", ShadowToast.getTextOfLatestToast());
        assertTrue(!signup.isFinishing());
    }
}
