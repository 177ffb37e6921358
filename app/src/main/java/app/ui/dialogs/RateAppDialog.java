/*
 * Shows a rating prompt whose message comes from the "rate_text" preference. Rating stores "rated"
 * as true and opens the app's store page, while "later" closes both the dialog and the activity
 * that showed it.
 */
package app.ui.dialogs;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import app.ui.views.TypefaceApplier;

public class RateAppDialog extends Dialog {
	public RateAppDialog(final Activity activity) {
		super(activity, R.style.DialogTheme);
		setContentView(R.layout.dialog_rate_app);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		Button btnRate = findViewById(R.id.btnRate);
		Button btnLater = findViewById(R.id.btnLater);

		TextView title = findViewById(R.id.txtMessage);

		// Without a stored "rate_text" the message is empty.
		title.setText(G.preferences.getString("rate_text", ""));

		btnLater.setOnClickListener(view -> {
			activity.finish();
			RateAppDialog.this.dismiss();
		});

		btnRate.setOnClickListener(view -> {
			// The flag is saved before the store is opened, so the prompt counts as rated even if
			// the user backs out of the store.
			G.preferences.edit().putBoolean("rated", true).apply();

			final String appName = activity.getApplicationContext().getPackageName();
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appName));
			try {
				activity.startActivity(rateIntent);
			}
			catch (ActivityNotFoundException e) {
				// Without an app that handles market: links, the same package is opened as a web
				// page instead.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
						"http://play.google.com/store/apps/details?id=" + appName)));
			}

			RateAppDialog.this.dismiss();
		});

		new TypefaceApplier(getWindow().getDecorView());
	}

	@Override
	public void onBackPressed() {
		// Back closes only the dialog and, unlike "later", leaves the activity running.
		dismiss();
	}
}
