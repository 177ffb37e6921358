package academy.capsule.leitner.app.android.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.models.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.appcompat.widget.Toolbar;
import app.adapters.listitems.NotificationAdapter;
import app.leitner.data.ResourceIds;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Returns the drawable resource id Robolectric recorded when the image was set, so icons can
     * be compared against R.drawable constants.
     */
    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a fresh row from the adapter, passing no view to reuse, so the row is bound even if
     * the list has not laid it out.
     */
    static View row(NotificationsActivity activity, int position) {
        ListView list = activity.findViewById(ResourceIds.lstContent);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theBellOpensTheInboxWhoseRowsOpenTheirLinks() throws Exception {
        MainActivity main = TestApp.startSignedIn("09128080017", "Sara");

        // the bell shows the unseen count the start-up reply gave, and opening the inbox resets it
        Toolbar toolbar = main.findViewById(ResourceIds.toolbar);
        // The bell is taken as the toolbar's second child. The start-up reply reported three
        // unseen notifications, hence ic_notif_3.
        ImageView bell = (ImageView) toolbar.getChildAt(1);
        assertEquals(R.drawable.ic_notif_3, drawableOf(bell));
        bell.performClick();
        assertEquals(R.drawable.ic_notif_0, drawableOf(bell));
        // The default of -1 proves the key was actually written as 0, not merely absent.
        assertEquals(0, G.preferences.getInt("unseen_notifications_count", -1));
        NotificationsActivity inbox = TestApp.next(main, NotificationsActivity.class);
        // The inbox loads asynchronously, and waiting for exactly three rows matches the count the
        // bell showed.
        TestApp.waitFor(() -> inbox.getNotifications().size() == 3);

        // newest first, unseen rows red
        View site = row(inbox, 0);
        // Row 0 is the newest and is still unseen, so its background is the red shape.
        assertEquals(R.drawable.shape_background_red,
                shadowOf(site.findViewById(ResourceIds.layoutMain).getBackground()).getCreatedFromResId());
        // a web url opens outside, a leitner:// url routes inside the app
        site.findViewById(ResourceIds.layoutMain).performClick();
        Intent web = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://site.example/", web.getDataString());
        row(inbox, 1).findViewById(ResourceIds.layoutMain).performClick();
        assertEquals(ArticlesActivity.class.getName(),
                shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowWithoutALinkOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up MainActivity may queue started intents. Clearing them means a null result
        // below reflects only the tap.
        shadowOf(main).clearNextStartedActivities();
        ArrayList<Notification> items = new ArrayList<>();
        // A notification built with the default constructor carries no link, so tapping its row
        // must start nothing.
        items.add(new Notification());
        new NotificationAdapter(main, items).getView(0, null, new ListView(main)).findViewById(ResourceIds.layoutMain).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void routeOpensTheScreenOfTheLinksPathWithItsParameters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The path picks the screen and query parameters become string extras: "package" with id=2
        // gives DownloadActivity with extra "id" set to "2".
        SplashActivity.Companion.route(main, Uri.parse("leitner://app/package?id=2"));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("2", download.getStringExtra("id"));
        SplashActivity.Companion.route(main, Uri.parse("leitner://app/notifications"));
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A path that matches no screen falls back to MainActivity.
        SplashActivity.Companion.route(main, Uri.parse("leitner://app/nothing"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // more than nine unseen show the "more" badge
        G.preferences.edit().putInt("unseen_notifications_count", 12).apply();
        ImageView bell = new ImageView(main);
        MainActivity.Sidebar.updateNotifBadge(main, bell, false);
        assertEquals(R.drawable.ic_notif_more, drawableOf(bell));
    }
}
