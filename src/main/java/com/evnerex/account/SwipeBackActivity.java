package com.evnerex.account;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * The base of BaseActivity: a swipe to the right that starts at the left edge closes the screen,
 * unless the screen turns the gesture off through getSwipeBackLayout().setEnableGesture(false).
 */
public class SwipeBackActivity extends FragmentActivity {

    /** The gesture's settings and the state of the swipe in progress. */
    public static class SwipeBackLayout {
        private boolean mEnableGesture = true;

        private boolean mTracking;

        private float mDownX;

        public void setEnableGesture(boolean enable) {
            mEnableGesture = enable;
        }
    }

    /** A swipe counts from this part of the width at the left edge. */
    private static final float EDGE_FRACTION = 0.05f;

    /** A swipe that covers this part of the width closes the screen. */
    private static final float CLOSE_FRACTION = 0.3f;

    private final SwipeBackLayout mSwipeBackLayout = new SwipeBackLayout();

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        SwipeBackLayout layout = mSwipeBackLayout;
        int width = getWindow().getDecorView().getWidth();
        // The width is 0 before the window is laid out, and then no swipe is tracked.
        if (layout.mEnableGesture && width > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    layout.mDownX = ev.getX();
                    // On a 1080 px wide window, a swipe must start within 54 px of the left edge.
                    layout.mTracking = ev.getX() <= width * EDGE_FRACTION;
                    break;
                case MotionEvent.ACTION_UP:
                    // On the same window, it must end at least 324 px to the right of where it
                    // began.
                    if (layout.mTracking && ev.getX() - layout.mDownX >= width * CLOSE_FRACTION) {
                        layout.mTracking = false;
                        // The UP is not passed on, so the view under the finger gets no click.
                        finish();
                        return true;
                    }
                    layout.mTracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    layout.mTracking = false;
                    break;
                default:
                    break;
            }
        }
        // Every other event still reaches the views; only the closing UP is kept back.
        return super.dispatchTouchEvent(ev);
    }
}
