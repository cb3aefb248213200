package com.raltevio.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸换算
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px. This holds only for non-negative values.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕分辨率，x为宽，y为高（像素）
     */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
