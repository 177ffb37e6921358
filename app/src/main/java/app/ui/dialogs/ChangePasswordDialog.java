/*
 * Lets the user replace the password kept under the "password" key in the shared preferences. The
 * first button runs savePassword, which checks the typed old password against the stored one, then
 * checks that the new entry matches its repeat, and writes the new value only when both checks
 * pass.
 */
package app.ui.dialogs;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.views.TypefaceApplier;

public class ChangePasswordDialog extends Dialog {
    public EditText edtOldPassword;
    public EditText edtNewPassword;
    public EditText edtRepeatPassword;
    public Button btnFirst;

    public ChangePasswordDialog(Context context) {
        super(context, R.style.DialogTheme);

        setContentView(R.layout.dialog_change_password);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnFirst = findViewById(R.id.btnFirst);
        TextView txtMessage = findViewById(R.id.txtMessage);
        EditText edtCurrentPassword = findViewById(R.id.edtText);

        edtOldPassword = findViewById(R.id.edtOld);
        edtNewPassword = findViewById(R.id.edtNew);
        edtRepeatPassword = findViewById(R.id.edtRepeat);

        // A click is the only path that saves.
        btnFirst.setOnClickListener(view -> savePassword());

        new TypefaceApplier(getWindow().getDecorView());
    }

    public final void savePassword() {
        String oldPassword = edtOldPassword.getText().toString();
        String newPassword = edtNewPassword.getText().toString();
        String repeatPassword = edtRepeatPassword.getText().toString();

        // With nothing stored yet the default is "", so an empty old-password field matches.
        String currentPassword = G.preferences.getString("password", "");

        // The old password is checked first, so a wrong old password reports invalid_password even
        // when the new fields differ.
        if (currentPassword.equals(oldPassword)) {
            if (newPassword.equals(repeatPassword)) {
                dismiss();

                // Example: stored "1234", old "1234", new and repeat both "abcd" stores "abcd" and
                // closes the dialog; two empty new fields also match and store "".
                G.preferences.edit().putString("password", newPassword).apply();
            }
            else
                G.showToast(getContext(),
                        getContext().getString(R.string.invalid_repeat_password));
        }
        else
            G.showToast(getContext(),
                    getContext().getString(R.string.invalid_password));
    }
}
