package academy.capsule.leitner.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.views.activities.IntroActivity2;
import academy.capsule.leitner.app.android.views.activities.SplashActivity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallStartsOnTheIntro() {
        assertNotNull(G.yekanFont);
        assertNotNull(G.calibriFont);
        assertEquals("", G.preferences.getString("api_token", ""));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
