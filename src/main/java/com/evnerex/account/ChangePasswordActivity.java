/*
 * Lets a user re-enter their current payment password and, once the server accepts it, passes it
 * on to the screen for setting a new one. The first global layout opens a PopEnterPassword bound
 * to the LinePasswordView, and tapping the view opens it again. When the view reports a finished,
 * non-empty entry, the pop-up is dismissed and the entry is checked through
 * HttpUtils.validatePass. Success starts SetNetPaymentPasswordActivity with type 0 and the entry
 * as oldPassword, then closes this screen. A failure or network error shows the message, clears
 * the entry and reopens the pop-up for another try.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.wallet.SetNetPaymentPasswordActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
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

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final int CHANGE_PWD_TYPE = 3;
    //密码输入控件
    private LinePasswordView mLinePasswordView;
    private PopEnterPassword mEnterPassword;
    /**
     * Written by the input-finish listener. It is read twice: once to build the request and again
     * in the success callback, which forwards it to the next screen.
     */
    private String mInputOldPassword;

    private DialogManager mDialogManager;//弹框

    private static final String TAG = "ChangePasswordActivity";

    @Override
    protected int createView(Bundle bundle) {
        return R.layout.activity_change_payment_password;
    }

    @Override
    protected void initView() {
        mLinePasswordView = (LinePasswordView) findViewById(R.id.change_password);
        mLinePasswordView.setOnClickListener(this);
        mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                mInputOldPassword = password;
                hideKeyboard();
                //向服务器请求原密码是否正确
                if (!StringUtil.emptyString(mInputOldPassword)) {
                    getOldPasswordCheck();
                }
            }
        });
        // The keyboard opens only after the first layout pass, so the pop-up is anchored to a view
        // that has already been laid out.
        mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            showKeyboard();
            if (mLinePasswordView != null) {
                // The listener removes itself after its first call, so later layout passes do not
                // reopen the keyboard.
                mLinePasswordView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                showKeyboard();
                break;
            default:break;
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_WITHDRAW_PASSWORD;
    }

    /**
     * 显示输入密码界面
     */
    private void showKeyboard() {
        LogUtil.d(TAG, "showKeyboard");
        // The pop-up is built once on first use and reused afterwards. setPasswordView binds it to
        // mLinePasswordView before the first showing.
        if (mEnterPassword == null) {
            mEnterPassword = new PopEnterPassword(this);
            mEnterPassword.setPasswordView(mLinePasswordView);
        }
        mEnterPassword.showAtLocation(mLinePasswordView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
    }

    /**
     * 检查原密码是否正确
     */
    private void getOldPasswordCheck() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_WITHDRAW_PASSWORD_CHECK);
        Map<String,String> oldPwdParamMap = new HashMap<>();
        // The request carries a single entry, the finished password under the key "password".
        oldPwdParamMap.put("password",mInputOldPassword);
        HttpUtils.validatePass(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG,"getOldPasswordCheck: onSuccess");
                Intent intent = new Intent(ChangePasswordActivity.this, SetNetPaymentPasswordActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("oldPassword",mInputOldPassword);
                startActivity(intent);
                // Finishing after starting the next screen removes this one from the back stack,
                // so going back does not return to the old-password entry.
                finish();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                LogUtil.e(TAG,"getOldPasswordCheck: onFailure: code="+statusCode+";message="+msg);
                ToastUtil.showToast(ChangePasswordActivity.this,msg);
                // Clearing before reopening the keyboard means the user starts a new entry from an
                // empty view rather than editing the rejected one.
                clearPassword();
                showKeyboard();
            }

            @Override
            public void onNetworkError(String msg) {
                LogUtil.e(TAG,"getOldPasswordCheck: onNetworkError: message="+msg);
                ToastUtil.showToast(ChangePasswordActivity.this,msg);
                clearPassword();
                showKeyboard();
            }
        },null,oldPwdParamMap,true);
    }
}
