/*
 * Creates a single-line black text label in the app font that adds itself to a toolbar, filling
 * the toolbar's height with its text centred vertically and its position set by the given gravity.
 */
package app.ui.views;

import academy.capsule.leitner.app.android.G;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.leitner.data.AppUtils;

public class ToolbarTextView extends AppCompatTextView {
    /**
     * Always overwritten by the constructor's argument, so the RIGHT default is never used.
     */
    public int gravity = Gravity.RIGHT;

    public ToolbarTextView(Context context, int textResourceId, Toolbar toolbar, int gravity) {
        super(context, null);

        this.gravity = gravity;

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        params.gravity = this.gravity;
        // A 10 dp margin on the right side, converted to pixels for the current screen density.
        params.rightMargin = AppUtils.dpToPx(getContext(), 10.0F);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.BLACK);
        setTypeface(G.yekanFont);
        setSingleLine(true);

        // Passing -1 leaves the label empty so the caller can set text later.
        if (textResourceId != -1)
            setText(textResourceId);

        toolbar.addView(this);
    }
}
