package academy.capsule.leitner.app.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {

    /**
     * Values compared by isSwipeAllowed; only left and right look at the gesture itself.
     */
    public enum SwipeDirection {
        all, left, right, none ;
    }

    public float downX;

    /**
     * Defaults to none, so until a direction is set every touch is refused and the pager ignores
     * touch entirely.
     */
    public SwipeDirection allowedDirection = SwipeDirection.none;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: when the swipe is refused, super never sees the event.
        return this.isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return false;
    }

    public void setAllowedSwipeDirection(SwipeDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
    }

    // Lets the event through unless it moves against the allowed direction.
    public final boolean isSwipeAllowed(MotionEvent event) {
        if (this.allowedDirection == SwipeDirection.all) {
            return true;
        }

        if (this.allowedDirection == SwipeDirection.none)
            return false;

        // A DOWN must pass so the start X is stored; in left or right mode that is the only place
        // downX changes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                // Example: down at X=100, move to X=140 gives diffX=40, refused under right; a
                // zero delta passes either way.
                float diffX = event.getX() - downX;
                if (diffX > 0 && this.allowedDirection == SwipeDirection.right) {
                    return false;
                }
                if (diffX < 0 && this.allowedDirection == SwipeDirection.left) {
                    return false;
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }

        }

        // UP, CANCEL and other actions always pass, as do allowed moves.
        return true;
    }

}
