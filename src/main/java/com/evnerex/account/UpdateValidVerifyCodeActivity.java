package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DialogTools;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改钱包手机号：checks the code sent to the new mobile ("updateMobile") of the card
 * ("updateCardno"); the server then names the wallet's owner and card, which
 * ConfirmUpdateMobileActivity shows (UpdateMobileBean). "loginId" is handed on.
 */
public class UpdateValidVerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateValidVerifyCodeActivity";

    private String mMobile;
    private String mCardNo;
    private String mLoginId;
    private EditView mVerifyCodeEv;
    private TextView mCaptchaBtn;
    private CountDownTimer mCountDownTimer;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_check_code;
    }

    @Override
    protected void initView() {
        mMobile = getIntent().getStringExtra("updateMobile");
        mCardNo = getIntent().getStringExtra("updateCardno");
        mLoginId = getIntent().getStringExtra("loginId");
        ((MyTitleView) findViewById(R.id.title)).setTitle("验证新手机号");
        ((TextView) findViewById(R.id.tips_tv)).setText(getString(R.string.home_verify_code_sent) + mMobile);
        mVerifyCodeEv = (EditView) findViewById(R.id.phchange_verifycode);
        mVerifyCodeEv.setIconDisplay(false);
        // The config key is spelled vCordReg. The fallback rule accepts 4 to 8 digits.
        mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg", "^[0-9]{4,8}$"));
        // The fallback of 8 matches the fallback rule's longest code.
        mVerifyCodeEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("vCodeMaxLen", 8));
        mCaptchaBtn = (TextView) findViewById(R.id.phchange_captcha);
        TextView submit = (TextView) findViewById(R.id.phchange_submit);
        // Enabled from the start; the code is checked only when it is tapped.
        submit.setEnabled(true);
        submit.setBackgroundResource(R.drawable.selector_common_bg);
        submit.setOnClickListener(this);
        mCaptchaBtn.setOnClickListener(this);
        findViewById(R.id.no_code_tip_tv).setOnClickListener(this);
        // Two minutes, one tick a second; the label counts down the seconds left, from about 120.
        mCountDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCaptchaBtn.setText(millisUntilFinished / 1000 + "S后重新发送");
            }

            @Override
            public void onFinish() {
                mCaptchaBtn.setText("重新发送");
                // The button is re-enabled only here, when the countdown ends.
                mCaptchaBtn.setEnabled(true);
            }
        };
        // updateMobileForLL has just sent the code.
        mCaptchaBtn.setEnabled(false);
        mCountDownTimer.start();
    }

    /**
     * Sends the code again, the way UpdateMobileActivity asked for it.
     */
    private void resendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", mCardNo);
        params.put("mobile", mMobile);
        params.put("isResetPwd", "Y");
        params.put("isModifyMobile", "Y");
        // resetLoginId is the loginId extra, sent with both requests on this screen.
        params.put("resetLoginId", mLoginId);
        HttpUtils.updateMobileForLL(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // Disabled only once the resend succeeds. A failed resend leaves the button on for
                // another try.
                mCaptchaBtn.setEnabled(false);
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(UpdateValidVerifyCodeActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(UpdateValidVerifyCodeActivity.this, message);
            }
        }, null, params, true);
    }

    private void validVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", mCardNo);
        params.put("mobile", mMobile);
        // The value has already passed the match rule, since submit checks it first.
        params.put("verifyCode", mVerifyCodeEv.getValue());
        params.put("resetLoginId", mLoginId);
        HttpUtils.updateMobileValidVerifyCode(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "updateMobileValidVerifyCode: onSuccess");
                Intent intent = new Intent(UpdateValidVerifyCodeActivity.this, ConfirmUpdateMobileActivity.class);
                // Only the login id goes on; ConfirmUpdateMobileActivity gets the owner and card
                // from the server's answer.
                intent.putExtra(ConfirmUpdateMobileActivity.LOGIN_ID, mLoginId);
                startActivity(intent);
                // Closed so back from the confirm screen skips the code step.
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(UpdateValidVerifyCodeActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(UpdateValidVerifyCodeActivity.this, message);
            }
        }, null, params, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_code_tip_tv:
                DialogTools.ShowChangePhoneAlertDialog(this, R.layout.show_change_phone_dialog_layout);
                break;
            case R.id.phchange_captcha:
                resendCode();
                break;
            case R.id.phchange_submit:
                // Any state other than correct shows the field's own error text and sends nothing.
                if (CheckStateUtils.checkState(this, mVerifyCodeEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mVerifyCodeEv.getErrorMessage());
                } else {
                    validVerifyCode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen closes before initView made the timer. Cancelling stops ticks on
        // the destroyed views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }
}
