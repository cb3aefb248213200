package com.evnerex.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * One move between down and up, 10 ms apart.
     */
    private static void drag(WheelView wheel, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void draggingSelectsTheItemThatStopsInTheMiddle() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        for (String item : new String[]{"4.2米", "6.8米", "9.6米", "其他"}) {
            wheel.addData(item);
        }
        // The centre item is set before measuring and layout.
        wheel.setCenterItem(1);
        // The height is left to the wheel. The drags below count rows as a fifth of the height it
        // picks.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        int itemHeight = wheel.getMeasuredHeight() / 5;
        assertEquals("6.8米", wheel.getCenterItem());

        // up by a little over one row: the next item settles in the middle
        drag(wheel, 150, 150 - itemHeight * 1.4f);
        assertEquals("9.6米", wheel.getCenterItem());
        // down by far more than the list: stops at the first item
        drag(wheel, 20, 20 + itemHeight * 10);
        assertEquals("4.2米", wheel.getCenterItem());
    }
}
