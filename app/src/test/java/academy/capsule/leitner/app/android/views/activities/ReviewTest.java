/*
 * Exercises the Leitner review under Robolectric in two ways. UI tests sign in, download package 1
 * through the app and drive the review, lessons and words screens by clicking views. Rule tests
 * insert lessons and words straight into AppDatabase and read which cards the review picks. setUp
 * records in played every media source a player is asked to load, and in players every created
 * player's shadow, so tests can check which audio played and what state each player ended in.
 * progress reads a word's box, reviewed flag and sync flag as one string, the usual check after an
 * answer.
 */
package academy.capsule.leitner.app.android.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.NonSwipeableViewPager;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.models.Word;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.leitner.data.AppDatabase;
import app.leitner.data.ResourceIds;
import app.review.pager.ReviewPagerAdapter;
import app.ui.adapters.VideoAdapter;
import app.ui.dialogs.AlertDialog;
import app.ui.dialogs.PromoteDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Daily review, continue, lessons, a lesson's words, report a card; the review's rules. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Filled by the media info provider in setUp, one entry per data source a player loads, in
     * order.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Shadows of every created MediaPlayer, in creation order; a test clears it before counting
     * new players.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestApp.backend();
        // The swipe hint's arrow moves for as long as the page is shown: a user who has seen it.
        G.preferences.edit().putBoolean("showReviewHelp", false).apply();
        // Answering every source with a default MediaInfo lets any player load any source, while
        // recording that source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Starts the app signed in: Home. */
    private static MainActivity home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(splash::isFinishing);
        MainActivity main = TestApp.next(splash, MainActivity.class);
        // Home's list fills after start; waiting for a first row keeps callers' getChildAt(0) from
        // returning null.
        TestApp.waitFor(() -> ((ListView) main.findViewById(ResourceIds.lstContent)).getChildCount() > 0);
        return main;
    }

    /** Signs in, opens package 1 from Home and downloads it through the app: its dashboard. */
    private static PackageActivity downloadedPackage(String phone, boolean bought) throws Exception {
        String token = TestApp.signIn(phone, "Sara");
        if (bought) {
            // The purchase is made on the backend directly, before Home loads, with package_id 1
            // in the body.
            TestApp.call("POST", "/purchase", token, new JSONObject().put("package_id", 1));
        }
        MainActivity main = home();
        ((ListView) main.findViewById(ResourceIds.lstContent)).getChildAt(0).performClick();
        DownloadActivity download = TestApp.next(main, DownloadActivity.class);
        TestApp.waitFor(download::isFinishing);
        return TestApp.next(download, PackageActivity.class);
    }

    private static LeitnerActivity startReview(PackageActivity pack) {
        pack.findViewById(ResourceIds.imgStart).performClick();
        return TestApp.next(pack, LeitnerActivity.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static NonSwipeableViewPager pager(LeitnerActivity review) {
        return review.findViewById(ResourceIds.pager);
    }

    /** Shows card i and returns its page. */
    private static View card(LeitnerActivity review, int i) {
        NonSwipeableViewPager pager = pager(review);
        // Setting the item without smooth scrolling, then idling the main looper, lets the pager
        // build the page before the search.
        pager.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        // ViewPager children do not follow adapter order, so the page is matched by the card's
        // translation shown in txtWord1.
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (review.getWords().get(i).translate.equals(text(page, ResourceIds.txtWord1))) {
                return page;
            }
        }
        // Thrown when no built page shows that card's translation.
        throw new AssertionError("no page for card " + i);
    }

    private static final int[] ANSWERS = {ResourceIds.txtAns1, ResourceIds.txtAns2, ResourceIds.txtAns3, ResourceIds.txtAns4};

    /** Clicks the right answer of the page's card, or a wrong one. */
    private static void answer(View page, Word word, boolean right) {
        for (int id : ANSWERS) {
            // Compares equality with the word against right: with right true the answer equal to
            // the word is clicked, with right false the first one that differs; if none matches,
            // nothing is clicked.
            if (word.word.equals(text(page, id)) == right) {
                page.findViewById(id).performClick();
                return;
            }
        }
    }

    /** level,reviewed,synced of a word. */
    private static String progress(String wordId) {
        // A parameterised query on wordId2; a word with no progress row leaves the cursor empty
        // and getInt throws.
        try (Cursor c = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "select wordCurrentLevel, wordWasReviewed, isSynced from words_progresses where wordId2 = ?", new String[] {wordId})) {
            c.moveToFirst();
            // Example: box 1, reviewed, not synced gives "1,1,0".
            return c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2);
        }
    }

    private static ImageView toolbarIcon(LeitnerActivity review, int drawable) {
        ViewGroup toolbar = review.findViewById(ResourceIds.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Toolbar icons are told apart by the drawable resource they were created from.
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == drawable) {
                return (ImageView) child;
            }
        }
        throw new AssertionError("no icon");
    }

    @Test
    public void dailyReviewAsksTodaysCardsMovesThemAndBooksTheNextReminder() throws Exception {
        PackageActivity pack = downloadedPackage("09140000001", false);
        // The dialect preference picks the recording: with british the played file ends in
        // -uk.wav.
        G.preferences.edit().putString("dialect", "british").apply();
        pack.findViewById(ResourceIds.imgStart).performClick();
        // The start intent is captured and replayed through a controller, so the test can later
        // pause, stop and destroy the review itself.
        Intent start = shadowOf(pack).getNextStartedActivity();
        assertEquals("leitner", start.getAction());
        ActivityController<LeitnerActivity> controller = Robolectric.buildActivity(LeitnerActivity.class, start).setup();
        LeitnerActivity review = controller.get();
        assertEquals(4, pager(review).getAdapter().getCount());   // the free lesson's 4 new words
        assertEquals("0 / 4", text(review.getWindow().getDecorView(), ResourceIds.tvPercent));

        Word first = review.getWords().get(0);
        View page = card(review, 0);
        Set<String> shown = new HashSet<>();
        for (int id : ANSWERS) {
            shown.add(text(page, id));
        }
        assertTrue(shown.toString(), shown.contains(first.word) && shown.size() == 4);
        // Before an answer the pager allows no swipe; after one it allows a swipe to the right.
        assertEquals(NonSwipeableViewPager.SwipeDirection.none, pager(review).allowedDirection);
        answer(page, first, true);
        assertEquals(View.VISIBLE, page.findViewById(ResourceIds.layoutData).getVisibility());
        assertEquals(first.example, text(page, ResourceIds.txtExample2));
        // The British recording is loaded from the backend's /audios/words path, named by the
        // word's id.
        assertTrue(played.contains(DataSource.toDataSource(TestApp.backend().getBaseUrl() + "/audios/words/1/" + first.id + "-uk.wav")));
        assertEquals("1,1,0", progress(first.id));   // box 1, reviewed, not yet synced
        assertEquals(NonSwipeableViewPager.SwipeDirection.right, pager(review).allowedDirection);
        assertEquals(View.GONE, page.findViewById(ResourceIds.layoutVideo).getVisibility());   // no purchase, no clips

        // Cards 1 to 3 are answered right, except card 1, which is answered wrong.
        for (int i = 1; i < 4; i++) {
            View next = card(review, i);
            assertEquals(NonSwipeableViewPager.SwipeDirection.none, pager(review).allowedDirection);
            answer(next, review.getWords().get(i), i != 1);
        }
        assertEquals("Well done. Today's Words finished.", ShadowToast.getTextOfLatestToast());
        // The wrongly answered new word lands in box 1 and is not marked reviewed.
        assertEquals("1,0,0", progress(review.getWords().get(1).id));

        // now is read before destroy; the reminder must be set within a minute of 24 hours after
        // it.
        long now = System.currentTimeMillis();
        controller.pause().stop().destroy();
        AlarmManager alarms = (AlarmManager) review.getSystemService(Context.ALARM_SERVICE);
        boolean booked = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Request code 3 picks out the daily reminder; the check passes if any scheduled alarm
            // matches.
            booked |= shadowOf(alarm.operation).getRequestCode() == 3
                    && Math.abs(alarm.triggerAtTime - now - 24 * 3600_000L) < 60_000;
        }
        assertTrue(booked);
        // Starting again opens FinishedActivity, since all of the day's cards have been answered.
        TestApp.next(startReview(pack), FinishedActivity.class);   // nothing is due any more today
    }

    @Test
    public void boughtPackageShowsTheVideoClipsOfTheAnsweredCard() throws Exception {
        LeitnerActivity review = startReview(downloadedPackage("09140000002", true));
        // The purchase adds the second lesson's words: 8 cards instead of the free lesson's 4.
        assertEquals(8, pager(review).getAdapter().getCount());
        int i = 0;
        // Word 101, whose clips are checked, is found by id among the cards.
        while (!review.getWords().get(i).id.equals("101")) {
            i++;
        }
        View page = card(review, i);
        answer(page, review.getWords().get(i), false);
        assertEquals(View.VISIBLE, page.findViewById(ResourceIds.layoutVideo).getVisibility());
        RecyclerView clips = page.findViewById(ResourceIds.rcVideos);
        // A RecyclerView only creates child views on layout, so it is measured and laid out by
        // hand before getChildAt.
        clips.measure(0, 0);
        clips.layout(0, 0, 1000, 1000);
        assertEquals(1, clips.getAdapter().getItemCount());
        View clip = clips.getChildAt(0);
        assertEquals("Don't abandon your dreams.", text(clip, R.id.txtDialog));
        // Tapping the thumbnail shows the player in that row.
        clip.findViewById(R.id.imgImage).performClick();
        assertEquals(View.VISIBLE, clip.findViewById(R.id.player).getVisibility());
        // the row bound again, as when it is recycled, shows its thumbnail and play icon to tap
        ((VideoAdapter) clips.getAdapter()).onBindViewHolder((VideoAdapter.VideoViewHolder) clips.getChildViewHolder(clip), 0);
        assertEquals(View.VISIBLE, clip.findViewById(R.id.imgImage).getVisibility());
        assertEquals(View.VISIBLE, clip.findViewById(R.id.imgPlay).getVisibility());
    }

    @Test
    public void homeContinuesTheReviewOfTheLastWord() throws Exception {
        LeitnerActivity review = startReview(downloadedPackage("09140000003", false));
        Word first = review.getWords().get(0);
        // The wrong answer makes this the last word, which Home then offers to continue.
        answer(card(review, 0), first, false);

        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(ResourceIds.layoutContinue).getVisibility());
        assertEquals(first.word, text(main.findViewById(ResourceIds.layoutContinue), ResourceIds.tvLastWord));
        assertEquals("504 Essential Words / Lesson 1 / ", text(main.findViewById(ResourceIds.layoutContinue), ResourceIds.tvBreadcrumb));
        main.findViewById(ResourceIds.btnContinue).performClick();
        LeitnerActivity again = TestApp.next(main, LeitnerActivity.class);
        assertEquals(3, pager(again).getAdapter().getCount());   // the card just missed waits 3 hours
    }

    @Test
    public void lessonsShowProgressAndLockAndDownloadTheirMedia() throws Exception {
        PackageActivity pack = downloadedPackage("09140000004", false);
        pack.findViewById(ResourceIds.btnLessonsList).performClick();
        LessonsActivity lessons = TestApp.next(pack, LessonsActivity.class);
        ListView list = lessons.findViewById(ResourceIds.lstContent);
        // Two rows are expected: lesson 11, free, and lesson 12, locked.
        TestApp.waitFor(() -> list.getChildCount() == 2);
        View free = list.getChildAt(0);
        View locked = list.getChildAt(1);
        assertEquals("Lesson 1", text(free, ResourceIds.txtTitle));
        assertEquals("0 / 4", text(free, ResourceIds.txtProgress));
        assertEquals(View.GONE, free.findViewById(ResourceIds.imgAvailable).getVisibility());
        assertEquals("Lesson 2", text(locked, ResourceIds.txtTitle));
        assertEquals("0 / 0", text(locked, ResourceIds.txtProgress));   // its words come with the purchase
        assertEquals(View.VISIBLE, locked.findViewById(ResourceIds.imgAvailable).getVisibility());

        ImageView download = free.findViewById(ResourceIds.imgDownload);
        assertEquals(R.drawable.ic_download_active, shadowOf(download.getDrawable()).getCreatedFromResId());
        File blocked = new File(lessons.getExternalCacheDir(), "lesson11.zip");
        // mkdirs puts a directory at the archive's path, so the archive cannot be written there.
        assertTrue(blocked.mkdirs());   // a folder in its place: the archive cannot be written
        download.performClick();
        TestApp.waitFor(() -> download.getVisibility() == View.VISIBLE);   // the failed download gives the button back
        assertEquals(View.GONE, free.findViewById(ResourceIds.prgDownload).getVisibility());
        // Removing the folder lets the second tap write lesson11.zip.
        assertTrue(blocked.delete());
        download.performClick();
        TestApp.waitFor(() -> shadowOf(download.getDrawable()).getCreatedFromResId() == R.drawable.ic_download_done);
        assertTrue(new File(lessons.getExternalCacheDir(), "images/101.png").exists());
        assertTrue(new File(lessons.getExternalCacheDir(), "audios/104-example-uk.wav").exists());
        // The download is expected to record files version '1' for lesson 11 in exactly one
        // lessons row.
        assertEquals(1, AppDatabase.getInstance(lessons).queryRows("select * from lessons where lessonId = 11 and lessonFilesVersion = '1'", null));

        // Tapping the locked lesson opens the purchase screen for package 1 instead of its words.
        locked.findViewById(ResourceIds.layoutMain).performClick();
        Intent promote = shadowOf(lessons).getNextStartedActivity();
        assertEquals(PromoteActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals(1, promote.getIntExtra("packageId", 0));
    }

    @Test
    public void lessonWordsShowTheirMarkAndOpenTheirReviewAtTheTappedWord() throws Exception {
        PackageActivity pack = downloadedPackage("09140000005", false);
        // Marking word 102 reviewed directly in the database is what gives its row the ticked
        // check box.
        AppDatabase.getInstance(pack).execute("update words_progresses set wordWasReviewed = 1 where wordId2 = '102'");
        pack.findViewById(ResourceIds.btnLessonsList).performClick();
        LessonsActivity lessons = TestApp.next(pack, LessonsActivity.class);
        ListView list = lessons.findViewById(ResourceIds.lstContent);
        TestApp.waitFor(() -> list.getChildCount() == 2);
        ImageView download = list.getChildAt(0).findViewById(ResourceIds.imgDownload);   // the lesson's media
        download.performClick();
        TestApp.waitFor(() -> shadowOf(download.getDrawable()).getCreatedFromResId() == R.drawable.ic_download_done);
        list.getChildAt(0).findViewById(ResourceIds.layoutMain).performClick();
        WordsActivity words = TestApp.next(lessons, WordsActivity.class);
        assertEquals("Lesson 1", text(words.getWindow().getDecorView(), ResourceIds.tvLessonName));
        RecyclerView grid = words.findViewById(ResourceIds.rcContent);
        grid.measure(0, 0);
        // Like the clips list, the grid needs a layout pass before it has children.
        grid.layout(0, 0, 1000, 2000);
        assertEquals(4, grid.getAdapter().getItemCount());
        View second = grid.getChildAt(1);
        // Row 1 is word 102, shown as its position and word; it carries the ticked box, while row
        // 0 does not.
        assertEquals("2 . keen", text(second, R.id.txtTitle));
        assertEquals(R.drawable.ic_check_box_on, shadowOf(((ImageView) second.findViewById(R.id.imgDownload)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_check_box_off, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.imgDownload)).getDrawable()).getCreatedFromResId());

        // Tapping the third word opens the review with the lesson action.
        grid.getChildAt(2).findViewById(R.id.layoutMain).performClick();
        LeitnerActivity review = TestApp.next(words, LeitnerActivity.class);
        assertEquals("lesson", review.getIntent().getAction());
        // Idling 30 ms of main looper time lets the review move the pager to the tapped card.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
        assertEquals(2, pager(review).getCurrentItem());
        // In lesson mode the pager allows swipes either way without an answer.
        assertEquals(NonSwipeableViewPager.SwipeDirection.all, pager(review).allowedDirection);
        Word word = review.getWords().get(2);
        assertEquals("jealous", word.word);
        answer(card(review, 2), word, true);
        assertEquals("0,1,0", progress(word.id));   // lesson practice marks the word, its box stays
        // Downloaded audio is played from the cache folder, the US recording since no dialect was
        // set.
        assertTrue(played.contains(DataSource.toDataSource(new File(review.getExternalCacheDir(), "audios/103-us.wav").getPath())));
        View page = card(review, 2);
        players.clear();
        page.findViewById(R.id.imgUS).performClick();
        page.findViewById(R.id.imgUK).performClick();
        // Two taps make two players: the first is released (END) by the time the second is
        // STARTED.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());   // each sound releases the one before
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @Test
    public void reportIconAsksThenSendsTheShownCard() throws Exception {
        LeitnerActivity review = startReview(downloadedPackage("09140000006", false));
        // The report icon is the toolbar image built from ic_alert.
        toolbarIcon(review, R.drawable.ic_alert).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(review.getString(R.string.dialog_report_text), dialog.messageView.getText().toString());
        // firstButton confirms the report; the wait ends when the report_sent toast appears.
        dialog.firstButton.performClick();
        TestApp.waitFor(() -> review.getString(R.string.report_sent).equals(ShadowToast.getTextOfLatestToast()));
        List<com.google.gson.JsonObject> reports = TestApp.backend().reports();
        // The backend's latest report carries the id of the card shown first, card 0.
        assertEquals(review.getWords().get(0).id, reports.get(reports.size() - 1).get("word_id").getAsString());
        assertFalse(dialog.isShowing());
    }

    // ---- the review's rules, on words put in the database

    private static void lessons() {
        // Lesson 11 is free and lesson 12 is not; both belong to package 1, the one open()
        // reviews.
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execute("insert into lessons (lessonId, lessonName, lessonIsFree, packageId, lessonOrder) values ('11', 'L1', 1, '1', 1)");
        db.execute("insert into lessons (lessonId, lessonName, lessonIsFree, packageId, lessonOrder) values ('12', 'L2', 0, '1', 2)");
    }

    /** A word of the lesson in box level, last moved minutes ago; its answers are words 1 to 4. */
    private static void word(int id, String lesson, int level, int minutesAgo) {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Word id is shown as w<id> and translated t<id>; its answers are ids 1 to 4, which the
        // shuffle test reads back as w1 to w4.
        db.execute("insert into words (wordId, word, translate, image, answers, wordLessonId) values ('" + id + "', 'w" + id + "', 't" + id
                + "', '" + id + ".png', '1,2,3,4', '" + lesson + "')");
        // wordLevelChangeDate is in seconds: with minutesAgo 240 it is now less 14400. isSynced
        // starts at 1.
        db.execute("insert into words_progresses (wordId2, wordCurrentLevel, wordLevelChangeDate, wordWasReviewed, isSynced) values ('"
                + id + "', " + level + ", " + (System.currentTimeMillis() / 1000 - minutesAgo * 60L) + ", 0, 1)");
    }

    private static void move(String ids, int level) {
        // ids is spliced in as an SQL list, for example "1,2,3,4".
        AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .execute("update words_progresses set wordCurrentLevel = " + level + " where wordId2 in (" + ids + ")");
    }

    private static LeitnerActivity open() {
        // Builds the review straight from an intent with the leitner action and packageId 1,
        // bypassing Home and the download.
        return Robolectric.buildActivity(LeitnerActivity.class, new Intent("leitner").putExtra("packageId", 1)).setup().get();
    }

    /** The ids of the cards today's review of package 1 gives. */
    private static String due() {
        List<String> ids = new ArrayList<>();
        for (Word w : open().getWords()) {
            ids.add(w.id);
        }
        return String.join(",", ids);
    }

    @Test
    public void aBoxIsDueOnceItHoldsMoreThanTheBoxesBeforeThenNewWordsFillTheSession() {
        // Sets the session size for package 1 to 2.
        G.preferences.edit().putInt("package_size1", 2).apply();
        lessons();
        word(1, "11", 1, 240);
        word(2, "11", 1, 300);
        word(3, "11", 1, 360);
        word(4, "11", 1, 60);
        word(5, "11", 0, 1);
        word(6, "11", 0, 2);
        word(7, "11", 0, 3);
        // Box 1 holds four words and no box comes before it. Word 4, moved 60 minutes ago, is left
        // out; of the rest, 1 (240 min) and 2 (300 min) are the latest.
        assertEquals("1,2", due());   // box 1: the session size, latest first, none moved in the last 3 hours
        move("1,2,3,4", 2);
        assertEquals("2,3", due());   // box 2 leaves out the 2 cards box 1 holds
        move("1,2", 3);
        assertEquals("5,6", due());   // boxes 2 and 3 hold no more than that: new words
        move("4", 1);
        assertEquals("5", due());     // new words only fill the session up beside box 1
    }

    @Test
    public void withNothingDueOlderCardsAreRepeatedThenTheDayIsFinished() {
        G.preferences.edit().putInt("package_size1", 2).apply();
        lessons();
        word(1, "11", 1, 60);
        word(2, "11", 2, 360);
        word(3, "11", 3, 300);
        assertEquals("2", due());   // review mode: session size less the card moved in the last 3 hours
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).execute("update words_progresses set wordLevelChangeDate = "
                + System.currentTimeMillis() / 1000);
        LeitnerActivity review = open();
        // The review finishes at once and opens FinishedActivity.
        assertTrue(review.isFinishing());
        TestApp.next(review, FinishedActivity.class);
    }

    @Test
    public void rightMovesACardUpABoxWrongOrDontKnowBackToBox1() {
        lessons();
        // Word 1 starts in box 3, word 3 in box 5.
        word(1, "11", 3, 60 * 24 * 9);
        word(2, "11", 1, 240);
        word(3, "11", 5, 60 * 24 * 30);
        ReviewPagerAdapter adapter = open().getPagerAdapter();
        Word w1 = new Word();
        w1.id = "1";
        // recordAnswer takes the chosen answer's id: "1" equals w1's id, so it is right and
        // returns true, and box 3 becomes box 4.
        assertTrue(adapter.recordAnswer(RuntimeEnvironment.getApplication(), "1", w1));
        assertEquals("4,1,0", progress("1"));
        // "2" is wrong: box 4 drops to 1 and the reviewed flag stays 1.
        assertFalse(adapter.recordAnswer(RuntimeEnvironment.getApplication(), "2", w1));
        assertEquals("1,1,0", progress("1"));
        Word w3 = new Word();
        w3.id = "3";
        // -1 drops box 5 to box 1, clears the reviewed flag and resets the change date to within
        // the last 5 seconds.
        assertFalse(adapter.recordAnswer(RuntimeEnvironment.getApplication(), "-1", w3));   // don't know
        assertEquals("1,0,0", progress("3"));
        assertEquals(1, AppDatabase.getInstance(RuntimeEnvironment.getApplication()).queryRows("select * from words_progresses where wordId2 = '3'"
                + " and wordLevelChangeDate >= " + (System.currentTimeMillis() / 1000 - 5), null));
        // The last answered word is saved under last_word_id.
        assertEquals("3", G.preferences.getString("last_word_id", null));
    }

    @Test
    public void eachCardShowsItsFourAnswersShuffledTheRightOneAmongThem() {
        lessons();
        for (int id = 1; id <= 4; id++) {
            word(id, "11", 1, 240);
        }
        LeitnerActivity review = open();
        FrameLayout container = new FrameLayout(review);
        Set<Integer> rightAt = new HashSet<>();
        // If the shuffle were uniform, the chance that 40 builds miss one of the 4 positions would
        // be at most 4 × (3/4)^40, about 0.00004.
        for (int n = 0; n < 40; n++) {
            // instantiateItem builds a fresh page for position 0 on each pass, without the pager.
            View page = (View) review.getPagerAdapter().instantiateItem(container, 0);
            Set<String> shown = new HashSet<>();
            for (int i = 0; i < 4; i++) {
                shown.add(text(page, ANSWERS[i]));
                if (text(page, ANSWERS[i]).equals(review.getWords().get(0).word)) {
                    rightAt.add(i);
                }
            }
            assertEquals(Set.of("w1", "w2", "w3", "w4"), shown);
        }
        assertEquals(4, rightAt.size());
    }

    @Test
    public void aCardOfALockedLessonOffersThePurchaseInstead() {
        lessons();
        // The only due card belongs to lesson 12, which is not free.
        word(5, "12", 1, 240);
        LeitnerActivity review = open();
        // The purchase offer is already showing when the review opens on the locked card.
        PromoteDialog dialog = (PromoteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnPromote).performClick();
        Intent promote = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromoteActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals(1, promote.getIntExtra("packageId", 0));
    }

    @Test
    public void aLockedCardOffersThePurchaseOnceItIsShownNotWhenBuiltBesideTheShownOne() {
        lessons();
        word(1, "11", 1, 240);
        word(5, "12", 1, 300);
        LeitnerActivity review = open();
        // The pager builds the shown card and its locked neighbour, yet no dialog has appeared.
        assertEquals(2, pager(review).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        pager(review).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromoteDialog);
        // Exactly one dialog is shown, so building the locked page earlier added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
