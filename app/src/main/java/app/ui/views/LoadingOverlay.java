/*
 * Puts a full-size loading view into a given container and returns a handle whose hide call turns
 * it, and any error view the caller has set, to GONE. The handle keeps the container and views in
 * public fields.
 */
package app.ui.views;

import academy.capsule.leitner.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class LoadingOverlay {
    public ViewGroup container;

    public View loadingView;
    public View errorView;

    public static LoadingOverlay show(ViewGroup container) {
        // Each call builds a new handle, so hiding needs the handle returned from the matching
        // call.
        LoadingOverlay overlay = new LoadingOverlay();
        overlay.container = container;

        if (overlay.loadingView == null) {
            // Inflating with the container but not attaching resolves the layout against it; the
            // params are then replaced to fit that container type.
            overlay.loadingView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.loading, overlay.container, false);

            // The params type must match the container; any container that is neither
            // RelativeLayout nor LinearLayout gets CoordinatorLayout params, and MATCH_PARENT fills it.
            if (overlay.container instanceof RelativeLayout)
                overlay.loadingView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            else if (overlay.container instanceof LinearLayout)
                overlay.loadingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            else
                overlay.loadingView.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Fonts are set before the view is attached, on the inflated view tree only.
            new TypefaceApplier(overlay.loadingView);

            // addView appends the loading view as the last child, so in containers whose children
            // overlap it is drawn above the existing content.
            overlay.container.addView(overlay.loadingView);
        }
        else
            overlay.loadingView.setVisibility(View.VISIBLE);

        return overlay;
    }

    /**
     * The views stay attached to the container and are only set to GONE; a null errorView, the
     * case whenever the caller sets none, is skipped.
     */
    public void hide() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }
}
