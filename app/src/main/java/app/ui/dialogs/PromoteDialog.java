/*
 * Offers a promotion for a package and ends the current screen whichever button is pressed. The
 * promote button also opens PromoteActivity with the package id as the "packageId" extra.
 */
package app.ui.dialogs;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.views.activities.PromoteActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import app.ui.views.TypefaceApplier;

public class PromoteDialog extends Dialog {
    public PromoteDialog(Context context, final int packageId) {
        super(context, R.style.DialogTheme);
        // Not cancelable, so the back key and outside touches cannot close it; the buttons are the
        // only way out.
        setCancelable(false);
        setContentView(R.layout.dialog_promote);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btnPromote = (Button) findViewById(R.id.btnPromote);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);

        btnPromote.setOnClickListener(v -> {
            PromoteDialog.this.dismiss();

            // When no owner activity is known, only the dialog closes.
            if (PromoteDialog.this.getOwnerActivity() != null)
                PromoteDialog.this.getOwnerActivity().finish();

            Intent intent = new Intent(PromoteDialog.this.getContext(), PromoteActivity.class);
            intent.putExtra("packageId", packageId);
            // The dialog's context starts the new screen even though the dialog and its owner are
            // already closing.
            PromoteDialog.this.getContext().startActivity(intent);
        });

        btnCancel.setOnClickListener(v -> {
            PromoteDialog.this.dismiss();

            if (PromoteDialog.this.getOwnerActivity() != null)
                PromoteDialog.this.getOwnerActivity().finish();
        });

        new TypefaceApplier(getWindow().getDecorView());
    }
}
