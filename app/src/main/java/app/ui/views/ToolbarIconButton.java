/*
 * Creates a square image button, sized to the toolbar's height, that adds itself to the given
 * toolbar with the requested gravity. Its background is a rounded translucent white shape that is
 * drawn only while the button is pressed.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

public class ToolbarIconButton extends AppCompatImageView {
    public ToolbarIconButton(android.content.Context context, Toolbar toolbar, int imageResourceId, int gravity) {
        super(context, null);

        // The toolbar's layout params must give a fixed pixel height; MATCH_PARENT and
        // WRAP_CONTENT are negative constants.
        int height = toolbar.getLayoutParams().height;

        // Rounded translucent background shown only while pressed
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#88ffffff"));
        bg.setSize(100, 50);
        // Half the height rounds the square into a circle: a height of 112 gives radius 56, and
        // 147 gives 73 because of integer division.
        bg.setCornerRadius(height / 2);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, bg);
        // The empty state set matches every state, and the first matching entry wins, so it must
        // stay after the pressed entry to mean "no background otherwise".
        states.addState(new int[] {}, null);

        setBackgroundDrawable(states);
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(imageResourceId);

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(height, height);
        params.gravity = gravity;
        setLayoutParams(params);

        // The constructor adds itself to the toolbar, so calling it or create places the button;
        // adding it again elsewhere would need it removed first.
        toolbar.addView(this);
    }

    /**
     * Same as the constructor, plus a click listener on the new button.
     */
    public static ToolbarIconButton create(android.content.Context context, Toolbar toolbar, int imageResourceId, int gravity,
                                           OnClickListener onClickListener) {
        ToolbarIconButton iconButton = new ToolbarIconButton(context, toolbar, imageResourceId, gravity);
        iconButton.setOnClickListener(onClickListener);

        return iconButton;
    }
}
