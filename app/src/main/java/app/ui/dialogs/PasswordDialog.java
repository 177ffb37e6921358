/*
 * Asks for the stored password and calls the caller's click listener only when the entry matches,
 * so an action can be kept behind the password.
 */
package app.ui.dialogs;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ui.views.TypefaceApplier;

public class PasswordDialog extends Dialog {
    public PasswordDialog(final Activity activity, final View.OnClickListener onClickListener) {
        super(activity, R.style.DialogTheme);

        setContentView(R.layout.dialog_password);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btn = findViewById(R.id.btnFirst);
        final EditText edt = findViewById(R.id.edtText);

        btn.setOnClickListener(view -> {
            // When no password is stored the default "" is compared, so an empty entry passes.
            if (G.preferences.getString("password", "")
                    .equals(edt.getText().toString())) {
                PasswordDialog.this.dismiss();
                // The dialog closes first, then the caller's listener gets the clicked button
                // view.
                onClickListener.onClick(view);
            }
            else {
                G.showToast(getContext(),
                        getContext().getString(R.string.invalid_password));
                // A wrong entry is cleared so the next attempt starts from an empty field.
                edt.setText("");
            }
        });

        new TypefaceApplier(getWindow().getDecorView());
    }
}
