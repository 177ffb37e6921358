package app.settings.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.leitner.data.AppDatabase;
import app.settings.dialogs.progress.RemoveDataSheet;
import app.ui.dialogs.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** Package 1 as a download leaves it: lesson 11 with word 101 at level 3, its media (1500 bytes). */
    private static File downloadPackageOne(MainActivity main, String token) throws Exception {
        AppDatabase db = AppDatabase.getInstance(main);
        db.getWritableDatabase().execSQL("INSERT INTO lessons (lessonId, lessonName, lessonFilesVersion, packageId) VALUES (?,?,?,?)",
                new Object[] {"11", "Lesson 1", "1", "1"});
        db.getWritableDatabase().execSQL("INSERT INTO words (wordId, word, wordLessonId) VALUES (?,?,?)",
                new Object[] {"101", "abandon", "11"});
        db.getWritableDatabase().execSQL("INSERT INTO words_progresses (wordId2, wordCurrentLevel, wordLevelChangeDate, wordWasReviewed, isSynced) VALUES (?,?,?,?,?)",
                new Object[] {"101", 3, 1700000000, 1, 1});
        TestApp.call("POST", "/progress", token, new JSONObject().put("progresses", new JSONArray().put(new JSONObject()
                .put("word_id", 101).put("current_level", 3).put("level_change_date", 1700000000).put("was_reviewed", 1)).toString()));
        File image = new File(main.getExternalCacheDir(), "images/abandon.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[1500]);
        return image;
    }

    private static String query(MainActivity main, String sql) {
        try (Cursor c = AppDatabase.getInstance(main).getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void settingsTabSetsDialectResetsProgressAndClearsMedia() throws Exception {
        String phone = "09120000211";
        MainActivity main = TestApp.startSignedIn(phone, "Sara");
        String token = G.preferences.getString("api_token", "");
        File image = downloadPackageOne(main, token);
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("british", G.preferences.getString("dialect", ""));

        // reset progress: package 1 in the sheet, confirm
        main.findViewById(R.id.layoutRemoveProgress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView packages = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoveDataSheet) packages = f.requireView().findViewById(R.id.lstContent);
        }
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        TestApp.waitFor(() -> main.getString(R.string.progress_removed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0|0|0|1", query(main, "SELECT wordCurrentLevel||'|'||wordLevelChangeDate||'|'||wordWasReviewed||'|'||isSynced FROM words_progresses WHERE wordId2 = '101'"));
        assertEquals(0, TestApp.call("GET", "/progress", token, null).getJSONArray("progresses").length());

        // clear media: confirm, the file goes, the lesson's media version and the size shown go to 0
        TextView size = main.findViewById(R.id.tvDownloadedData);
        assertEquals("1 KB", size.getText().toString());
        main.findViewById(R.id.layoutRemoveData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        assertFalse(image.exists());
        assertEquals("0", query(main, "SELECT lessonFilesVersion FROM lessons WHERE lessonId = '11'"));
        assertEquals("0 Byte", size.getText().toString());
        assertEquals(main.getString(R.string.data_removed), ShadowToast.getTextOfLatestToast());
    }
}
