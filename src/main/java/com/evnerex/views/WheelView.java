package com.evnerex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evnerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手后停在最近的一项，中间一项为选中项
 */
public class WheelView extends View {

    /**
     * 可见的行数（奇数，中间一行为选中行）
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<Object> mData = new ArrayList<>();
    private int mCenterIndex;
    private float mOffset;
    private float mLastY;
    private int mItemHeight;
    private Paint mTextPaint;
    private Paint mCenterPaint;
    private Paint mLinePaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Each row is 40dp high.
        mItemHeight = (int) (40 * density);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(15 * density);
        mTextPaint.setColor(getResources().getColor(R.color.wheel_text_color));
        mCenterPaint = new Paint(mTextPaint);
        mCenterPaint.setTextSize(18 * density);
        mCenterPaint.setColor(getResources().getColor(R.color.wheel_center_text_color));
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.wheel_line_color));
        mLinePaint.setStrokeWidth(density);
    }

    /**
     * 添加一项
     */
    public void addData(Object data) {
        mData.add(data);
        invalidate();
    }

    /**
     * 设置选中项，越界时取最近的一端
     */
    public void setCenterItem(int index) {
        // Resetting the offset snaps the rows to rest without animation.
        mCenterIndex = clamp(index);
        mOffset = 0;
        invalidate();
    }

    /**
     * 当前选中项，没有数据时为 null
     */
    public Object getCenterItem() {
        // The empty check is needed because clamp yields 0 even with no data.
        if (mData.isEmpty()) {
            return null;
        }
        return mData.get(mCenterIndex);
    }

    private int clamp(int index) {
        if (index >= mData.size()) {
            index = mData.size() - 1;
        }
        // With an empty list the first branch gives -1, which becomes 0 here.
        return Math.max(index, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the height is exact, the view shows 5 rows, e.g. 200dp.
        int height = mItemHeight * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    // Stop the parent (such as a ScrollView) from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 不能拖过第一项和最后一项
                float max = mCenterIndex * mItemHeight;
                float min = -(mData.size() - 1 - mCenterIndex) * mItemHeight;
                mOffset = Math.max(min, Math.min(max, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 向上拖动（偏移为负）选中后面的项
                setCenterItem(mCenterIndex - Math.round(mOffset / mItemHeight));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // One extra row on each side draws rows that are only partly visible at the edges.
        int half = VISIBLE_ITEMS / 2 + 1;
        int shift = Math.round(mOffset / mItemHeight);
        // The loop widens by shift because a drag moves rows further from the centre. Indexes
        // outside the data are skipped.
        for (int i = -half - Math.abs(shift); i <= half + Math.abs(shift); i++) {
            int index = mCenterIndex + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float itemCenter = centerY + i * mItemHeight + mOffset;
            // A row within half a row height of the centre is drawn in the selected style.
            Paint paint = Math.abs(itemCenter - centerY) < mItemHeight / 2f ? mCenterPaint : mTextPaint;
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(mData.get(index)), x, baseline, paint);
        }
        // These two lines mark the band of the selected row.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
    }
}
