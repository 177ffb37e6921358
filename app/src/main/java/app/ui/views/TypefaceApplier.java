/*
 * Walks a view tree and sets a typeface on every TextView, which includes buttons and edit fields,
 * in a depth-first pass. The work happens in the constructor, so creating an instance is enough
 * and it keeps no state.
 */
package app.ui.views;

import academy.capsule.leitner.app.android.G;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceApplier {
    public TypefaceApplier(View view) {
        // With no typeface given, the app's default font G.yekanFont is used.
        applyTypeface(view, G.yekanFont);
    }

    public TypefaceApplier(View view, Typeface typeface) {
        applyTypeface(view, typeface);
    }

    public final void applyTypeface(View view, Typeface typeface) {
        // A ViewGroup only passes the call on to its children and gets no font itself, so nested
        // layouts of any depth are covered.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                applyTypeface(((ViewGroup) view).getChildAt(i), typeface);

        // Text views tagged "s" get the secondary font
        else if (view instanceof TextView && view.getTag() != null && view.getTag().toString().equals("s"))
            ((TextView) view).setTypeface(G.calibriFont);

        else if (view instanceof TextView)
            ((TextView) view).setTypeface(typeface);
    }
}
