package com.evnerex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 限制最大高度的 FrameLayout：高度不超过屏幕高度的四分之三
 */
public class MaxHegihtFramlayout extends FrameLayout {

    public MaxHegihtFramlayout(Context context) {
        super(context);
    }

    public MaxHegihtFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED (as inside a ScrollView) carries no bound, so it is capped too. On a 1920px
        // screen the cap is 1440px, and an EXACTLY spec above it becomes AT_MOST.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
