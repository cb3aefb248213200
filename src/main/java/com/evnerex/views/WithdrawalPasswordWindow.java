/*
 * Full-screen popup that collects a payment password and submits a withdrawal. show stores the
 * balance, clears the input and displays the popup. The virtual keyboard feeds the
 * LinePasswordView, whose finish callback stores the password and calls gotoWithdrawal. That
 * method sends the balance and password, then routes the result: success closes the wallet dialog
 * and moves to a completion screen, error code 2 may warn about remaining attempts, and other
 * failures open a failure screen. show must run before input so the request carries a balance.
 */
package com.evnerex.views;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.account.ForgetPayPasswordActivity;
import com.evnerex.account.SetPaymentPasswordActivity;
import com.evnerex.account.WithdrawCompleteActivity;
import com.evnerex.account.WithdrawFailureActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CloseWalletDialogBean;
import com.evnerex.bean.WalletDrawasBean;
import com.evnerex.config.SystemContext;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.VirtualKeyboardView;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DialogTools;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalPasswordWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "WithdrawalPasswordWindow";
    private BaseActivity mActivity;
    private LinePasswordView mLinePasswordView;
    private String mCurrentPassword;
    private String mBalance;
    private TextView mBalanceView;
    private Dialog mDialog;

    public WithdrawalPasswordWindow(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_withdrawals_password, null);
        setContentView(view);
        // Both dimensions fill the screen so the popup_window_bg colour covers the whole activity
        // behind the password panel.
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives input focus and key events instead of the activity
        // underneath.
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.popup_window_bg)));

        view.findViewById(R.id.withdrawals_password_close).setOnClickListener(this);
        view.findViewById(R.id.withdrawals_password_forget).setOnClickListener(this);

        mBalanceView = (TextView) view.findViewById(R.id.withdrawals_password_balance);

        mLinePasswordView = (LinePasswordView) view.findViewById(R.id.withdrawals_password_input);
        mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
            @Override
            public void onInputFinish(String psdContent) {
                // The password is kept in a field because the asynchronous request in
                // gotoWithdrawal reads it; empty content is ignored, so no request is sent.
                mCurrentPassword = psdContent;
                if (!StringUtil.emptyString(mCurrentPassword)) {
                    gotoWithdrawal();
                }
            }
        });
        VirtualKeyboardView virtualKeyboardView = (VirtualKeyboardView) view.findViewById(R.id.withdrawals_password_keyboard);
        // Binds the keyboard to the password view so key presses fill mLinePasswordView and
        // eventually trigger the finish listener.
        virtualKeyboardView.setPasswordView(mLinePasswordView);
    }

    private void showConfirmDialog(String message) {
        // The dialog is stored in mDialog so both button listeners can dismiss it; the first
        // button opens the forgot-password flow, the second clears the input and leaves the popup
        // open for another try.
        mDialog = DialogTools.createDialog(mActivity, R.mipmap.icon_logo, "退出确认", message,
                "忘记密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        forgetPaymentPassword();
                    }
                }, "重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        mLinePasswordView.clearPassword();
                    }
                });
        mDialog.show();
    }

    public void show(View locationView, String balance) {
        // The raw balance string is kept for the request, while the text shown to the user is
        // formatted by NumberUtil.formatMoney.
        mBalance = balance;
        clearPassword();
        mBalanceView.setText(mActivity.getString(R.string.withdrawals_instruction, NumberUtil.formatMoney(balance)));
        showAtLocation(locationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 清除密码
     */
    private void clearPassword() {
        if (mLinePasswordView != null) {
            mLinePasswordView.clearPassword();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawals_password_close:
                // Clearing after dismiss leaves the input empty; show clears it again anyway
                // before the next display.
                dismiss();
                mLinePasswordView.clearPassword();
                break;
            case R.id.withdrawals_password_forget:
                forgetPaymentPassword();
                break;
            default:
                break;

        }
    }

    /**
     * 忘记支付密码
     */
    private void forgetPaymentPassword() {
        Intent intent = new Intent(mActivity, ForgetPayPasswordActivity.class);
        // The "page" extra tells ForgetPayPasswordActivity it was opened from the withdrawal flow;
        // the popup is dismissed after the launch.
        intent.putExtra("page", SetPaymentPasswordActivity.CODE_PAGE_WITHDRAW);
        mActivity.startActivity(intent);
        dismiss();
    }

    /**
     * 完成提现
     */
    private void gotoWithdrawal() {
        Map<String, String> params = new HashMap<>();
        // mBalance is whatever string was passed to show; it is null if show was never called.
        params.put("balance", mBalance);
        params.put("password", mCurrentPassword);

        HttpUtils.walletWithDrawals(mActivity, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "gotoWithdrawals: onSuccess");
                // Subscribers to CloseWalletDialogBean close the wallet dialog; the host activity
                // is finished before the popup itself is dismissed.
                EventBus.getDefault().post(new CloseWalletDialogBean());
                SystemContext.getInstance().setWalletPullEnabled(true);
                mActivity.startActivity(new Intent(mActivity, WithdrawCompleteActivity.class));
                mActivity.finish();
                dismiss();
            }

            @Override
            public void onFailure(int errorCode, String resultMsg) {
                LogUtil.e(TAG, "gotoWithdrawals: onFailure: code=" + errorCode + ";message=" + resultMsg);
                // Every failure wipes the entered digits so the user starts a fresh password.
                clearPassword();
                if (errorCode == 2) {
                    WalletDrawasBean walletDrawasBean = GlobalEntities.getInstance().getWalletDrawasBean();
                    WalletDrawasBean.ContenBean drawas = walletDrawasBean.getContent();
                    // Only a correctnum of 1 or 2 leads to the dialog: for example, correctnum 1
                    // gives temp = 3 - 1 = 2, and the message gains "you can still enter 2 times".
                    // A value of 0, above 2, or missing content falls back to a plain toast.
                    if (drawas != null && ((drawas.getCorrectnum() <= 2) && (drawas.getCorrectnum() != 0))) {
                        int temp = 3 - drawas.getCorrectnum();
                        if (temp > 0) {
                            resultMsg = resultMsg + "，你还可以输入" + temp + "次";
                        }
                        showConfirmDialog(resultMsg);
                    } else {
                        ToastUtil.showToast(mActivity, resultMsg);
                    }
                } else {
                    // Any error code other than 2 is treated as a failed withdrawal: toast, then
                    // the failure screen, with the popup left showing.
                    ToastUtil.showToast(mActivity, resultMsg);
                    clearPassword();
                    mActivity.startActivity(new Intent(mActivity, WithdrawFailureActivity.class));
                }
            }

            @Override
            public void onNetworkError(String message) {
                // Network errors follow the same path as non-password failures: toast, clear
                // input, open the failure screen.
                LogUtil.e(TAG, "gotoWithdrawals: onNetworkError: message=" + message);
                ToastUtil.showToast(mActivity, message);
                clearPassword();
                mActivity.startActivity(new Intent(mActivity, WithdrawFailureActivity.class));
            }

        }, null, params, true);
    }

}
