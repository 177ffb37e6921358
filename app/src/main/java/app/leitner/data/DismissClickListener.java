/*
 * A click listener that dismisses the dialog it was built with, whichever view is clicked.
 */
package app.leitner.data;

import android.view.View;

import app.ui.dialogs.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
	public final AlertDialog dialog;

	public DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
