/*
 * Shows short on-screen messages through two independent static toast paths. showToast builds one
 * custom-styled toast (rounded translucent background, white centered text) on first use and
 * afterwards only swaps its text. makeText uses the platform toast and cancels the previous one
 * before each show. cancelToast touches only the showToast path, and checkText reports an empty
 * value through showToast.
 */
package com.raltevio.sdk.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("unused")
public class ToastUtil {

    //Toast颜色值，最高填充色，透明度60%
    private static final int TOAST_BG = 0x66000000;
    //Toast字体颜色值，白色，不透明
    private static final int TOAST_TEXT_COLOR = 0xffffffff;
    //Toast字体大小，单位:sp
    private static final int TOAST_TEXT_SIZE = 15;

    /**
     * Shared static state: mToast and mTextView belong to showToast, while currentToast,
     * mlastContext and toastView belong to makeText.
     */
    private static Toast mToast;
    private static Toast currentToast;
    private static Context mlastContext;
    private static TextView mTextView;
    private static View toastView;
    private static final String TAG = "ToastUtil";


    /**
     * Builds one toast on the application context of the first non-null context and reuses it.
     * Later calls only change the text. Nothing happens when StringUtil.emptyString(str) is true.
     */
    public static void showToast(Context context, String str, int duration) {
        if (!StringUtil.emptyString(str)) {
            if (null == mToast && null != context) {
                context = context.getApplicationContext();
                mToast = new Toast(context);
                LinearLayout linearLayout = new LinearLayout(context);
                // Padding is 20dp horizontally and 10dp vertically, converted to pixels for this
                // device.
                final int dip20 = DensityUtil.dip2px(context, 20);
                final int dip10 = DensityUtil.dip2px(context, 10);
                linearLayout.setPadding(dip20, dip10, dip20, dip10);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(TOAST_BG);
                gd.setCornerRadius(DensityUtil.dip2px(context, 25));
                linearLayout.setBackground(gd);
                mTextView = new TextView(context);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextColor(TOAST_TEXT_COLOR);
                mTextView.setTextSize(TOAST_TEXT_SIZE);
                mTextView.setText(str);
                linearLayout.addView(mTextView, 0);
                mToast.setView(linearLayout);
                // Duration is set only while building, so later calls keep the duration of the
                // call that built the toast.
                mToast.setDuration(duration);
            } else if (null != mTextView) {
                mTextView.setText(str);
            }

            if (null != mToast) {
                // Gravity is reapplied on every show, centering the toast with no offset.
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }

    /**
     * Passes 1000 as the duration, which takes effect only if this call builds the toast. A null
     * context skips everything, and exceptions are logged rather than thrown.
     */
    public static void showToast(Context context, String str) {
        if (null != context) {
            try {
                showToast(context, str, 1000);
            } catch (Exception e) {
                LogUtil.e(TAG, "showToast: e=" + e.getMessage());
            }
        }
    }

    /**
     * Cancels only the showToast toast; toasts from makeText are not affected.
     */
    public static void cancelToast() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

    /**
     * Cancels the last toast and shows a new one on the application context, so repeated calls
     * replace the message instead of stacking toasts. A cancelled toast cannot be shown again.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (null == currentToast && null != context) {
            currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
            // The platform-built view is kept so later toasts reuse it, with their text and
            // duration set on it below.
            toastView = currentToast.getView();
        } else {
            try {
                currentToast.cancel();
            } catch (Exception e) {
            }
            // A new toast is created only when the application context differs from mlastContext;
            // otherwise the same toast object is reused.
            if (mlastContext != context.getApplicationContext()) {
                currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
            }
        }

        if (null != toastView) {
            currentToast.setView(toastView);
            currentToast.setText(text);
            currentToast.setDuration(duration);
        }
        currentToast.show();


        return currentToast;
    }

    public static void checkText(Context context, String data, String errorMsg) {
        // Nothing is shown when data is non-empty.
        if (StringUtil.emptyString(data)) {
            showToast(context, errorMsg);
        }
    }
}
