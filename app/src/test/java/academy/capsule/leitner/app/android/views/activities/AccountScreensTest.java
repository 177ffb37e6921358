/*
 * Robolectric tests that drive the account screens against the backend TestApp starts. Each test
 * prepares state through direct API calls, such as sign-in, purchases and friends signing up with
 * an invite code. It then starts the app with start() and clicks through profile, invite, about,
 * site and rating. Views are checked by their ResourceIds, together with stored preferences,
 * toasts, dialogs and started intents. The back-button tests cover the rate dialog, the
 * press-again exit and the finishing of every activity in G.activities. One test checks that a
 * destroyed activity leaves that list.
 */
package academy.capsule.leitner.app.android.views.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.TestApp;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import academy.capsule.leitner.app.android.views.customs.JustifiedTextView;
import academy.capsule.leitner.app.android.views.customs.MyProgressBar;
import app.leitner.data.ResourceIds;
import app.ui.dialogs.RateAppDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Profile and payments, invite friends, about / site / rate / exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** The app's own start for a signed-in user: Splash, /app/start, then MainActivity. */
    private static MainActivity start() throws Exception {
        // backend() also closes the database helper left from the previous test and points the
        // app's base URL at the backend, so it has to run before the splash starts.
        TestApp.backend();
        // Unlike TestApp.startSignedIn, this neither signs in nor pauses and stops the splash.
        // Callers sign in first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts MainActivity only after its reply arrives off the main thread, so the
        // looper is idled until a start is queued.
        TestApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return TestApp.next(splash, MainActivity.class);
    }

    @Test
    public void profileShowsPaymentsAndSavesNameEmailAndCroppedAvatar() throws Exception {
        String token = TestApp.signIn("09120000231", "Sara");
        // A purchase of package 1 made before the app starts, so the profile's payment list has
        // one row to show.
        TestApp.call("POST", "/purchase", token, new JSONObject().put("package_id", 1));
        MainActivity main = start();

        main.findViewById(ResourceIds.layoutAccount).performClick();
        ProfileActivity profile = TestApp.next(main, ProfileActivity.class);
        assertEquals("Sara", ((EditText) profile.findViewById(ResourceIds.edtName)).getText().toString());
        assertEquals("09120000231", ((EditText) profile.findViewById(ResourceIds.edtMobile)).getText().toString());
        LinearLayout payments = profile.findViewById(ResourceIds.layoutPayments);
        // Payments load after the profile opens, so this waits for the first price row before
        // reading its text.
        TestApp.waitFor(() -> payments.findViewById(ResourceIds.tvPrice) != null);
        assertEquals("45000 Toman", ((TextView) payments.findViewById(ResourceIds.tvPrice)).getText().toString());

        // The avatar goes through the cropper, whose stand-in returns the image picked.
        File picked = File.createTempFile("avatar", ".png");
        picked.deleteOnExit();
        // These bytes are written to the picked file, and the test later compares the downloaded
        // avatar with them byte for byte.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picked.toPath(), image);
        profile.findViewById(ResourceIds.imgAvatar).performClick();
        // Clicking the avatar starts the cropper for a result. Its request code must match for the
        // profile to accept the result later.
        ShadowActivity.IntentForResult toCrop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, toCrop.requestCode);
        // Robolectric also records that start among the plain started activities, so it is taken
        // off here and not mistaken for a later start.
        shadowOf(profile).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        // The cropper starts a picker of its own. Answering that picker with RESULT_OK and the
        // temp file's URI lets the cropper set its result.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The cropper's result code and intent are handed back to the profile under the intent
        // that started the cropper.
        shadowOf(profile).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ((EditText) profile.findViewById(ResourceIds.edtName)).setText("Sara K");
        ((EditText) profile.findViewById(ResourceIds.edtEmail)).setText("sara@mail.example");
        profile.findViewById(ResourceIds.btnSave).performClick();
        // Saving finishes the profile once the server has replied, so waiting for isFinishing puts
        // the toast and preference checks after that reply.
        TestApp.waitFor(profile::isFinishing);
        assertEquals("Settings saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("Sara K", G.preferences.getString("name", ""));
        assertEquals("sara@mail.example", G.preferences.getString("email", ""));

        // The next start stores the uploaded avatar's address: it serves the cropped image.
        start();
        // The stored userImage is an address on the backend. Reading all of its bytes must return
        // exactly the bytes written to the picked file.
        try (InputStream in = new URL(G.preferences.getString("userImage", "")).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void profileFromHomeWithAnEmptyNameOrBadEmailShowsTheServersMessageAndStaysOpen() throws Exception {
        TestApp.signIn("09120000232", "Reza");
        MainActivity main = start();
        main.findViewById(ResourceIds.layoutProfile).performClick();   // Home's profile row
        ProfileActivity profile = TestApp.next(main, ProfileActivity.class);
        EditText name = profile.findViewById(ResourceIds.edtName);
        EditText email = profile.findViewById(ResourceIds.edtEmail);

        name.setText("");
        // Saving with an empty name returns a message from the server, which the app shows in its
        // dialog's txtMessage view.
        profile.findViewById(ResourceIds.btnSave).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please enter your name",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.txtMessage)).getText().toString());

        name.setText("Reza");
        email.setText("not-an-email");
        profile.findViewById(ResourceIds.btnSave).performClick();
        // Waits for the dialog's text to change rather than for a dialog to exist, because the
        // first attempt's dialog stays the latest until the second reply is shown.
        TestApp.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.txtMessage))
                .getText().toString().equals("The email address is not valid"));
        assertFalse(profile.isFinishing());
        // The rejected email was never stored, so the preference still reads as its empty default.
        assertEquals("", G.preferences.getString("email", ""));
    }

    @Test
    public void inviteShowsCodeCountsNextLevelAndDiscountCodesAndActsOnThem() throws Exception {
        String token = TestApp.signIn("09120000241", "Nima");
        String code = TestApp.call("GET", "/app/invite", token, null).getJSONObject("user").getString("invite_code");
        for (int i = 0; i < 4; i++) {   // four friends sign up with the code, three of them buy
            String phone = "0912000025" + i;
            TestApp.call("POST", "/user/login", null, new JSONObject().put("phonenumber", phone));
            String friend = TestApp.call("PUT", "/user/verify", null, new JSONObject().put("phonenumber", phone)
                    .put("validation_code", TestApp.backend().lastCodeSentTo(phone))).getJSONObject("user").getString("api_token");
            TestApp.call("POST", "/user", friend, new JSONObject().put("name", "F" + i).put("invite_code", code).put("_method", "PATCH"));
            // Friend 0 only signs up, and friends 1 to 3 buy, which gives the 4 installs and 3
            // purchases checked below.
            if (i > 0) {
                TestApp.call("POST", "/purchase", friend, new JSONObject().put("package_id", 1));
            }
        }
        MainActivity main = start();

        main.findViewById(ResourceIds.btnInvite).performClick();
        InviteActivity invite = TestApp.next(main, InviteActivity.class);
        TextView codeView = invite.findViewById(ResourceIds.tvInviteCode);
        // The invite data loads after the screen opens, so a non-empty code view shows that it has
        // arrived.
        TestApp.waitFor(() -> codeView.getText().length() > 0);
        assertEquals(code, codeView.getText().toString());
        assertEquals("4", ((TextView) invite.findViewById(ResourceIds.tvInstalledCount)).getText().toString());
        assertEquals("3", ((TextView) invite.findViewById(ResourceIds.tvPuchasedCount)).getText().toString());
        // These values follow from the backend's answer for four sign-ups and three purchases: the
        // next level reads 5 invites, the percent reads 20% and the progress bar is at 60.
        assertEquals("5 invites", ((TextView) invite.findViewById(ResourceIds.tvEndLevel)).getText().toString());
        assertEquals("20%", ((TextView) invite.findViewById(ResourceIds.tvPercent)).getText().toString());
        assertEquals(60, ((MyProgressBar) invite.findViewById(ResourceIds.prgInvite)).getProgress());
        LinearLayout codes = invite.findViewById(ResourceIds.layoutDiscountCodes);
        assertEquals(1, codes.getChildCount());
        // The only discount row holds the invite code with -3 appended.
        assertEquals(code + "-3", ((TextView) codes.findViewById(ResourceIds.tvDiscountCode)).getText().toString());

        // Share sends the invite code through a chooser; a discount row copies its code.
        invite.findViewById(ResourceIds.imgShare).performClick();
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent. The test only
        // requires that intent's text to end with a colon, a space and the code.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(": " + code));
        // Clicking the row's layoutMain copies the discount code. The clip's first item and the
        // latest toast are both checked.
        codes.findViewById(ResourceIds.layoutMain).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code + "-3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteLinkOpensTheInviteScreenFromTheStart() throws Exception {
        TestApp.signIn("09120000242", "Mina");
        TestApp.backend();
        // Started with a VIEW intent for the invite link, the splash goes to InviteActivity
        // instead of MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("leitner://app/invite"))).setup().get();
        TestApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        InviteActivity invite = TestApp.next(splash, InviteActivity.class);
        TestApp.waitFor(() -> ((TextView) invite.findViewById(ResourceIds.tvInviteCode)).getText().length() > 0);
        // A new user with no invited buyers gets no discount rows.
        assertEquals(0, ((LinearLayout) invite.findViewById(ResourceIds.layoutDiscountCodes)).getChildCount());
    }

    @Test
    public void aboutSiteRateAndExitFromHome() throws Exception {
        TestApp.signIn("09120000261", "Ali");
        MainActivity main = start();

        main.findViewById(ResourceIds.btnWhatsLeitner).performClick();
        AboutActivity about = TestApp.next(main, AboutActivity.class);
        // Only the start of the about text is checked, while the team text must match in full.
        assertTrue(((JustifiedTextView) about.findViewById(ResourceIds.jtxtText)).getText().startsWith("Leitner helps you"));
        assertEquals("Made by a small team of teachers and developers.",
                ((JustifiedTextView) about.findViewById(ResourceIds.jtxtTextTeam)).getText());
        about.finish();

        main.findViewById(ResourceIds.btnSite).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site button starts a plain ACTION_VIEW intent for the site address.
        assertEquals("http://site.example/", site.getDataString());

        // Back on the top Home level offers the rating until the user rates.
        main.onBackPressed();
        // The dialog appears because rated is still false. The latest dialog must be a
        // RateAppDialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog);
        assertEquals("If you like Leitner, please rate it.", ((TextView) rate.findViewById(ResourceIds.txtMessage)).getText().toString());
        rate.findViewById(ResourceIds.btnRate).performClick();
        // Rate opens the store's details page for this package and stores rated as true, so later
        // backs skip the dialog.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(G.preferences.getBoolean("rated", false));

        // Rated: two backs within two seconds finish the app's activities.
        main.onBackPressed();
        // After rating, the first back only shows this toast, and a second back straight after
        // finishes MainActivity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Exiting finishes every activity that G.activities still lists, not only MainActivity.
        for (Activity a : G.activities) {
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aDestroyedScreenLeavesTheAppsScreenList() {
        // setup alone registers the activity in G.activities, and destroying it must remove it
        // again.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(G.activities.contains(about.get()));
        about.pause().stop().destroy();
        assertFalse(G.activities.contains(about.get()));
    }

    @Test
    public void rateLaterClosesTheAppAndSlowBacksDoNotExit() throws Exception {
        TestApp.signIn("09120000262", "Leila");
        MainActivity main = start();
        main.onBackPressed();
        // Later closes the app at once and leaves rated unset, so the dialog would show again on
        // the next start.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btnLater).performClick();
        assertTrue(main.isFinishing());
        assertFalse(G.preferences.getBoolean("rated", false));

        // With rated set to true, back skips the dialog and goes to the two-press exit.
        G.preferences.edit().putBoolean("rated", true).apply();
        MainActivity again = start();
        again.onBackPressed();
        // Advancing the main looper by two seconds lets the first press expire. The next press
        // then counts as a new first press, and only the one after it finishes the app.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        again.onBackPressed();
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
