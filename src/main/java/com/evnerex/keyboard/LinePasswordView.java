package com.evnerex.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evnerex.R;

/**
 * 下划线样式的密码输入框：每位一条横线，已输入的位显示圆点，输满后回调完成监听
 */
public class LinePasswordView extends View implements PasswordView {

    /**
     * 密码位数
     */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Never holds more than PASSWORD_LENGTH characters.
     */
    private final StringBuilder mPassword = new StringBuilder();
    private OnPasswordInputFinishListener mInputFinishListener;
    private Paint mLinePaint;
    private Paint mDotPaint;

    public LinePasswordView(Context context) {
        this(context, null);
    }

    public LinePasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(getResources().getColor(R.color.password_line_color));
        mLinePaint.setStrokeWidth(2 * density);
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(getResources().getColor(R.color.password_dot_color));
        mDotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置输入完成监听，输满六位时回调
     */
    public void setInputFinishListener(OnPasswordInputFinishListener listener) {
        mInputFinishListener = listener;
    }

    /**
     * 追加一位；已满六位时忽略
     */
    @Override
    public void appendText(String text) {
        // Null or empty text is ignored.
        if (text == null || text.length() == 0 || mPassword.length() >= PASSWORD_LENGTH) {
            return;
        }
        mPassword.append(text);
        // Text longer than one character is cut: 4 digits plus "123" keeps "12" and drops "3".
        if (mPassword.length() > PASSWORD_LENGTH) {
            mPassword.setLength(PASSWORD_LENGTH);
        }
        invalidate();
        // Fires each time the length reaches 6, including after a delete and a new digit.
        if (mPassword.length() == PASSWORD_LENGTH && mInputFinishListener != null) {
            mInputFinishListener.onInputFinish(mPassword.toString());
        }
    }

    /**
     * 删除最后一位
     */
    @Override
    public void deleteText() {
        if (mPassword.length() > 0) {
            mPassword.deleteCharAt(mPassword.length() - 1);
            invalidate();
        }
    }

    /**
     * 清空密码
     */
    public void clearPassword() {
        // Clearing does not call the listener.
        mPassword.setLength(0);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 48dp unless an exact height is given; width takes the spec size in every mode.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a width of 600 and a height of 120: cell 100, gap 12.5, lines from 12.5 to 87.5, dot
        // radius 12.5.
        float cell = (float) getWidth() / PASSWORD_LENGTH;
        float gap = cell / 8;
        // Lifted by the stroke width so the line is not clipped at the bottom.
        float bottom = getHeight() - mLinePaint.getStrokeWidth();
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = i * cell;
            canvas.drawLine(left + gap, bottom, left + cell - gap, bottom, mLinePaint);
            if (i < mPassword.length()) {
                canvas.drawCircle(left + cell / 2, getHeight() / 2f, radius, mDotPaint);
            }
        }
    }

    /**
     * 密码输入完成监听
     */
    public interface OnPasswordInputFinishListener {
        void onInputFinish(String password);
    }
}
