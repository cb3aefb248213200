/*
 * Collects a new payment password through a line-style password field and a pop-up keypad, checks
 * it with the server, and on acceptance passes it to ConfirmPaymentPasswordActivity for the
 * confirmation step. The launching intent chooses the mode (set, change or forget) and the page to
 * return to. initView reads these, wires the input-finished listener, and registers a one-shot
 * layout listener that opens the keypad once the field is laid out. When the field is full, the
 * keypad hides and checkPassword runs; a rejection or network error clears the field and reopens
 * the keypad. A successful confirmation result, or a new intent delivered here, routes to the bank
 * card, withdraw or wallet page and finishes this activity.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.PopEnterPassword;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @file SetPaymentPasswordActivity.java
 * @brief 设置密码页面
 */
public class SetPaymentPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SetPaymentPasswordActivity";

    /** 密码类型 */
    public static final String KEY_PAYMENT_PASSWORD = "type";

    /** 密码 */
    public static final String KEY_PASSWORD = "password";

    /** 旧密码 */
    public static final String KEY_OLD_PASSWORD = "oldPassword";

    /** 返回页面 */
    public static final String KEY_BACK_PAGE = "page";

    /** 密码设置 */
    public static final int CODE_SET_PASSWORD = 1;

    /** 密码修改 */
    public static final int CODE_CHANGE_PASSWORD = 0;


    /** 钱包 */
    public static final int CODE_PAGE_WALLET = 10;

    /** 绑定银行卡 */
    public static final int CODE_PAGE_BANK = 11;

    /** 提现 */
    public static final int CODE_PAGE_WITHDRAW = 12;


    /**
     * 忘记密码
     */
    public static final int CODE_FORGET_PASSWORD = 2;

    /** 跳转到确认密码页面 */
    private static final int CODE_JUMP_CONFIG = 3;

    /** 密码类型 */
    private int mPasswordType;

    /** 返回页面 */
    private int mChannel;

    /** 密码 */
    private String mPassword;

    /** 旧密码 */
    private String mOldPassword;

    /** 银行卡id */
    private String mCardId;

    /** 输入密码控件 */
    private LinePasswordView mLinePasswordView;

    /** 软键盘控件 */
    private PopEnterPassword mEnterPassword;


    /**
     * 布局监听器
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Runs on the first global layout pass, when mLinePasswordView has a window to anchor the
        // keypad popup to.
        @Override
        public void onGlobalLayout() {
            /** 键盘只会弹出一次 */
            showKeyboard();
            // The listener removes itself after the first call. A global layout listener fires on
            // every relayout, so without this each layout change would call showKeyboard again.
            if (mLinePasswordView != null) {
                mLinePasswordView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    };


    /**
     * 创建界面
     *
     * @param savedInstanceState 保存实例
     * @return 返回布局
     */
    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.set_payment_password;
    }


    /**
     * 初始化控件
     *
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to the wallet page and to set mode. If getIntent()
            // returned null, both fields would stay 0: type 0 equals CODE_CHANGE_PASSWORD, and
            // channel 0 matches no page code, so onActivityResult would take its wallet branch.
            mChannel = intent.getIntExtra(KEY_BACK_PAGE, CODE_PAGE_WALLET);
            mPasswordType = intent.getIntExtra(KEY_PAYMENT_PASSWORD, CODE_SET_PASSWORD);
            LogUtil.d(TAG, "initView: mPasswordType=" + mPasswordType);

            // The card id is read only in forget mode, under the key "carId", and checkPassword's
            // success path forwards it under the same key.
            if (mPasswordType == CODE_FORGET_PASSWORD) {
                mCardId = intent.getStringExtra("carId");
            }

            // The old password is read only in change mode. It can be null here; it is passed
            // through StringUtil.safeString before being forwarded.
            if (mPasswordType == CODE_CHANGE_PASSWORD) {
                mOldPassword = intent.getStringExtra(KEY_OLD_PASSWORD);
            }
        }

        mLinePasswordView = (LinePasswordView) findViewById(R.id.payment_line_password);
        // Tapping the field after the keypad was dismissed brings the keypad back through onClick.
        mLinePasswordView.setOnClickListener(this);
        mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {

                                                     /**
                                                      * 密码输入完成
                                                      * 
                                                      * @param password 输入密码
                                                      */
                                                     @Override
                                                     public void onInputFinish(String password) {
                                                         LogUtil.d(TAG, "onInputFinish");

                                                         /**
                                                          * 此时已经输入完毕，将键盘隐藏
                                                          */
                                                         mPassword = password;
                                                         // The keypad is closed while the check request runs.
                                                         // A failed check reopens it through clearPassword.
                                                         hideKeyboard();
                                                         checkPassword();
                                                     }
                                                 }
        );

        // The layout listener is registered last, after the field's click and finish listeners, so
        // the keypad it opens is bound to a fully wired field.
        mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * 检查密码
     *
     */
    private void checkPassword() {
        // An analytics click event is recorded for every check attempt, before the request is sent
        // and whatever its outcome.
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_WITHDRAW_PASSWORD_SET_ONE);

        // The only request parameter is the entered password, under the key "password".
        Map<String, String> param = new HashMap<String, String>();
        param.put(KEY_PASSWORD, mPassword);
        
        // On success, the confirmation page gets the mode, the password and the mode-specific
        // extras. It is started with CODE_JUMP_CONFIG so that onActivityResult can recognise its
        // result. The trailing null and true arguments are passed to HttpUtils unchanged.
        HttpUtils.checkSimplePassword(this, new RequestCallbackListener() {

                    /**
                     * 成功回调
                     */
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "checkSimplePassword: onSuccess");
                        Intent intent = new Intent(SetPaymentPasswordActivity.this, ConfirmPaymentPasswordActivity.class);
                        intent.putExtra(KEY_PAYMENT_PASSWORD, mPasswordType);
                        intent.putExtra(KEY_PASSWORD, mPassword);

                        // Only change mode forwards the old password, and forget mode forwards
                        // only the card id. Set mode forwards neither.
                        if (mPasswordType == CODE_CHANGE_PASSWORD) {
                            intent.putExtra(KEY_OLD_PASSWORD, StringUtil.safeString(mOldPassword));
                        }

                        if (mPasswordType == CODE_FORGET_PASSWORD) {
                            intent.putExtra("carId", mCardId);
                        }

                        startActivityForResult(intent, CODE_JUMP_CONFIG);
                    }

                    /**
                     * 失败回调
                     *
                     * @param code 状态码
                     * @param reason 原因
                     */
                    @Override
                    public void onFailure(int code, String reason) {
                        LogUtil.e(TAG, "checkSimplePassword: onFailure: code=" + code + ",message=" + reason);
                        ToastUtil.showToast(SetPaymentPasswordActivity.this, reason);
                        // The failure and network-error paths end the same way: the server's
                        // reason is shown, then the field is cleared and the keypad reopened so
                        // the user can retry.
                        clearPassword();
                    }

                    /**
                     * 网络异常回调
                     *
                     * @param reason 原因
                     */
                    @Override
                    public void onNetworkError(String reason) {
                        LogUtil.e(TAG, "checkSimplePassword: onNetworkError: message=" + reason);
                        ToastUtil.showToast(SetPaymentPasswordActivity.this, reason);
                        clearPassword();
                    }
                }, null, param, true
        );
    }

    /**
     * 显示键盘
     *
     */
    private void showKeyboard() {
        LogUtil.d(TAG, "showKeyboard");
        // The popup is created lazily once and bound to the password field. The layout listener,
        // field clicks, clearPassword and a non-OK return from the confirmation page all reuse
        // this single instance.
        if (mEnterPassword == null) {
            mEnterPassword = new PopEnterPassword(this);
            mEnterPassword.setPasswordView(mLinePasswordView);
        }

        // The keypad is anchored to the field's window at the bottom, centred horizontally, with
        // no offset.
        mEnterPassword.showAtLocation(mLinePasswordView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 隐藏键盘
     *
     */
    private void hideKeyboard() {
        // mEnterPassword stays null until showKeyboard has run once, so hiding before that does
        // nothing.
        if (mEnterPassword != null) {
            mEnterPassword.dismiss();
        }
    }

    /**
     * 清空密码
     *
     */
    private void clearPassword() {
        if (mLinePasswordView != null) {
            mLinePasswordView.clearPassword();
        }

        // The field is emptied before the keypad reappears, so the user retypes all digits.
        showKeyboard();
    }

    /**
     * 监听返回键点击事件
     *
     * @return 返回true:表示不再需要处理
     */
    @Override
    protected boolean onReturnPreviousPage() {
        // Returning false leaves the back key to the base class's default handling.
        return false;
    }

    /**
     * 获取当前页面事件
     *
     * @return 返回页面事件id
     */
    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_WITHDRAW_PASSWORD_SET;
    }


    /**
     * 点击事件处理
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_line_password:
                showKeyboard();
                break;

            default:
                break;
        }
    }

    /**
     * 监听activity跳转结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the confirmation page leaves this screen; any other result, such
        // as returning without confirming, reopens the keypad here. Routing example: mChannel 11
        // opens BankCardActivity with showLoanCard "true", 12 opens WithdrawActivity, and 10 or
        // any other value opens MyWalletActivity.
        if (resultCode == RESULT_OK && requestCode == CODE_JUMP_CONFIG) {
            if (mChannel == CODE_PAGE_BANK) {
                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra("showLoanCard", "true");
                startActivity(intent);
            } else if (mChannel == CODE_PAGE_WITHDRAW) {
                startActivity(new Intent(this, WithdrawActivity.class));
            } else {
                // The waybill-pull flag is set only on the wallet route.
                SystemContext.getInstance().setWaybillPullEnabled(true);
                startActivity(new Intent(this, MyWalletActivity.class));
            }

            // This page finishes after starting the destination, so it is not left under it.
            finish();
        } else {
            showKeyboard();
        }
    }
    
    /**
     * 重新进入时跳转到返回页面
     *
     * @param intent 新的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes exactly like an OK confirmation result, but without checking any result. The
        // incoming intent's extras are ignored; mChannel still holds the value read in initView.
        // This branch and the one in onActivityResult must be kept alike.
        if (mChannel == CODE_PAGE_BANK) {
            Intent bankIntent = new Intent(this, BankCardActivity.class);
            bankIntent.putExtra("showLoanCard", "true");
            startActivity(bankIntent);
        } else if (mChannel == CODE_PAGE_WITHDRAW){
            startActivity(new Intent(this, WithdrawActivity.class));
        } else {
            SystemContext.getInstance().setWaybillPullEnabled(true);
            startActivity(new Intent(this, MyWalletActivity.class));
        }

        finish();
    }
}
