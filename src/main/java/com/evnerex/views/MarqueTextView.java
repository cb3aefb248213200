package com.evnerex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 跑马灯文字：文字从右向左循环滚动，不需要获得焦点。先 init 再 startScroll
 */
public class MarqueTextView extends TextView {

    /**
     * 每帧移动的距离（dp）
     */
    private static final float STEP_DP = 1f;

    private float mStep;
    private float mViewWidth;
    private boolean isStarting;

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以屏幕宽度作为滚动区的宽度
     */
    public void init(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        mViewWidth = dm.widthPixels;
        mStep = 0;
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // onDraw keeps advancing and reposting only while this flag is set. Stopping leaves the
        // text where it is.
        isStarting = true;
        invalidate();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float textLength = paint.measureText(text);
        // Before layout the width is 0, so the screen width from init is used instead. Without
        // init it is 0.
        float width = getWidth() > 0 ? getWidth() : mViewWidth;
        // 文字从右边缘进入，完全移出左边缘后重新开始
        float x = width - mStep;
        // ascent is negative, so this baseline centres the text vertically.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(text, x, y, paint);
        if (!isStarting) {
            return;
        }
        // The step is converted from dp to pixels. At density 3 that is 3px per frame.
        mStep += STEP_DP * getResources().getDisplayMetrics().density;
        // Past width + textLength, x is below -textLength, so the text has fully left the view.
        if (mStep > width + textLength) {
            mStep = 0;
        }
        // Roughly 60 frames a second.
        postInvalidateDelayed(16);
    }
}
