/*
 * Asks the user for the wallet payment password and reports success to the caller as RESULT_OK.
 * After the first layout, a keyboard popup opens under the password line. When the line is full,
 * the keyboard is dismissed and the password goes to HttpUtils.validatePass. A pass finishes the
 * screen; a rejection or network error shows the message, empties the line and opens the keyboard
 * again for another try. The keyboard object is created once and reused by every later show call.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.PopEnterPassword;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 车位钱包验证支付密码
 */
public class VerifyWalletCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VerifyWalletCodeActivity";

    /**
     * Keyboard popup, created lazily by showKeyboard and then kept for reuse; it is null until
     * first shown, which is why hideKeyboard checks it.
     */
    private PopEnterPassword mEnterPassword;
    private LinePasswordView mLinePasswordView;
    /**
     * Last full entry from the password line, set only by the input-finish callback just before
     * checkPassword reads it.
     */
    private String mPassword;
    private boolean mAdd;

    @Override
    protected int createView(Bundle bundle) {
        return R.layout.activity_verify_wallet_code;
    }

    @Override
    protected void initView() {
        mLinePasswordView = (LinePasswordView) findViewById(R.id.payment_line_password);
        mLinePasswordView.setOnClickListener(this);
        mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                mPassword = password;
                hideKeyboard();
                checkPassword();
            }
        });
        // Shows the keyboard after the first layout pass, once the line view is placed and can
        // anchor the popup; the listener removes itself so later layouts do not open the keyboard
        // again.
        mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showKeyboard();
                mLinePasswordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        TextView passwordForget = (TextView) findViewById(R.id.payment_password_forget);
        passwordForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_FORGET_PASSWORD);
                startActivity(new Intent(VerifyWalletCodeActivity.this, ResetPassVerifyActivity.class));
            }
        });
        mAdd = getIntent().getBooleanExtra("add", false);
    }

    private void hideKeyboard() {
        if (mEnterPassword != null) {
            mEnterPassword.dismiss();
        }
    }

    private void clearPassword() {
        if (mLinePasswordView != null) {
            mLinePasswordView.clearPassword();
        }
        // Clearing alone would leave the user with no keyboard after a failed try, so the keyboard
        // is shown again here.
        showKeyboard();
    }

    private void showKeyboard() {
        LogUtil.d(TAG, "showKeyboard");
        if (mEnterPassword == null) {
            mEnterPassword = new PopEnterPassword(this);
            // The popup is tied to the password line only once, when it is created.
            mEnterPassword.setPasswordView(mLinePasswordView);
        }
        mEnterPassword.showAtLocation(mLinePasswordView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void checkPassword() {
        Map<String, String> map = new HashMap<>();
        map.put("password", mPassword);
        // The map carries the entered password under the key "password"; the callbacks below
        // handle the three possible outcomes of the request.
        HttpUtils.validatePass(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "validatePayment: onSuccess");
                // The caller learns that the check passed only through RESULT_OK, since no data
                // intent is attached.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "checkSimplePassword: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(VerifyWalletCodeActivity.this, message);
                clearPassword();
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "checkSimplePassword: onNetworkError: message=" + message);
                ToastUtil.showToast(VerifyWalletCodeActivity.this, message);
                clearPassword();
            }
        }, null, map, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_COLLECTION_PASSWORD;
    }

    @Override
    public void onClick(View v) {
        // Tapping the password line opens the keyboard again, for example after the user has
        // dismissed it.
        switch (v.getId()) {
            case R.id.payment_line_password:
                showKeyboard();
                break;
            default:
                break;
        }
    }
}
