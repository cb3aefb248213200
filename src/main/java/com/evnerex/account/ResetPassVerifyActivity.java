/*
 * Runs the SMS verification step before a password reset. initData reads the mobile number from
 * SystemContext, shows it masked in the notice and requests a code at once. A 60-second
 * CountDownTimer keeps the resend button disabled and shows the seconds left. On submit, the
 * entered code is first checked locally against a configurable pattern, then sent to the server.
 * When the server accepts it, SetNetPaymentPasswordActivity opens with the forget-password type
 * and the code, and this page closes. initData relies on the views and the timer that initView
 * creates.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.wallet.SetNetPaymentPasswordActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DialogTools;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPassVerifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CardVerifyActivity";

    public static final String TYPE_BIND_REPAYTMENT_CARD = "bindRepaymentCard";

    /* 短信验证码输入框 */
    private EditView mVerifyCodeEv;
    /* 获取验证码按钮 */
    private TextView mCaptchaBtn;
    /* 提交按钮 */
    private Button mSubmitBtn;

    /**
     * Read from SystemContext in initData; a resend tap sends a request only when this is
     * non-empty.
     */
    private String mMobile;
    /**
     * Captured when submit is tapped. Sent to the server in checkVerifyCode and passed on in the
     * intent after a successful check.
     */
    private String mVerifyCode;

    private TextView mNoticeTv;
    private boolean mIsForgetPassword;

    /* 获取验证码倒计时 */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_passrest_verify;
    }

    @Override
    protected void initView() {
        // SystemContext is initialised with this activity before initData reads the mobile number
        // from it.
        SystemContext.getInstance().init(this);

        mNoticeTv = (TextView) findViewById(R.id.verify_captcha_notice);
        mVerifyCodeEv = (EditView) findViewById(R.id.verify_code_edt);
        mCaptchaBtn = (TextView) findViewById(R.id.get_captcha_txt);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        // The pattern comes from global config under the key "vCordReg". The default accepts only
        // 4 to 8 ASCII digits, so "1234" matches while "123" or "12a4" do not.
        mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg", "^[0-9]{4,8}$"));
        mVerifyCodeEv.setTextColorHint(getResources().getColor(R.color.deep_light)); // 设置hint的颜色为灰色

        mCaptchaBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);

        // Runs 60000 ms in 1000 ms ticks. onTick shows whole seconds by integer division, so 59500
        // ms left shows "(59)". onFinish re-enables the button and restores its label.
        mCountDownTimer = new CountDownTimer(60000L, 1000) {
            public void onTick(long millisUntilFinished) {
                mCaptchaBtn.setText(getString(R.string.retry_captcha) + "(" + (millisUntilFinished / 1000) + ")");
            }
            public void onFinish() {
                enableCaptchaButton(true);
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        mMobile = SystemContext.getInstance().getMobile();
        mNoticeTv.setText(getString(R.string.notice_resetpass_add_text)
                + AppUtil.getMaskMobile(mMobile)
                + getString(R.string.notice_bankcard_text2));

        // A code is requested as soon as data loads. That also starts the countdown and disables
        // the resend button, so the user does not need to tap first.
        sendVerifyCode();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_BANK_CARD_VERIFY;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_captcha_txt: // 获取短信验证码
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_VERIFY);
                // Without a known mobile number, the click records only the analytics event.
                if (!StringUtil.emptyString(mMobile)) {
                    sendVerifyCode();
                }
                break;
            case R.id.submit_btn:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_ENSURE);
                // Read before validation so that checkVerifyCode sends the same value that passed
                // the check.
                mVerifyCode = mVerifyCodeEv.getValue();
                // Only a code the edit view reports as STATE_CORRECT reaches the server. Otherwise
                // the toast shows the edit view's own error message.
                if (CheckStateUtils.checkState(this, mVerifyCodeEv)!= EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(ResetPassVerifyActivity.this, mVerifyCodeEv.getErrorMessage());
                } else {
                    checkVerifyCode();
                }
                break;
            case R.id.cardcode_attention:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_VERIFY_TIPS);
                DialogTools.ShowNoticeAlertDialog(this, R.layout.show_noticedialog_layout);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    // 获取验证码按钮设置enable
    private void enableCaptchaButton(boolean enable) {
        if (enable) {
            mCaptchaBtn.setText(getString(R.string.login_get_captcha));
        }
        mCaptchaBtn.setEnabled(enable);
    }

    // 发送重置密码短信验证码
    private void sendVerifyCode() {
        LogUtil.d(TAG, "sendVerifyCode");

        /* 开启倒计时 */
        mCountDownTimer.start();
        // The timer starts before the request is sent, so the button stays disabled for the full
        // 60 seconds even when sending fails; a failure only shows a toast.
        enableCaptchaButton(false);

        Map<String, String> param = new HashMap<String, String>();
        // checkVerifyCode sends the same codeType string alongside the entered code.
        param.put("codeType", "RESET_PASSWORD_BIND");
        HttpUtils.sendCommonVerifyCode(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "sendCommonVerifyCode: onSuccess");
                ToastUtil.showToast(ResetPassVerifyActivity.this, "验证码发送成功，请稍后");
            }
            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "sendCommonVerifyCode: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(ResetPassVerifyActivity.this, message);
            }
            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "sendCommonVerifyCode: onNetworkError: message=" + message);
                ToastUtil.showToast(ResetPassVerifyActivity.this, message);
            }
        }, null, param, true);
    }

    private void checkVerifyCode() {
        LogUtil.d(TAG, "checkVerifyCode");
        /**
         * verificationCode：短信验证码
         codeType：验证码类型
         */
        Map<String, String> param = new HashMap<String, String>();
        param.put("verificationCode", mVerifyCode);
        param.put("codeType", "RESET_PASSWORD_BIND");
        HttpUtils.checkVerifyCode(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "confirmVerifyCode: onSuccess");
                // On success the entered code goes on to the password page under "verify_code".
                // finish() keeps the back button from returning to this step.
                Intent intent = new Intent(ResetPassVerifyActivity.this, SetNetPaymentPasswordActivity.class);
                intent.putExtra("type", SetNetPaymentPasswordActivity.CODE_FORGET_PASSWORD);
                intent.putExtra("verify_code", mVerifyCode);
                ResetPassVerifyActivity.this.startActivity(intent);
                finish();
            }
            @Override
            public void onFailure(int code, String message) {
                LogUtil.i(TAG, "confirmVerifyCode: onFailure: code=" + code + ",message=" + message);
                // On failure the page stays open, so the user can correct the code or request a
                // new one.
                ToastUtil.showToast(ResetPassVerifyActivity.this, message);
            }
            @Override
            public void onNetworkError(String message) {
                LogUtil.i(TAG, "confirmVerifyCode: onNetworkError: message=" + message);
                ToastUtil.showToast(ResetPassVerifyActivity.this, message);
            }
        }, null, param, true);
    }
}
