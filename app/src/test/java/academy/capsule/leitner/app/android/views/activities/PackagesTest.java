/*
 * Exercises the package flow through the app's real screens against the test backend. Home lists
 * packages, a package is downloaded as a zip and imported into the local database, its dashboard
 * counts words per box, and changed progress is synced back to the server. Tests sign in and buy
 * through TestApp before the app starts, then tap through the screens, wait for activities to
 * finish or for database state, and assert on texts, started intents and SQL row counts. The
 * download screen writes short codes into its log view, and several tests compare that log against
 * fixed sequences.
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
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import app.callbacks.PackageDownloadListener;
import app.callbacks.UpdateCheckResponseCallback;
import app.leitner.data.ApiRequest;
import app.leitner.data.AppDatabase;
import app.leitner.data.ResourceIds;
import app.ui.dialogs.AlertDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Browse packages, download / update a package, package dashboard and progress sync. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
    /**
     * Marker that a collected text list gets when a view's text is changed on a thread other than
     * the main one; the tests assert that it never appears.
     */
    private static final String OFF_MAIN_THREAD = "(set off the main thread)";

    /** The Home tab lists the top packages with their bought / buy card, opens folders and goes back. */
    @Test
    public void homeListsPackagesAndOpensFolders() throws Exception {
        // Buying package 1 before the app starts makes the first Home row show the bought card
        // with days left, while the second row keeps the buy card.
        String token = TestApp.signIn("09120000071", "Sara");
        TestApp.call("POST", "/purchase", token, new JSONObject().put("package_id", 1));
        MainActivity main = startApp();
        ListView list = main.findViewById(ResourceIds.lstContent);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(ResourceIds.layoutDataBaught).getVisibility());
        assertEquals("۵۰۴ واژه ضروری", text(list.getChildAt(0), ResourceIds.tvTitle));
        assertEquals("365 days left", text(list.getChildAt(0), ResourceIds.tvDuration));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(ResourceIds.layoutDataBuy).getVisibility());
        assertEquals("آمادگی آزمون", text(list.getChildAt(1), ResourceIds.tvTitle2));

        // The second row is a folder. Opening it replaces the list with its two packages and shows
        // the back bar. A back press, plus idling, restores the top level and hides the bar again.
        click(list.getChildAt(1));
        assertEquals("واژگان آیلتس,واژگان تافل", titles(list));
        assertEquals(View.VISIBLE, main.findViewById(ResourceIds.layoutBack).getVisibility());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(ResourceIds.layoutBack).getVisibility());
        assertEquals("۵۰۴ واژه ضروری,آمادگی آزمون", titles(list));

        // While offline, tapping a bought package that is not yet downloaded only shows the
        // internet-needed dialog and starts nothing. Once back online, the same tap starts
        // DownloadActivity with packageId 1.
        setOnline(false);
        click(list.getChildAt(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.internet_needed), dialog.titleView.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        setOnline(true);
        click(list.getChildAt(0));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(1, download.getIntExtra("packageId", -1));
    }

    /** A bought package is downloaded in full with its percentage, imported, and opens its dashboard. */
    @Test
    public void downloadImportsTheWholeBoughtPackage() throws Exception {
        String token = TestApp.signIn("09120000072", "Sara");
        TestApp.call("POST", "/purchase", token, new JSONObject().put("package_id", 1));
        MainActivity main = startApp();
        ListView list = main.findViewById(ResourceIds.lstContent);
        click(list.getChildAt(0));

        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class,
                shadowOf(main).getNextStartedActivity()).create().get();
        // The percent watcher is attached right after onCreate, and the test then waits for the
        // screen to finish, so every percentage set later is collected, including 100%.
        List<String> percents = texts(download.findViewById(ResourceIds.tvPercent));
        TestApp.waitFor(download::isFinishing);

        assertTrue(percents.toString(), percents.contains("100%"));
        // The log is compared as a whole, so any added, dropped or reordered code fails the test.
        assertEquals("a0 , a15 , a1 , a2 , a3 , a4 , a9 , a10 , a12 , a13 , a14 , ", text(download, ResourceIds.tvLog));
        PackageActivity pack = TestApp.next(download, PackageActivity.class);
        assertEquals("8 / 8", text(pack, ResourceIds.tvAllCount));
        AppDatabase db = AppDatabase.getInstance(pack);
        // queryRows returns a row count here. The package must be marked full with an update date
        // later than the given time, and two lessons and three videos must have been imported.
        assertEquals(1, db.queryRows("select * from packagesUpdate where packageId = 1 and packageIsFull = '1'"
                + " and packageUpdateDate > '2024-05-01 10:00:00'", null));
        assertEquals(2, db.queryRows("select * from lessons where packageId = 1", null));
        assertEquals(3, db.queryRows("select * from videos", null));

        // Offline, a downloaded package opens its dashboard straight from Home.
        setOnline(false);
        click(list.getChildAt(0));
        assertEquals(PackageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dashboard counts the package's words per box against its capacity, refresh re-checks, progress is synced. */
    @Test
    public void dashboardCountsBoxesRefreshesAndSyncsProgress() throws Exception {
        String token = TestApp.signIn("09120000073", "Sara");
        MainActivity main = startApp();
        // This user has bought nothing, yet tapping the first Home row still leads to the download
        // screen.
        click(((ListView) main.findViewById(ResourceIds.lstContent)).getChildAt(0));
        DownloadActivity download = TestApp.next(main, DownloadActivity.class);
        TestApp.waitFor(download::isFinishing);
        PackageActivity pack = TestApp.next(download, PackageActivity.class);
        AppDatabase db = AppDatabase.getInstance(pack);
        // Waits until every progress row written by the import has been synced, so the wait later
        // in the test sees only the edits made below.
        TestApp.waitFor(() -> db.queryRows("select * from words_progresses where isSynced = 0", null) == 0);
        // Five boxes, all empty, and each capacity is double the previous one.
        assertEquals("0 / 20,0 / 40,0 / 80,0 / 160,0 / 320", boxes(pack));

        // Reviews move words between boxes; a word of another package is not counted.
        db.execute("update words_progresses set wordCurrentLevel = 1, isSynced = 0 where wordId2 in ('101', '102')");
        db.execute("update words_progresses set wordCurrentLevel = 6, isSynced = 0 where wordId2 = '103'");
        db.execute("insert into words (wordId, word, wordLessonId) values ('301', 'accommodate', '31')");
        db.execute("insert into words_progresses (wordId2, wordCurrentLevel, wordLevelChangeDate, wordWasReviewed, isSynced) values ('301', 1, 0, 1, 0)");
        // Setting package_size1 to 10 sets the first box's capacity, and doubling per box gives
        // the rest: 10, 20, 40, 80, 160.
        G.preferences.edit().putInt("package_size1", 10).apply();

        // The refresh icon is found by its drawable. It runs the download screen again, whose log
        // must end with the given codes, and that screen then reopens the dashboard.
        clickToolbarIcon(pack, R.drawable.ic_refresh2);
        download = TestApp.next(pack, DownloadActivity.class);
        TestApp.waitFor(download::isFinishing);
        assertTrue(text(download, ResourceIds.tvLog).endsWith("a2 , a3 , a6 , "));
        pack = TestApp.next(download, PackageActivity.class);
        assertEquals("1 / 4", text(pack, ResourceIds.tvAllCount));
        assertEquals("1 / 4", text(pack, ResourceIds.tvMemorizedCount));
        // Box 1 counts two words, 101 and 102. Word 301 is left out even though it is at level 1,
        // and word 103 at level 6 falls in no box.
        assertEquals("2 / 10,0 / 20,0 / 40,0 / 80,0 / 160", boxes(pack));
        TestApp.waitFor(() -> db.queryRows("select * from words_progresses where isSynced = 0", null) == 0);
        // After the sync, the backend's progress holds both 103 and 301, so the sync is not
        // limited to this package's words.
        String synced = TestApp.call("GET", "/progress", token, null).toString();
        assertTrue(synced, synced.contains("{\"word_id\":\"103\",\"current_level\":\"6\""));
        assertTrue(synced, synced.contains("{\"word_id\":\"301\",\"current_level\":\"1\""));

        // The start button opens the review screen with action "leitner" and the package id; the
        // lessons and promote buttons open their own screens.
        pack.findViewById(ResourceIds.imgStart).performClick();
        Intent review = shadowOf(pack).getNextStartedActivity();
        assertEquals(LeitnerActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("leitner", review.getAction());
        assertEquals(1, review.getIntExtra("packageId", -1));
        pack.findViewById(ResourceIds.btnLessonsList).performClick();
        assertEquals(LessonsActivity.class.getName(), shadowOf(pack).getNextStartedActivity().getComponent().getClassName());
        pack.findViewById(ResourceIds.btnPromote).performClick();
        assertEquals(PromoteActivity.class.getName(), shadowOf(pack).getNextStartedActivity().getComponent().getClassName());
    }

    /** The import replaces the package's words: words that stay keep their progress, words gone lose it, new ones start at 0. */
    @Test
    public void importReplacesWordsAndKeepsProgressOfWordsThatStay() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("packageId", -10)).setup().get();
        AppDatabase db = AppDatabase.getInstance(activity);
        File zip = new File(activity.getExternalCacheDir(), "words.zip");
        writeWordsZip(zip, 101, 102, 103);
        // Feeds zips straight to the download listener with no network involved. The first import
        // brings words 101, 102 and 103 into lesson 11 of package 1, and then 101 and 102 are
        // given levels 3 and 2.
        new PackageDownloadListener(activity, 1, new JSONObject()).onComplete(zip);
        db.execute("update words_progresses set wordCurrentLevel = 3 where wordId2 = '101'");
        db.execute("update words_progresses set wordCurrentLevel = 2 where wordId2 = '102'");

        // The second import lists only 101 and 104. Word 101 keeps level 3, word 104 starts at 0,
        // and the progress rows of 102 and 103 are removed. The update date and the full flag come
        // from the JSON passed to the listener.
        writeWordsZip(zip, 101, 104);
        new PackageDownloadListener(activity, 1, new JSONObject().put("update_date_words", "2024-06-01 00:00:00")
                .put("is_full_package", false)).onComplete(zip);

        assertEquals("101:3,104:0", query(db, "select wordId || ':' || wordCurrentLevel from words"
                + " left join words_progresses on wordId = wordId2 where wordLessonId = '11' order by wordId"));
        assertEquals("101,104", query(db, "select wordId2 from words_progresses order by wordId2"));
        assertEquals("2024-06-01 00:00:00", db.getPackageUpdateInfo(1).getUpdateDate());
        assertEquals("0", query(db, "select packageIsFull from packagesUpdate where packageId = 1"));
    }

    /** A file that is no zip leaves the screen on a11, a download that fails or is answered with an error on a20. */
    @Test
    public void brokenFileOrFailedDownloadShowsItsCode() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("packageId", -10)).setup().get();
        List<String> log = texts(activity.findViewById(ResourceIds.tvLog));
        // A PNG downloads without error but cannot be read as a zip, so the log ends with a11
        // after a12.
        DownloadActivity.startWordsDownload(activity, TestApp.backend().getBaseUrl() + "/images/packages/1.png", 1, new JSONObject());
        TestApp.waitFor(() -> text(activity, ResourceIds.tvLog).endsWith("a9 , a10 , a12 , a11 , "));
        // A missing audio file is answered with HTTP 404, which the log reports as a20 followed by
        // the status.
        DownloadActivity.startWordsDownload(activity, TestApp.backend().getBaseUrl() + "/audios/words/1/none.wav", 1, new JSONObject());
        TestApp.waitFor(() -> text(activity, ResourceIds.tvLog).endsWith("a9 , a20 ... HTTP 404 , "));
        System.clearProperty("leitner.api_base_url");   // the URL is kept as it is: nothing listens on port 1
        DownloadActivity.startWordsDownload(activity, "http://127.0.0.1:1/words.zip", 1, new JSONObject());
        TestApp.backend();
        // A refused connection yields no fixed message after a20, so only the start of that entry
        // is matched.
        TestApp.waitFor(() -> text(activity, ResourceIds.tvLog).contains("a9 , a20 ... "));
        // None of the three failures sets the log text off the main thread, and the screen stays
        // open rather than finishing.
        assertFalse(log.toString(), log.contains(OFF_MAIN_THREAD));
        assertFalse(activity.isFinishing());
    }

    /** An update check that cannot connect logs a7 on the main thread; it and a request without a listener show the error. */
    @Test
    public void requestThatCannotConnectShowsTheConnectionError() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("packageId", -10)).setup().get();
        List<String> log = texts(activity.findViewById(ResourceIds.tvLog));
        System.clearProperty("leitner.api_base_url");   // nothing listens on port 1
        // Both requests fail to connect. The update check logs a7, and each request shows the
        // connection-error toast, which is why the wait below expects two toasts.
        ApiRequest.create(activity, "http://127.0.0.1:1/word").send(new UpdateCheckResponseCallback(activity, 1));
        ApiRequest.create(activity, "http://127.0.0.1:1/word").send(null);
        TestApp.backend();
        TestApp.waitFor(() -> text(activity, ResourceIds.tvLog).contains("a7 ") && ShadowToast.shownToastCount() == 2);
        assertFalse(log.toString(), log.contains(OFF_MAIN_THREAD));
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity startApp() throws Exception {
        // Starts from the splash screen as a real launch does, waits for it to hand over to
        // MainActivity, then waits for the Home list to have rows, so callers can tap
        // getChildAt(0) right away.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(splash::isFinishing);
        MainActivity main = TestApp.next(splash, MainActivity.class);
        TestApp.waitFor(() -> ((ListView) main.findViewById(ResourceIds.lstContent)).getChildCount() > 0);
        return main;
    }

    /** The texts the view is given from now on; a text set off the main thread (that crashes a device) is marked. */
    private static List<String> texts(TextView view) {
        // Copy-on-write lets the watcher add entries from a background thread while the test
        // thread iterates over or prints the list.
        List<String> texts = new CopyOnWriteArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This callback runs on the thread that is setting the text, so comparing loopers
                // tells whether the change came from the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    texts.add(OFF_MAIN_THREAD);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return texts;
    }

    /**
     * Joins each box's count text in layout order. Children without a count view are skipped, so
     * the result lists only the boxes.
     */
    private static String boxes(PackageActivity pack) {
        ViewGroup layoutBoxes = pack.findViewById(ResourceIds.layoutBoxes);
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < layoutBoxes.getChildCount(); i++) {
            TextView count = layoutBoxes.getChildAt(i).findViewById(ResourceIds.tvCount);
            if (count != null) {
                counts.add(count.getText().toString());
            }
        }
        return String.join(",", counts);
    }

    /**
     * Matches toolbar children by the resource id of their drawable rather than by position, and
     * fails the test if no icon matches.
     */
    private static void clickToolbarIcon(PackageActivity pack, int drawable) {
        ViewGroup toolbar = pack.findViewById(ResourceIds.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == drawable) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no toolbar icon " + drawable);
    }

    /**
     * Writes a package zip with three JSON entries: an empty video list, the given word ids as
     * strings in lesson 11, and that single lesson 11 belonging to package 1.
     */
    private static void writeWordsZip(File zip, int... wordIds) throws Exception {
        JSONArray words = new JSONArray();
        for (int id : wordIds) {
            words.put(new JSONObject().put("id", String.valueOf(id)).put("word", "w" + id).put("lesson_id", "11"));
        }
        JSONArray lessons = new JSONArray().put(new JSONObject().put("id", 11).put("name", "Lesson 1")
                .put("is_free", 1).put("package_id", 1).put("orders", 1));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String[] entry : new String[][] {{"videos", "[]"}, {"words", words.toString()}, {"lessons", lessons.toString()}}) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Returns the first column of each row joined by commas, or an empty string when no row
     * matches. Try-with-resources closes the cursor.
     */
    private static String query(AppDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return String.join(",", values);
    }


    /** Taps a package row of the Home list. */
    private static void click(View row) {
        row.findViewById(ResourceIds.layoutMain).performClick();
        // Idling the main looper runs the work the tap queued on the main thread before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Bought rows show their title in tvTitle and the others in tvTitle2, so the visibility of the
     * bought layout decides which view to read.
     */
    private static String titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean bought = row.findViewById(ResourceIds.layoutDataBaught).getVisibility() == View.VISIBLE;
            titles.add(text(row, bought ? ResourceIds.tvTitle : ResourceIds.tvTitle2));
        }
        return String.join(",", titles);
    }

    private static String text(View from, int id) {
        return ((TextView) from.findViewById(id)).getText().toString();
    }

    private static String text(Activity from, int id) {
        // Searches the activity's whole window for the id.
        return text(from.getWindow().getDecorView(), id);
    }

    private static void setOnline(boolean online) {
        // Replaces the network Robolectric reports as active: a connected Wi-Fi network when
        // online, and none when offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
