package academy.capsule.leitner.app.android.views.activities;

import academy.capsule.leitner.android.R;

import android.os.Bundle;
import android.view.View;

import com.matthewtamlin.sliding_intro_screen_library.core.IntroActivity;

public class IntroActivity2 extends IntroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.NoActionBar);
        super.onCreate(savedInstanceState);
    }

    /**
     * The View parameter lets a layout bind this through android:onClick.
     */
    public void close(View view) {
        finish();
    }
}
