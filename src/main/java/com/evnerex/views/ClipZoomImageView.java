package com.evnerex.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先居中完整显示，双指缩放（最大 4 倍），放大后可拖动，双击还原
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * The fitting scale. Zoom is kept between this and MAX_SCALE times it.
     */
    private float mInitScale = 1f;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes setImageMatrix decide where the picture is drawn.
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitCenter();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // When the ImageView constructor sets an android:src drawable, this runs before mMatrix
        // exists. The width check in fitCenter returns first, and onSizeChanged fits the image
        // later.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 图片按比例缩放到控件内并居中
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // min keeps the whole image visible. A 1000 x 500 image in a 500 x 500 view gets scale
        // 0.5, so it shows at 500 x 250 and moves down 125.
        mInitScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
        mMatrix.reset();
        mMatrix.postScale(mInitScale, mInitScale);
        mMatrix.postTranslate((getWidth() - dw * mInitScale) / 2, (getHeight() - dh * mInitScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Both axes share one scale and nothing rotates, so MSCALE_X is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private RectF getMatrixRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 图片不小于控件时不留白边，小于控件时居中
     */
    private void checkBorder() {
        RectF rect = getMatrixRect();
        float dx = 0;
        float dy = 0;
        // When the image is at least as wide as the view, gaps at the edges are closed. When it is
        // narrower, it is centred, so it cannot be dragged on that axis.
        if (rect.width() >= getWidth()) {
            if (rect.left > 0) dx = -rect.left;
            if (rect.right < getWidth()) dx = getWidth() - rect.right;
        } else {
            dx = getWidth() / 2f - rect.centerX();
        }
        if (rect.height() >= getHeight()) {
            if (rect.top > 0) dy = -rect.top;
            if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        } else {
            dy = getHeight() / 2f - rect.centerY();
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // The factor is clamped, so the zoom never leaves the range. At the fitting scale, a pinch
        // factor of 0.8 becomes 1.
        if (scale * factor < mInitScale) {
            factor = mInitScale / scale;
        } else if (scale * factor > mInitScale * MAX_SCALE) {
            factor = mInitScale * MAX_SCALE / scale;
        }
        // Scales around the pinch centre, then checkBorder pulls the edges back in.
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A double tap is consumed here, so the scale detector does not see that event.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        mScaleGestureDetector.onTouchEvent(event);
        // 多指时以各指的中点为拖动位置
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // When the finger count changes the midpoint jumps, so it is taken as the new start to
        // keep the image from jumping.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBorder();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that the next touch starts a fresh drag.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        // Always consumed; returning false on the down event would stop the later move events from
        // arriving.
        return true;
    }
}
