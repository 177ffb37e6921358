/*
 * Builds a themed dialog with a title, a scrollable message and buttons, which callers fill
 * through public views or through setters that return the dialog so calls can be chained. The
 * constructor inflates the layout, looks up the views and applies the app font once, so text set
 * later reuses the styled views.
 */
package app.ui.dialogs;

import academy.capsule.leitner.android.R;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.views.TypefaceApplier;

public class AlertDialog extends Dialog {
    public TextView messageView;
    public Button firstButton;
    public Button secondButton;
    public TextView titleView;

    public AlertDialog(Context context) {
        super(context, R.style.DialogTheme);

        setContentView(R.layout.dialog_alert);
        // A transparent window background leaves only the layout's own drawn shape visible instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        firstButton = findViewById(R.id.btnFirst);
        secondButton = findViewById(R.id.btnSecond);
        Button thirdButton = findViewById(R.id.btnThird);
        titleView = findViewById(R.id.txtTitle);
        messageView = findViewById(R.id.txtMessage);
        // Lets a message longer than the view scroll inside the TextView itself.
        messageView.setMovementMethod(new ScrollingMovementMethod());

        new TypefaceApplier(getWindow().getDecorView());
    }

    public AlertDialog setTitleText(String title) {
        titleView.setText(title);

        // Both null and the empty string hide the title row so it takes no space; any other value
        // leaves the visibility unchanged.
        if (title == null || title.equals(""))
            titleView.setVisibility(View.GONE);

        return this;
    }

    /**
     * Sets the label, makes the button visible and attaches the click handler; the handler decides
     * whether the dialog is dismissed.
     */
    public AlertDialog setFirstButton(int textResourceId, View.OnClickListener listener) {
        firstButton.setText(textResourceId);
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setOnClickListener(listener);

        return this;
    }

    public AlertDialog setSecondButton(int textResourceId, View.OnClickListener listener) {
        secondButton.setText(textResourceId);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setOnClickListener(listener);

        return this;
    }
}
