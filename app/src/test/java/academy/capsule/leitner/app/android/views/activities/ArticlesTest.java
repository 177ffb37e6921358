/*
 * Drives the articles screen end to end on Robolectric against the test backend: a signed-in start
 * opens the list from Home, then the test pages through it, acts on the first row, opens the
 * favourites and switches category. Each step waits on the activity's loading flag before
 * asserting, because the list fills from requests that finish outside the test's own calls. Later
 * steps depend on the state earlier ones leave behind, such as the bookmark that is set before the
 * favourites screen is opened.
 */
package academy.capsule.leitner.app.android.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.models.Article;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.leitner.data.ResourceIds;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * Scrolls far past the end of the list so the screen asks for its next page, then blocks until
     * loading stops. Callers read the article count only after this returns, since the page
     * arrives asynchronously.
     */
    static void scrollDown(ArticlesActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(ResourceIds.rcContent);
        list.scrollBy(0, 10000);
        TestApp.waitFor(() -> !activity.getLoading());
    }

    @Test
    public void readFilterBookmarkAndShareArticles() throws Exception {
        // signed in, from the app's start: the drawer's articles item opens the list
        MainActivity main = TestApp.startSignedIn("09128080016", "Reza");
        main.findViewById(ResourceIds.imgArticles).performClick();
        ArticlesActivity activity = TestApp.next(main, ArticlesActivity.class);
        TestApp.waitFor(() -> !activity.getLoading());
        // The first page holds five articles and the first is id 7. The spinner has four entries,
        // with a fixed label first.
        assertEquals(5, activity.getArticles().size());            // the first page, newest first
        assertEquals(7, activity.getArticles().get(0).id);
        Spinner spinner = activity.findViewById(ResourceIds.spinner);
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("همه دسته ها", spinner.getAdapter().getItem(0));

        // scrolling loads the next page, then an empty page ends the paging
        scrollDown(activity);
        assertEquals(7, activity.getArticles().size());
        scrollDown(activity);
        assertTrue(activity.getNoMoreArticles());
        assertEquals(7, activity.getArticles().size());

        // a row opens its link, shares its text and bookmarks the article
        RecyclerView list = activity.findViewById(ResourceIds.rcContent);
        // Row 0 is off screen after the scrolls. Scrolling back and idling the main looper lets
        // the list bind its holder; without that, findViewHolderForAdapterPosition would return
        // null.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(ResourceIds.layoutMain).performClick();
        // Robolectric records started intents instead of launching them, so the row's link is read
        // from that queue: a view intent for the backend's /articles/7, the newest article.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(TestApp.backend().getBaseUrl() + "/articles/7", open.getDataString());
        row.findViewById(ResourceIds.imgShare).performClick();
        // The share tap starts a chooser. The send intent, whose text ends with the article link,
        // is wrapped in the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/articles/7"));
        CompoundButton bookmark = row.findViewById(ResourceIds.toggleBtnBookmark);
        bookmark.performClick();
        TestApp.waitFor(() -> bookmark.getVisibility() == View.VISIBLE);

        // the toolbar's bookmark opens the favourites
        Toolbar toolbar = activity.findViewById(ResourceIds.toolbar);
        // The favourites icon is taken as the toolbar's last child. It opens another instance of
        // the same activity, which lists only the article bookmarked above.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        ArticlesActivity favorites = TestApp.next(activity, ArticlesActivity.class);
        TestApp.waitFor(() -> !favorites.getLoading());
        assertEquals(1, favorites.getArticles().size());
        assertEquals(1, favorites.getArticles().get(0).isBookmarked);

        // a category restarts the list with that category's articles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Calls the first screen's spinner listener directly with position and id 2, as a user's
        // choice would. The list restarts with only category 2's two articles, and the no-more
        // flag is cleared.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);   // the user picks category 2
        TestApp.waitFor(() -> !activity.getLoading());
        assertEquals(2, activity.getCategoryId());
        assertEquals(2, activity.getArticles().size());
        for (Article a : activity.getArticles()) assertEquals(2, a.category.id);
        assertFalse(activity.getNoMoreArticles());
    }
}
