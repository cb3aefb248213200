/*
 * Lets the user move the account to a new mobile number: enter the number, request a verification
 * code, then submit the number and code together. onClick copies both input fields into mMoblie
 * and mVerifyCode on every click and checks them against the match rules set in initView. Only
 * then does it call getCaptcha or doChange. The captcha button is disabled before each code
 * request. It is enabled again when the request fails, or when the 120-second CountDownTimer,
 * started only on success, finishes. A successful change stores the returned token and the new
 * number in SystemContext and closes the screen.
 */
package com.evnerex.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.PhoneChangeBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DialogTools;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.intf.FocusChangeListener;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号更改
 */

public class PhoneChangeActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "PhoneChangeActivity";
    /**
     * Title
     */
    private MyTitleView mTitleView;
    /**
     * 新手机号
     */
    private EditView mMoblieEv;
    /**
     * 验证码输入框
     */
    private EditView mVerifyCodeEv;
    /**
     * 发送验证码
     */
    private TextView mCaptchaBtn;
    /**
     * 手机号
     */
    private String mMoblie;
    /**
     * 验证码
     */
    private String mVerifyCode;
    /**
     * 完成按钮
     */
    private Button mSubmitBtn;
    /**
     * 验证码计时器
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 手机号line
     */
    private View mPhoneLine;
    /**
     * 验证码line
     */
    private View mCheckCodeLine;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_phonechange;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"),true);
        mTitleView = (MyTitleView) findViewById(R.id.title);
        mTitleView.setTitlBackGroundColor("#f7f7f7");
        mMoblieEv = (EditView) findViewById(R.id.phchange_moblie);
        mMoblieEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        // The rule is read from the GlobalConfigUtil key "mobileReg". The fallback pattern accepts
        // exactly 11 digits: a leading 1, one of the listed two-digit prefixes, then eight digits.
        // For example, 13812345678 passes, while 12012345678 fails because 20 is not in the list.
        mMoblieEv.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg",
                "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
        mVerifyCodeEv = (EditView) findViewById(R.id.phchange_verifycode);
        mVerifyCodeEv.setIconDisplay(false);
        // The fallback rule accepts 4 to 8 digits only. The length cap on the next line also
        // defaults to 8, so by default the field cannot hold more characters than the rule allows.
        mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg", "^[0-9]{4,8}$"));
        mVerifyCodeEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("vCodeMaxLen", 8));
        mVerifyCodeEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        mCaptchaBtn = (TextView) findViewById(R.id.phchange_captcha);
        mSubmitBtn = (Button) findViewById(R.id.phchange_submit);
        mPhoneLine = findViewById(R.id.phone_line);
        mCheckCodeLine = findViewById(R.id.check_code_line);
        findViewById(R.id.no_code_tip_tv).setOnClickListener(this);

        // Called before any listener is attached. onReturnPreviousPage later asks this same field
        // isTextChanged.
        mMoblieEv.saveText();
        //手机号输入框焦点事件
        mMoblieEv.addFocusChangeListener(new FocusChangeListener() {
            @Override
            public void onFocuschange(boolean b) {
                // The underline under the number turns blue while the field has focus and returns
                // to the normal line colour when focus leaves.
                mPhoneLine.setBackgroundResource(b?R.color.change_phone_line_blue:R.color.change_phone_line);
            }
        });
        //验证码输入框焦点事件
        mVerifyCodeEv.addFocusChangeListener(new FocusChangeListener() {
            @Override
            public void onFocuschange(boolean b) {
                mCheckCodeLine.setBackgroundResource(b?R.color.change_phone_line_blue:R.color.change_phone_line);
            }
        });
        //倒计时
        mCountDownTimer = new CountDownTimer(120 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division. For example, 119 500 ms left gives
                // 119500 / 1000 = 119, so the label reads 119 followed by the resend text.
                mCaptchaBtn.setText(millisUntilFinished / 1000 + "S后重新发送");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again, and enableCaptchaButton
                // replaces the countdown label with the resend label.
                enableCaptchaButton(true);
            }
        };
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Reports whether the mobile field's text differs from what saveText recorded in initView.
        return mMoblieEv.isTextChanged();
    }


    @Override
    public void initListener() {
        super.initListener();
        mCaptchaBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_MOBILE_UPDATE;
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // The button is disabled before the request is sent, so a second tap cannot start another
        // request while one is pending. Only the failure callbacks below or the timer's onFinish
        // enable it again.
        enableCaptchaButton(false);
        Map<String, String> params = new HashMap<>();
        // mMoblie was filled by onClick just before this call, and it has already passed the
        // mobile match rule.
        params.put("mobile", mMoblie);
        params.put("verifyType", "NEWMOBILE");
        String url = "https://tmsapp.example/app/getVerifyCode";
        HttpUtils.getCaptcha(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                // The button stays disabled for the whole countdown, so no new code can be
                // requested for 120 seconds after a successful send.
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "onFailure: " + message);
                ToastUtil.showToast(PhoneChangeActivity.this,message);
                // Cancelling stops any countdown still running from an earlier request, so it
                // cannot change the label after the button is enabled again.
                mCountDownTimer.cancel();
                enableCaptchaButton(true);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onFailure: " + message);
                ToastUtil.showToast(PhoneChangeActivity.this,message);
                mCountDownTimer.cancel();
                enableCaptchaButton(true);
            }
        }, null, params, true, url);
    }

    /**
     * 更换手机号
     */
    private void doChange() {
        LogUtil.d(TAG, "doChange");
        Map<String, String> params = new HashMap<>();
        // Both values come from onClick, which only calls doChange after both fields passed their
        // match rules.
        params.put("mobile", mMoblie);
        params.put("verifyCode", mVerifyCode);
        HttpUtils.changePhone(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                // The response is read from GlobalEntities, not from the callback. If no bean is
                // there, nothing happens and the screen stays open without a message.
                PhoneChangeBean bean = GlobalEntities.getInstance().getPhoneChangeBean();
                if (bean != null) {
                    ToastUtil.showToast(PhoneChangeActivity.this,getString(R.string.modify_success));
                    // The new token and number are saved before finish, so any screen that reads
                    // SystemContext after this one closes sees the changed account.
                    SystemContext.getInstance().setToken(bean.getToken());
                    SystemContext.getInstance().setMobile(mMoblie);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                // A server-side failure only shows the message and leaves the captcha button as it
                // is.
                ToastUtil.showToast(PhoneChangeActivity.this,message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: m=" + message);
                ToastUtil.showToast(PhoneChangeActivity.this,message);
                // Unlike onFailure, a network error also enables the captcha button, so the user
                // can request a fresh code.
                enableCaptchaButton(true);
            }
        }, null, params, true, false);
    }

    /**
     * 设置获取验证码按钮是否可点击
     */
    private void enableCaptchaButton(boolean enabled) {
        // The enabled state also resets the label, which overwrites any countdown text. The
        // disabled branch changes only the colour and keeps whatever label is showing.
        if (enabled) {
            mCaptchaBtn.setText("重新发送");
            mCaptchaBtn.setTextColor(getResources().getColor(R.color.background_blue));
        } else {
            mCaptchaBtn.setTextColor(getResources().getColor(R.color.change_phone_line));
        }
        mCaptchaBtn.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including the help tip, so getCaptcha and doChange
        // always see the current input.
        mVerifyCode = mVerifyCodeEv.getText();
        mMoblie = mMoblieEv.getValue();
        switch (v.getId()) {
            case R.id.no_code_tip_tv:
                // The help dialog opens without any input check.
                DialogTools.ShowChangePhoneAlertDialog(this,R.layout.show_change_phone_dialog_layout);
                break;
            //获取验证码
            case R.id.phchange_captcha:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_MOBILE_UPDATE_VERIFY);
                LogUtil.d(TAG, "获取手机号码！");
                // Only the number is checked before a code is requested. An invalid number shows
                // the field's own error message and sends nothing.
                if (CheckStateUtils.checkState(this,mMoblieEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mMoblieEv.getErrorMessage());
                    return;
                }
                getCaptcha();
                break;
            //完成
            case R.id.phchange_submit:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_MOBILE_UPDATE_SUBMIT);
                if (CheckStateUtils.checkState(this,mMoblieEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mMoblieEv.getErrorMessage());
                    return;
                }
                // The number is checked first, so when both fields are invalid only the number's
                // error is shown.
                if (CheckStateUtils.checkState(this,mVerifyCodeEv)!= EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mVerifyCodeEv.getErrorMessage());
                    return;
                }
                doChange();
                break;

        }
    }
}
