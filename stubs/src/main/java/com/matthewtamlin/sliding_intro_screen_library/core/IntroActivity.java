package com.matthewtamlin.sliding_intro_screen_library.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the base activity of the Sliding Intro Screen library (the intro-screen library the
 * app's intro activity extends; its ids intro_activity_* are in the app's id table), which no
 * registry here serves. It keeps only what the app uses: a screen of swipeable pages, one for each
 * fragment the subclass supplies from generatePages, in that order.
 */
public abstract class IntroActivity extends AppCompatActivity {

    /** Fixed, so the pages a recreated activity restores find their pager again. */
    private static final int PAGER_ID = 0x00ff0001;

    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages.addAll(generatePages(savedInstanceState));
        ViewPager pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        setContentView(pager);
    }

    /** The pages to show, first to last. */
    protected abstract Collection<? extends Fragment> generatePages(Bundle savedInstanceState);
}
