package com.matthewtamlin.sliding_intro_screen_library.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the base activity of the Sliding Intro Screen library (the intro-screen library the
 * app's intro activity extends; its ids intro_activity_* are in the app's id table), which no
 * registry here serves. It keeps only what the app uses: an activity whose onCreate a subclass
 * overrides. It shows no pages.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
