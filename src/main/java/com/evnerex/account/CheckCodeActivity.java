/*
 * Checks an SMS code sent to the user's current mobile number before opening PhoneChangeActivity.
 * Setup reads the number from SystemContext and closes at once if it is empty. Otherwise it wires
 * up the code field and requests a code straight away. A successful request disables the resend
 * button and starts a 120-second countdown that relabels the button each second until onFinish
 * re-enables it; a failed request re-enables it at once. Submit is enabled while the field holds
 * at least four characters. A tap must also pass the field's state check before the mobile, the
 * code and the OLDMOBILE verify type go to the server.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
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
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号码前校验原手机号的短信验证码
 */
public class CheckCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG ="PhoneChangeActivity";
    private String mMobile; // 用户原来的手机号
    private MyTitleView mTitleView;
    private EditView mVerifyCodeEv;
    private TextView mCaptchaBtn;
    private TextView mTipsTv;
    private TextView mSubmitBtn;
    /**
     * Created in initView and shared by getCaptcha's success callback, which starts it, and
     * enableCaptchaButton, which cancels it when the button is re-enabled.
     */
    private CountDownTimer mCountDownTimer;
    private View mCheckCodeLine;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_check_code;
    }


    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);

        mMobile = SystemContext.getInstance().getMobile();
        // With no stored number there is nothing to send a code to, so the screen shows a toast
        // and finishes without setting up any views or timer.
        if (StringUtil.emptyString(mMobile)) {
            ToastUtil.showToast(this, "获取手机号失败");
            finish();
        }else{

            mTitleView = (MyTitleView) findViewById(R.id.title);
            mTitleView.setTitlBackGroundColor("#f7f7f7");

            mTipsTv = (TextView)findViewById(R.id.tips_tv);

            mVerifyCodeEv = (EditView) findViewById(R.id.phchange_verifycode);
            mVerifyCodeEv.setIconDisplay(false);
            // The match rule and maximum length are read from GlobalConfigUtil under these keys.
            // The literal second arguments describe a code of 4 to 8 digits and a length of 8.
            mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg","^[0-9]{4,8}$"));
            mVerifyCodeEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("vCodeMaxLen",8));
            mVerifyCodeEv.setTextColorHint(getResources().getColor(R.color.deep_light));
            mCaptchaBtn = (TextView) findViewById(R.id.phchange_captcha);
            mSubmitBtn = (TextView) findViewById(R.id.phchange_submit);
            mCheckCodeLine = findViewById(R.id.check_code_line);
            findViewById(R.id.no_code_tip_tv).setOnClickListener(this);
            // The underline below the code field turns blue while the field has focus and returns
            // to the normal line colour when focus leaves.
            mVerifyCodeEv.addFocusChangeListener(new FocusChangeListener() {
                @Override
                public void onFocuschange(boolean haveFocus) {
                    if(haveFocus){
                        mCheckCodeLine.setBackgroundResource(R.color.change_phone_line_blue);
                    }else{
                        mCheckCodeLine.setBackgroundResource(R.color.change_phone_line);
                    }
                }
            });
            mVerifyCodeEv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the length is tested here. For example, "123" keeps submit disabled on
                    // the grey background, while "1234" enables it; the full rule check waits for
                    // the tap.
                    if(s != null && s.toString().length()>=4){
                        mSubmitBtn.setEnabled(true);
                        mSubmitBtn.setBackground(getResources().getDrawable(R.drawable.selector_common_bg));
                    }else{
                        mSubmitBtn.setEnabled(false);
                        mSubmitBtn.setBackground(getResources().getDrawable(R.drawable.gray_btn_bg));
                    }
                }
            });
            // The countdown runs 120000 ms with a tick every 1000 ms. Integer division truncates,
            // so a tick with 119400 ms left shows "119S后重新发送".
            mCountDownTimer = new CountDownTimer(120 * 1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCaptchaBtn.setText(millisUntilFinished/1000+"S后重新发送");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the button gets the resend label and colour and can
                    // be tapped again.
                    enableCaptchaButton(true);
                }
            };
            // A code is requested as soon as setup succeeds, so the first SMS goes out without a
            // tap.
            getCaptcha();
        }

    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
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
    private void doCheck(){
        // The server decides whether the code matches. Only on success does the flow move to
        // PhoneChangeActivity and close this screen; a failure or network error leaves the typed
        // code in place and shows the message.
        LogUtil.d(TAG, "doChange");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", mMobile);
        paramMap.put("verifyType", "OLDMOBILE");
        paramMap.put("verifyCode", mVerifyCodeEv.getText());
        String url = "https://api.service.example/app/validVerifyCode";
        HttpUtils.checkCode(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG,"onSuccess");
                startActivity(new Intent(getApplication(),PhoneChangeActivity.class));
                finish();
            }

            @Override
            public void onFailure(int statuCode, String message) {
                LogUtil.e(TAG,"onFailure: m="+message);
                ToastUtil.showToast(CheckCodeActivity.this,message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG,"onNetworkError: m="+message);
                ToastUtil.showToast(CheckCodeActivity.this,message);
            }
        },null,paramMap, true,url);

    }
    /**
     * Enabling sets the resend text and blue colour and cancels any running countdown, so the next
     * successful request starts again from 120 seconds. Disabling changes only the colour and
     * leaves the text to onTick.
     */
    private void enableCaptchaButton(boolean enable){
        if(enable){
            mCaptchaBtn.setText("重新发送");
            mCaptchaBtn.setTextColor(getResources().getColor(R.color.background_blue));
            mCountDownTimer.cancel();
        }else{
            mCaptchaBtn.setTextColor(getResources().getColor(R.color.change_phone_line));
        }
        mCaptchaBtn.setEnabled(enable);
    }

    /**
     * 获取验证码
	 */
	private void getCaptcha() {
        // An analytics click event and an in-progress toast come first. The button state changes
        // only when the reply arrives: success disables it and starts the countdown, while failure
        // or network error re-enables it.
        LogUtil.d(TAG, "getCaptcha");
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_LOGIN_VERIFY);
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("mobile", mMobile);
		paramMap.put("verifyType", "OLDMOBILE");

        ToastUtil.showToast(CheckCodeActivity.this,getString(R.string.getcaptcha_going));

        String url = "https://api.service.example/app/getVerifyCode";
        HttpUtils.getCaptcha(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG,"getCaptcha: onSuccess");
                // The tip names the full stored number so the user knows which phone the code went
                // to.
                mTipsTv.setText("短信验证码已发送至"+mMobile);
                enableCaptchaButton(false);
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                LogUtil.e(TAG,"getCaptcha: onFailure: "+msg);
                ToastUtil.showToast(CheckCodeActivity.this,msg);
                enableCaptchaButton(true);
            }

            @Override
            public void onNetworkError(String msg) {
                LogUtil.e(TAG,"getCaptcha: onNetworkError: "+msg);
                ToastUtil.showToast(CheckCodeActivity.this, StringUtil.safeString(msg).trim());
                enableCaptchaButton(true);
            }
        },null,paramMap, true,url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_code_tip_tv:
                DialogTools.ShowChangePhoneAlertDialog(this,R.layout.check_change_phone_dialog_layout);
                break;
            case R.id.phchange_captcha:// 获取验证码
                // A manual resend logs its own click event here, in addition to the one getCaptcha
                // logs for every request.
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_MOBILE_UPDATE_VERIFY);
                LogUtil.d(TAG,"获取手机号码！");
                getCaptcha();
                break;
            case R.id.phchange_submit:
                // CheckStateUtils must report STATE_CORRECT before any request is sent. Otherwise
                // the field's own error message is shown and nothing leaves the device.
                if (CheckStateUtils.checkState(this, mVerifyCodeEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mVerifyCodeEv.getErrorMessage());
                }else{
                    doCheck();
                }
                break;

        }
    }
}
