package academy.capsule.leitner.app.android.views.activities;

import academy.capsule.leitner.android.R;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.matthewtamlin.sliding_intro_screen_library.core.IntroActivity;

import app.settings.dialogs.IntroFragment;

import java.util.ArrayList;
import java.util.Collection;

public class IntroActivity2 extends IntroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.NoActionBar);
        super.onCreate(savedInstanceState);
    }

    /**
     * One IntroFragment a slide, from the resource arrays intro_images, intro_titles and intro_texts.
     */
    @Override
    protected Collection<Fragment> generatePages(Bundle savedInstanceState) {
        ArrayList<Fragment> pages = new ArrayList<>();
        TypedArray images = getResources().obtainTypedArray(R.array.intro_images);
        String[] titles = getResources().getStringArray(R.array.intro_titles);
        String[] texts = getResources().getStringArray(R.array.intro_texts);
        for (int i = 0; i < titles.length; i++) {
            Bundle slide = new Bundle();
            slide.putInt("image", images.getResourceId(i, 0));
            slide.putCharSequence("title", titles[i]);
            slide.putCharSequence("text", texts[i]);
            IntroFragment page = new IntroFragment();
            page.setArguments(slide);
            pages.add(page);
        }
        images.recycle();
        return pages;
    }

    /**
     * The View parameter lets a layout bind this through android:onClick. Splash then goes on to
     * Login, or for a signed-in user to the app.
     */
    public void close(View view) {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
