/*
 * Modal loading dialog with a text line and a frame-animated image. init inflates the layout,
 * takes the image background as an AnimationDrawable, and makes the dialog titleless and not
 * closable by an outside touch or the Back key. show starts the animation after the dialog appears
 * and dismiss stops it, and each of show, dismiss and cancel logs a failure instead of throwing.
 */
package com.evnerex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.LogUtil;

/**
 * <b> 功能描述：加载提示框 </b>
 */

public class LoadingDialog extends Dialog {

    private static final String TAG = "LoadingDialog";

    private View mView;
    private TextView mTextView;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_forprograss);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.progress_bar, null);
        mTextView = (TextView) mView.findViewById(R.id.progress_bar_text);
        imageView = (ImageView) mView.findViewById(R.id.progress_bar_progress);
        // The image background in the progress layout must be an AnimationDrawable, or this cast
        // throws during construction.
        animationDrawable = (AnimationDrawable) imageView.getBackground();

        // 去掉默认title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 触摸dialog外不消失
        setCanceledOnTouchOutside(false);
        // 点击手机返回键dialog不消失
        setCancelable(false);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been set.
        setContentView(mView);
    }

    @Override
    public void show() {
        // If super.show throws, the error is logged and the animation is not started.
        try {
            super.show();
            animationDrawable.start();
        } catch (Throwable e) {
            LogUtil.e(TAG, "doTask: e=" + e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        try {
            // stop runs only after super.dismiss returns normally.
            super.dismiss();
            animationDrawable.stop();
        } catch (Throwable e) {
            LogUtil.e(TAG, "dismiss: e=" + e.getMessage());
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Throwable e) {
            LogUtil.e(TAG, "cancel: e=" + e.getMessage());
        }
    }

    /**
     * 设置提示信息
     *
     * @param resid
     */
    public void setText(int resid) {
        // Takes a string resource id; the String overload below takes literal text.
        mTextView.setText(resid);
    }

    /**
     * 设置提示信息
     *
     * @param resid
     */
    public void setText(String resid) {
        mTextView.setText(resid);
    }

}
