/*
 * Turns a click on a package screen's menu entry into navigation. Each instance is fixed at
 * construction to one destination and one owning activity; onClick builds an explicit Intent to
 * that destination's activity class, attaches the package id read from the owner, and starts it
 * from the owner. One class serves three menu entries, and the stored activity is cast back on
 * every click.
 */
package unnamed;

import academy.capsule.leitner.app.android.views.activities.LeitnerActivity;
import academy.capsule.leitner.app.android.views.activities.LessonsActivity;
import academy.capsule.leitner.app.android.views.activities.PackageActivity;
import academy.capsule.leitner.app.android.views.activities.PromoteActivity;

import android.content.Intent;
import android.view.View;

// used: academy.capsule.leitner.app.android.views.activities.LeitnerActivity
// used: academy.capsule.leitner.app.android.views.activities.LessonsActivity
// used: academy.capsule.leitner.app.android.views.activities.PackageActivity
// used: academy.capsule.leitner.app.android.views.activities.PromoteActivity
final public class PackageMenuClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; onClick handles only 0, 1 and 2.
     */
    public final int kind;
    /**
     * Typed as Object, but every handled case casts it to PackageActivity, so any other type fails
     * with ClassCastException on click.
     */
    public final Object activity;

    /**
     * The clicked view is ignored; only the stored kind and activity decide what happens.
     */
    @Override // android.view.View.OnClickListener :
    public final void onClick(View view) {
        // kind picks the screen: 0 Leitner, 1 Lessons, 2 Promote. Any other value throws
        // NullPointerException.
        switch (this.kind) {
            case 0: // PackageMenuClickListener(PackageActivity) :
            {
                // The package id is read at click time, not when the listener is built.
                PackageActivity activity = (PackageActivity) this.activity;

                // Unlike the other cases, this one sets the "leitner" action.
                Intent intent = new Intent(activity, LeitnerActivity.class);
                intent.setAction("leitner");
                // All three cases pass packageId under the same "packageId" key; keep the spelling
                // identical.
                intent.putExtra("packageId", activity.getPackageId());

                activity.startActivity(intent);
                return;
            }
            case 1: // PackageMenuClickListener(PackageActivity) :
            {
                PackageActivity activity = (PackageActivity) this.activity;

                Intent intent = new Intent(activity, LessonsActivity.class);
                intent.putExtra("packageId", activity.getPackageId());
                activity.startActivity(intent);

                return;
            }
            case 2: // PackageMenuClickListener(PackageActivity) :
            {
                PackageActivity activity = (PackageActivity) this.activity;

                Intent intent = new Intent(activity, PromoteActivity.class);
                intent.putExtra("packageId", activity.getPackageId());
                activity.startActivity(intent);

                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Nothing is checked here: a bad kind or a wrong activity type shows up only when a click
     * arrives.
     */
    public PackageMenuClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

}
