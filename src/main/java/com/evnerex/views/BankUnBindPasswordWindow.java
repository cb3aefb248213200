/*
 * A full-screen popup asks for the payment password and then, depending on the bind type passed
 * in, unbinds a loan card, unbinds a repayment card, or verifies the password before a repayment
 * card is changed. The virtual keyboard feeds a LinePasswordView whose finish callback stores the
 * entry in mCurrentPassword; the unbind button reads that field and picks one of three HttpUtils
 * calls. Success paths set SystemContext pull flags where relevant, open BankCardActivity or
 * AddCardActivity, and dismiss the popup; failures show a toast and in most cases clear the input.
 * The forget link and the code-2 error dialog both lead to ResetPassVerifyActivity.
 */
package com.evnerex.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.AddCardActivity;
import com.evnerex.account.BankCardActivity;
import com.evnerex.account.ResetPassVerifyActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.VirtualKeyboardView;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DialogTools;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BankUnBindPasswordWindow extends PopupWindow implements View.OnClickListener {

    private LinePasswordView mLinePasswordView;
    private Button mUnbind;
    private BaseActivity mActivity;
    /**
     * Set only when the password view reports a finished entry, so it stays null until then;
     * nothing in this class resets it afterwards.
     */
    private String mCurrentPassword;
    private String mCardId;
    private String mCardNo;
    private Dialog mDialog;
    /**
     * Compared against BankCardActivity.TYPE_LOAN, TYPE_REPAYMENT and TYPE_CHANGE_CARD; any other
     * value makes the unbind button stop after the event log and the empty-password check.
     */
    int mBindType;
    private static final String TAG = "BankUnBindPasswordWindow";

    public BankUnBindPasswordWindow(BaseActivity activity, String cardId, int type, String cardNo) {
        super(activity);
        mBindType = type;
        mActivity = activity;
        mCardId = cardId;
        mCardNo = cardNo;
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bank_unbuilding_password, null);
        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes touch and key input away from the activity beneath it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation);
        // The window fills the screen, so this background colour covers everything behind the
        // password panel.
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.popup_window_bg)));
        view.findViewById(R.id.check_payment_password_close).setOnClickListener(this);
        view.findViewById(R.id.check_payment_password_forget).setOnClickListener(this);
        view.findViewById(R.id.check_payment_password_unbunding).setOnClickListener(this);
        mUnbind = (Button) view.findViewById(R.id.check_payment_password_unbunding);
        mLinePasswordView = (LinePasswordView) view.findViewById(R.id.check_payment_password_input);
        // The password is captured only when the view reports a complete entry, and the empty
        // check in onClick relies on that.
        mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                mCurrentPassword = password;
            }
        });
        // Only change-card mode relabels the confirm button; the other modes keep the layout's
        // text.
        if (mBindType == BankCardActivity.TYPE_CHANGE_CARD) {
            mUnbind.setText("确认更换银行卡");
        }
        VirtualKeyboardView keyboardView = (VirtualKeyboardView) view.findViewById(R.id.check_payment_password_keyboard);
        // Keys pressed on the virtual keyboard are routed into the password view, which in turn
        // fires the finish listener above.
        keyboardView.setPasswordView(mLinePasswordView);
    }

    /**
     * Shown only for failure code 2 of the loan-card unbind. One button leads to password reset
     * and the other clears the input for another try; each first closes the dialog held in
     * mDialog.
     */
    private void showConfirmDialog(String message) {
        mDialog = DialogTools.createDialog(mActivity,
                R.mipmap.icon_logo, "退出确认", message, "忘记密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        forgetPaymentPassword();
                    }
                }, "重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        clearPassword();
                    }
                });
        mDialog.show();
    }

    /**
     * Clears any earlier digits before showing, anchored to the bottom of contentView's window.
     */
    public void show(View contentView) {
        mLinePasswordView.clearPassword();
        this.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 清除密码的输入
     */
    private void clearPassword() {
        if (mLinePasswordView != null) {
            mLinePasswordView.clearPassword();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_payment_password_close:
                this.dismiss();
                mLinePasswordView.clearPassword();
                break;
            case R.id.check_payment_password_unbunding:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_MANAGE_UNBIND_ENSURE);
                // If no full entry has been reported yet, mCurrentPassword is null or empty and no
                // request is sent.
                if (StringUtil.emptyString(mCurrentPassword)) {
                    ToastUtil.showToast(mActivity, "请输入完整密码");
                    return;
                }
                // Loan and repayment modes call the unbind endpoints directly; change-card mode
                // only verifies the password here and leaves the card swap to AddCardActivity.
                if (mBindType == BankCardActivity.TYPE_LOAN) {
                    unBundlingBankCard();
                } else if (mBindType == BankCardActivity.TYPE_REPAYMENT) {
                    unBundlingReypayBankCard();
                } else if (mBindType == BankCardActivity.TYPE_CHANGE_CARD) {
                    // 验证支付密码
                    validatePassword();
                }
                break;
            case R.id.check_payment_password_forget:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_MANAGE_FORGET_PWD);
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
        // Opens the reset flow and closes this popup, leaving the activity underneath on the back
        // stack.
        Intent intent = new Intent(mActivity, ResetPassVerifyActivity.class);
        mActivity.startActivity(intent);
        this.dismiss();
    }

    /**
     * Sends the card id as bankAccountNo along with the password. On success it sets both the card
     * and the wallet pull flags in SystemContext and reopens BankCardActivity with showLoanCard.
     */
    private void unBundlingBankCard() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("bankAccountNo", mCardId);
        paraMap.put("password", mCurrentPassword);
        HttpUtils.unBindBankCard(mActivity, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "unBindBankCard: onSuccess");
                SystemContext.getInstance().setCardPullEnabled(true);
                SystemContext.getInstance().setWalletPullEnabled(true);
                // 跳转回银行卡列表的页面
                Intent intent1 = new Intent(mActivity, BankCardActivity.class);
                intent1.putExtra("showLoanCard","true");
                mActivity.startActivity(intent1);
                BankUnBindPasswordWindow.this.dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "unBindBankCard: onFailure: code=" + code + ";message=" + message);
                // Code 2 brings up the dialog offering password reset or re-entry; any other code
                // shows the server message as a toast and clears the digits.
                if(code==2){
                    showConfirmDialog(message);
                }else {
                    ToastUtil.showToast(mActivity, message);
                    clearPassword();
                }
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "unBindBankCard: onNetworkError: message=" + message);
                ToastUtil.showToast(mActivity, message);
            }
        }, null, paraMap, true);
    }

    /**
     * Unlike the loan-card path, this sends cardId and cardNo, sets only the card pull flag,
     * treats every failure code alike, and reopens BankCardActivity with showRepaymentCard.
     */
    private void unBundlingReypayBankCard() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("cardId", mCardId);
        paraMap.put("password", mCurrentPassword);
        paraMap.put("cardNo", mCardNo);
        HttpUtils.unBindRepaymentBankCard(mActivity, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "unBindBankCard: onSuccess");
                SystemContext.getInstance().setCardPullEnabled(true);
                // 跳转回银行卡列表的页面
                Intent intent1 = new Intent(mActivity, BankCardActivity.class);
                intent1.putExtra("showRepaymentCard","true");
                mActivity.startActivity(intent1);
                BankUnBindPasswordWindow.this.dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "unBindBankCard: onFailure: code=" + code + ";message=" + message);
                ToastUtil.showToast(mActivity, message);
                clearPassword();
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "unBindBankCard: onNetworkError: message=" + message);
                ToastUtil.showToast(mActivity, message);
            }
        }, null, paraMap, true);
    }


    /**
     * 校验密码
     */
    private void validatePassword() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("password", mCurrentPassword);
        HttpUtils.validatePass(mActivity, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "start to change repayment card");
                Intent intent = new Intent(mActivity, AddCardActivity.class);
                intent.putExtra("bindrepaymentcard", "true");
                intent.putExtra("oldChangeCardNo",mCardId);
                mActivity.startActivity(intent);
                BankUnBindPasswordWindow.this.dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(mActivity, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(mActivity, message);
            }
        }, null, parameter, true);
    }
}
