package app.ui.views;

import academy.capsule.leitner.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Each show call builds a new overlay with its own inflated view; hide it through the instance
 * show returned.
 */
public class LoadingOverlay {
    public ViewGroup container;

    public View loadingView;
    public View errorView;

    public static LoadingOverlay show(ViewGroup container) {
        LoadingOverlay overlay = new LoadingOverlay();
        overlay.container = container;

        if (overlay.loadingView == null) {
            overlay.loadingView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.loading, overlay.container, false);

            // The params type must match the container; any container that is neither
            // RelativeLayout nor LinearLayout gets CoordinatorLayout params, and -1, -1 fills it.
            if (overlay.container instanceof RelativeLayout)
                overlay.loadingView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

            else if (overlay.container instanceof LinearLayout)
                overlay.loadingView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

            else
                overlay.loadingView.setLayoutParams(new CoordinatorLayout.LayoutParams(-1, -1));

            new TypefaceApplier(overlay.loadingView);

            // Appended as the last child of the container.
            overlay.container.addView(overlay.loadingView);
        }
        else
            overlay.loadingView.setVisibility(View.VISIBLE);

        return overlay;
    }

    /**
     * Only hides the views; they stay attached to the container.
     */
    public void hide() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }
}
