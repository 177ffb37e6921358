/*
 * Handles the buttons of a splash-screen AlertDialog. Both kinds dismiss the dialog first. Kind 0
 * then passes the activity to SplashActivity.retryStartup, and kind 1 finishes the activity.
 */
package unnamed;

import academy.capsule.leitner.app.android.views.activities.SplashActivity;

import android.view.View;

import app.ui.dialogs.AlertDialog;

final public class SplashDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object activity;
    public final Object dialog;

    @Override // android.view.View.OnClickListener :
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: // SplashDialogClickListener(SplashActivity, AlertDialog) :
            {
                AlertDialog dialog = (AlertDialog) this.dialog;
                SplashActivity activity = (SplashActivity) this.activity;

                dialog.dismiss();
                // Startup is retried through a static method that takes the activity as its
                // argument.
                SplashActivity.retryStartup(activity);

                return;
            }
            case 1: // SplashDialogClickListener(SplashActivity, AlertDialog) :
            {
                AlertDialog dialog = (AlertDialog) this.dialog;
                SplashActivity activity = (SplashActivity) this.activity;

                dialog.dismiss();
                // Finishing closes the splash activity instead of retrying.
                activity.finish();

                return;
            }
            default: {
                // Kinds other than 0 and 1 raise NullPointerException on click.
                throw null;
            }
        }
    }

    /**
     * The activity comes before the dialog; swapping them makes the casts in onClick fail.
     */
    public SplashDialogClickListener(int kind, Object activity, Object dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

}
