/*
 * Animates a check mark: a filled circle, then a two-stroke white tick drawn over it. All sizes
 * come from totalWidth, which only the (Context, AttributeSet) constructor sets before init()
 * derives center, radius and the tick start from it. Each onDraw call moves the animation forward
 * by step pixels and schedules the next frame until the second stroke passes the radius.
 */
package com.evnerex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RightIconView extends View {
    int center;
    Paint paint;
    private Paint paint2;
    int radius;
    RectF rectF;
    private int progress = 0;

    int checkStartX = 0;
    private int line1X = 0;
    private int line1Y = 0;

    private int line2X = 0;
    private int line2Y = 0;

    float totalWidth;

    /**
     * step moves both progress and the stroke lengths forward on each frame, so the circle phase
     * lasts 10 frames (0 to 100).
     */
    int step = 10;
    private int lineThick = 4;

    boolean secLineInited = false;

    public RightIconView(Context context) {
        super(context);
        init();
    }

    public RightIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Take the numeric part of layout_width and convert it from dp to px
        Pattern p = Pattern.compile("^\\d+");
        Matcher m = p.matcher(attrs.getAttributeValue("http://schemas.android.com/apk/res/android","layout_width"));
        // For "60dp" at density 3, totalWidth becomes 180 px. With no leading digits, such as
        // "match_parent", it stays 0 and every derived size is 0.
        if (m.find()) {
            totalWidth = Float.valueOf(m.group());
        }
        totalWidth = totalWidth * context.getResources().getDisplayMetrics().density;
        init();
    }

    public RightIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#4DB06A"));
        paint.setStrokeWidth(lineThick);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // With totalWidth 180: center is 90, radius is 86 (inset by lineThick) and checkStartX is
        // 45.
        center = (int) (totalWidth / 2f);
        radius = (int) (totalWidth / 2f) - lineThick;
        checkStartX = (int) (center - totalWidth / 4f);
        rectF = new RectF(center - radius, center - radius, center + radius, center + radius);

        paint2 = new Paint();
        paint2.setColor(Color.parseColor("#ffffff"));
        paint2.setStrokeWidth(8);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            progress += step;
        }
        // The arc sweeps a full -360 degrees with a FILL paint, so the whole disc is drawn on
        // every frame; progress only delays the tick.
        canvas.drawArc(rectF, 235, -360, false, paint);

        if (progress >= 100) {
            // The first stroke grows down-right in equal x/y steps until it reaches radius / 3.
            // With radius 86 the limit is 28, so it stops at 30 after three frames.
            if (line1X < radius / 3) {
                line1X += step;
                line1Y += step;
            }
            canvas.drawLine(checkStartX, center, checkStartX + line1X, center + line1Y, paint2);
            if (line1X >= radius / 3) {
                // secLineInited starts the second stroke at the first stroke's end exactly once;
                // later frames only extend it up-right.
                if (!secLineInited) {
                    line2X = line1X;
                    line2Y = line1Y;
                    secLineInited = true;
                }
                line2X += step;
                line2Y -= step;
                // Shifting the start back by lineThick / 2 overlaps the joint between the two
                // strokes.
                canvas.drawLine(checkStartX + line1X - lineThick / 2, center + line1Y, checkStartX + line2X, center + line2Y, paint2);
            }
        }
        // Redraws every 6 ms while line2X <= radius; with radius 86 the last frame has line2X at
        // 90. Any redraw moves the state forward, not only the scheduled ones.
        if (line2X <= radius) {
            postInvalidateDelayed(6);
        }


    }

}
