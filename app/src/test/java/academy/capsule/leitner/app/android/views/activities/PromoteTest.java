/*
 * Drives the package purchase end to end under Robolectric. Each test signs in, follows the splash
 * screen to Home, opens package 1 through its download screen and reaches the purchase screen.
 * Screens are chained with TestApp.next and awaited with TestApp.waitFor, so the steps must run in
 * screen order. The unpaid test checks that nothing is stored or unlocked. The paid one calls
 * BillingStore.payNextPurchase before the tap and follows the restart through the splash screen
 * back to Home.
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
import academy.capsule.leitner.app.android.models.Package;
import academy.capsule.leitner.store.BillingStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buy a package: through the store stand-in (unpaid unless the test pays) and the backend's confirmation. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    @Before
    public void setUp() throws Exception {
        // Every test begins by calling TestApp.backend(), before any sign-in.
        TestApp.backend();
    }

    /** Starts the app and waits until the splash screen has opened Home. */
    private static MainActivity startToHome() throws Exception {
        // setup() takes the splash screen through create, start and resume; it finishes itself
        // once Home is opened, so the wait must come before asking for the next activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(splash::isFinishing);
        return TestApp.next(splash, MainActivity.class);
    }

    /** Whether the Home list's row of package id shows the bought card (not the buy one). */
    private static boolean bought(MainActivity main, int id) {
        View row = packageRow(main, id);
        // The bought and buy layouts must be exclusive, exactly one of them visible; this is
        // checked on every call before the answer is read.
        assertEquals(row.findViewById(R.id.layoutDataBaught).getVisibility() != View.VISIBLE,
                row.findViewById(R.id.layoutDataBuy).getVisibility() == View.VISIBLE);
        return row.findViewById(R.id.layoutDataBaught).getVisibility() == View.VISIBLE;
    }

    /** The Home list's row of package id. */
    private static View packageRow(MainActivity main, int id) {
        ListView list = main.findViewById(R.id.lstContent);
        ListAdapter adapter = list.getAdapter();
        // Rows are matched by package id rather than position. getView with a null convertView
        // builds a fresh row that is not attached to the list.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Package) adapter.getItem(i)).getId() == id) {
                return adapter.getView(i, null, list);
            }
        }
        // Reached when no item carries the id, including when the adapter is empty.
        throw new AssertionError("no row for package " + id);
    }

    /** Taps the package on Home and follows the download to the package screen. */
    private static PackageActivity openPackage(MainActivity main, int id) throws Exception {
        packageRow(main, id).findViewById(R.id.layoutMain).performClick();
        DownloadActivity download = TestApp.next(main, DownloadActivity.class);
        TestApp.waitFor(download::isFinishing);
        return TestApp.next(download, PackageActivity.class);
    }

    /** Whether the package's paid lesson (12) shows the lock in its lessons list. */
    private static boolean paidLessonLocked(PackageActivity pack) {
        pack.findViewById(R.id.btnLessonsList).performClick();
        LessonsActivity lessons = TestApp.next(pack, LessonsActivity.class);
        ListView list = lessons.findViewById(R.id.lstContent);
        // Position 1 is the second lesson, the paid one.
        View row = list.getAdapter().getView(1, null, list);
        return row.findViewById(R.id.imgAvailable).getVisibility() == View.VISIBLE;
    }

    /** Opens the package's purchase screen and waits until the store's inventory is read. */
    private static PromoteActivity openPromote(PackageActivity pack) throws Exception {
        pack.findViewById(R.id.btnPromote).performClick();
        PromoteActivity promote = TestApp.next(pack, PromoteActivity.class);
        assertEquals("۵۰۴ واژه ضروری", ((TextView) promote.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(promote.getString(R.string.toman, "45000"), ((TextView) promote.findViewById(R.id.tvPrice)).getText().toString());
        // The button's enabled state is the signal that the inventory read has finished.
        TestApp.waitFor(() -> promote.findViewById(R.id.btnPromote).isEnabled());
        return promote;
    }

    @Test
    public void anUnpaidPurchaseLeavesThePackageLocked() throws Exception {
        // A distinct phone number per test keeps the accounts apart.
        TestApp.signIn("09140000001", "Sara");
        MainActivity main = startToHome();
        assertFalse(bought(main, 1));
        PromoteActivity promote = openPromote(openPackage(main, 1));
        promote.findViewById(R.id.btnPromote).performClick();
        // Without payment the purchase screen stays open, starts no other activity and stores an
        // empty JSON list of promoted packages.
        assertFalse(promote.isFinishing());
        assertNull(shadowOf(promote).getNextStartedActivity());
        assertEquals("[]", G.preferences.getString("promoted_packages_details", null));
        // A second start from the splash screen still shows package 1 with the buy card.
        assertFalse(bought(startToHome(), 1));
    }

    @Test
    public void aPaidPurchaseIsConfirmedAndOpensThePackageAfterTheRestart() throws Exception {
        TestApp.signIn("09140000002", "Taha");
        PromoteActivity promote = openPromote(openPackage(startToHome(), 1));
        // This must come before the tap: it makes the store report the next purchase as paid.
        BillingStore.payNextPurchase();
        promote.findViewById(R.id.btnPromote).performClick();
        // After a paid purchase the purchase screen finishes and opens the splash screen, which
        // leads to a new Home; that new Home is the one checked.
        TestApp.waitFor(promote::isFinishing);
        SplashActivity splash = TestApp.next(promote, SplashActivity.class);
        TestApp.waitFor(splash::isFinishing);
        MainActivity main = TestApp.next(splash, MainActivity.class);
        assertTrue(bought(main, 1));
        // The lesson that showed the lock before the purchase now shows none.
        assertFalse(paidLessonLocked(openPackage(main, 1)));
    }
}
