/*
 * Wraps one inner Dialog built by DialogTools and ties its life to a BaseActivity. A caller first
 * picks a createDialog overload, which stores the new dialog in mDialog, and then calls show,
 * dismiss or cancel. Before any createDialog call, those methods and the cancelable setters do
 * nothing because mDialog is null. The show, dismiss and cancel overrides never call the Dialog
 * superclass, so only mDialog ever appears on screen. When the activity calls back through
 * onFinishing, the inner dialog is cancelled.
 */
package com.evnerex.base;

import android.app.Dialog;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.evnerex.utils.DialogTools;
import com.raltevio.sdk.utils.LogUtil;

/**
 * 对话框管理工具
 */
public class DialogManager extends Dialog implements BaseActivity.OnActivityFinishingCallbackListener {

    private static final String TAG = "DialogManager";

    /**
     * Host activity that every createDialog overload hands to DialogTools and that show checks for
     * a destroyed or finishing state; only the constructor assigns it.
     */
    private BaseActivity mActivity;
    /**
     * The dialog that is actually displayed; each createDialog call replaces it, and cancel sets
     * it to null, including when show or onFinishing call cancel.
     */
    private Dialog mDialog;

    public DialogManager(@NonNull BaseActivity context) {
        super(context);
        this.mActivity = context;
        if (this.mActivity != null) {
            // Registering lets the activity call onFinishing later, which cancels mDialog.
            this.mActivity.setFinishingCallbackListener(this);
        }
    }

    /**
     * 销毁dialog
     */
    public void dismiss() {
        // Hides the inner dialog but keeps the reference, so a later show can display the same
        // dialog again; it does nothing if no dialog was created or the dialog is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        // Once the reference is dropped, show does nothing until a createDialog overload builds a
        // new dialog.
        mDialog = null;
    }

    /**
     * Affects only the mDialog present at the time of the call and is lost when there is none, so
     * call it after createDialog.
     */
    public void setCancelable(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCancelable(cancel);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Shows the inner dialog only while the activity is alive; a null, destroyed or finishing
     * activity leads to cancel instead, which also drops mDialog. Any Throwable is logged and
     * swallowed, so the caller gets no failure signal.
     */
    public void show() {
        try {
            if (mActivity != null) {
                boolean isDestroy = false;
                // isDestroyed exists only from API 17, so on older devices isDestroy stays false;
                // on API 16, for example, the test reduces to mActivity.isFinishing().
                if (Build.VERSION.SDK_INT >= 17) {
                    isDestroy = mActivity.isDestroyed();
                }
                if (isDestroy || mActivity.isFinishing()) {
                    cancel();
                } else {
                    // Skipping a dialog that is already showing makes repeated show calls
                    // harmless.
                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            } else {
                cancel();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "show: e=" + e.getMessage());
        }
    }

    /**
     * 单按钮提示框
     *
     * @param drawableRes     icon
     * @param title           顶部标题
     * @param message         内部的提示信息
     * @param btnName         按钮显示的信息
     * @param onClickListener 按钮的点击事件
     */
    public void createDialog(int drawableRes, String title, String message, String btnName
            , View.OnClickListener onClickListener) {
        if (mActivity != null) {
            // Passes false for the layout-centering flag that the next overload takes as a
            // parameter.
            mDialog = DialogTools.createDialog(mActivity, drawableRes, title, message, btnName
                    , onClickListener, false);
        }
    }

    /**
     * 单按钮提示框
     *
     * @param drawableRes     icon
     * @param title           顶部标题
     * @param message         内部的提示信息
     * @param btnName         按钮显示的信息
     * @param onClickListener 按钮的点击事件
     * @param isLayoutCenter  布局居中显示
     */
    public void createDialog(int drawableRes, String title, String message, String btnName
            , View.OnClickListener onClickListener, boolean isLayoutCenter) {
        if (mActivity != null) {
            mDialog = DialogTools.createDialog(mActivity, drawableRes, title, message, btnName
                    , onClickListener, isLayoutCenter);
        }
    }

    /**
     * @param drawableRes                icon
     * @param title                      标题
     * @param message                    提示信息
     * @param btnPositiveName            确认按钮显示信息
     * @param onClickListenerPositive    确认按钮的点击事件
     * @param btnNegativeName            取消按钮显示信息
     * @param onClickListenerNegative    取消按钮的点击事件
     */
    public void createDialog(int drawableRes, String title, String message
            , String btnPositiveName, View.OnClickListener onClickListenerPositive
            , String btnNegativeName, View.OnClickListener onClickListenerNegative) {
        if (mActivity != null) {
            mDialog = DialogTools.createDialog(mActivity, drawableRes, title, message
                    , btnPositiveName, onClickListenerPositive, btnNegativeName, onClickListenerNegative);
        }
    }

    /**
     * @param drawableRes                icon
     * @param title                      标题
     * @param message                    提示信息
     * @param btnPositiveName            确认按钮显示信息
     * @param onClickListenerPositive    确认按钮的点击事件
     * @param btnNegativeName            取消按钮显示信息
     * @param onClickListenerNegative    取消按钮的点击事件
     * @param isLayoutCenter             布局居中显示
     */
    public void createDialog(int drawableRes, String title, String message
            , String btnPositiveName, View.OnClickListener onClickListenerPositive
            , String btnNegativeName, View.OnClickListener onClickListenerNegative
            , boolean isLayoutCenter) {
        if (mActivity != null) {
            mDialog = DialogTools.createDialog(mActivity, drawableRes, title, message
                    , btnPositiveName, onClickListenerPositive, btnNegativeName
                    , onClickListenerNegative, isLayoutCenter);
        }
    }

    /**
     * Built through DialogTools.createDialogTowButton with no icon and no title, only the message
     * and two buttons.
     */
    public void createDialog(String message, String btnPositiveName
            , View.OnClickListener onClickListenerPositive, String btnNegativeName
            , View.OnClickListener onClickListenerNegative) {
        if (mActivity != null) {
            mDialog = DialogTools.createDialogTowButton(mActivity, message
                    , btnPositiveName, onClickListenerPositive, btnNegativeName
                    , onClickListenerNegative);
        }
    }

    /**
     * Activity finishing callback; cancel both closes the inner dialog and clears mDialog, so
     * later show calls do nothing.
     */
    @Override
    public void onFinishing() {
        cancel();
    }
}
