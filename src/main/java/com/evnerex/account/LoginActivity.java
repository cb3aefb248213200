/*
 * Drives a sign-in screen that logs in with a phone number and an SMS code. initView binds the
 * widgets and validation patterns, and initData and initListener attach focus, text and click
 * handlers and build the two-minute resend countdown. onClick validates the fields and then routes
 * taps to getCaptcha or login. Both requests report back through callbacks that restore buttons
 * via enableButton, which also starts or stops the shared countdown. A successful login stores the
 * token, mobile and user id in SystemContext and opens MainTabFragment with the same type extra;
 * onResumeTask takes that route directly when a type extra and a stored token already exist.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.LoginBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.QiYuManager;
import com.evnerex.utils.ServiceUtils;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.intf.FocusChangeListener;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Handles clicks for the captcha button, the submit button and both agreement links itself; the
 * agreement checkbox gets a separate listener in initData.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "LoginActivity";

    private EditView mMobileEv;
    private EditView mVerifyCodeEv;
    private String mMobile;
    private String mVerifyCode;
    private Button mSubmitBtn;
    private TextView mUserAgreementTxt;
    private TextView mUserAgreementPrivateTxt;


    /**
     * 账号
     */
    private ImageView mLoginUserNameImg;
    private ImageView mVerifycodeImg;
    private CheckBox mAgreeCheckBox;
    /**
     * 获取验证码按钮
     */
    private TextView mCaptchaBtn;

    /**
     * Time of the last back press that showed the exit notice; dispatchKeyEvent compares the next
     * press against it.
     */
    private long mExitTime;
    /**
     * The "type" intent extra, forwarded unchanged to MainTabFragment; when non-empty it also lets
     * onResumeTask skip this screen if a token is already stored.
     */
    private String mType;
    /**
     * Tags passed to enableButton to choose which label and countdown handling apply.
     */
    private static final int BUTTON_CAPTCHA = 1;
    private static final int BUTTON_LOGIN = 2;

    /**
     * Two minutes, i.e. 120000 ms, before the captcha button re-enables by itself, with a tick
     * every 1000 ms.
     */
    private static final int COUNTDOWN_TIME_MILLIS = 2 * 60 * 1000;
    private static final int COUNTDOWN_TIME_INTERVAL_MILLIS = 1000;

    /**
     * Moment the login request was sent, used only to log how long a failed request took.
     */
    private long requestTime;

    /**
     * Each text watcher checks the other field's flag when it decides how the submit button looks.
     */
    private boolean mIsPhoneNumberEmpty = true;
    private boolean mIsVerifycodeEmpty = true;

    private boolean mIsAgree = false;

    /**
     * Created in initListener; enableButton calls start and cancel on it, so it must exist before
     * either button is toggled.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, so mType may be null; later checks
        // go through StringUtil.emptyString.
        if (getIntent() != null) {
            mType = getIntent().getStringExtra("type");
        }
        // Reaching this screen clears the launcher badge count and calls QiYuManager.logout, the
        // same logout used after every failed login.
        ShortcutBadger.removeCount(this);
        QiYuManager.logout();
        LogUtil.d(TAG, "type=" + mType);


        mMobileEv = (EditView) findViewById(R.id.login_mobile);
        mLoginUserNameImg = (ImageView) findViewById(R.id.login_user_name_img);
        // The pattern comes from the global config key mobileReg, and the inline one is only the
        // fallback: 11 digits made of a leading 1, one of the listed two-digit pairs, then 8 more
        // digits.
        mMobileEv.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg",
                "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));

        mVerifyCodeEv = (EditView) findViewById(R.id.login_verifycode);
        mVerifycodeImg = (ImageView) findViewById(R.id.login_verifycode_img);
        // Code validation likewise reads vCordReg, with a fallback of 4 to 8 digits, and
        // vCodeMaxLen, default 8, caps the input length.
        mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg", "^[0-9]{4,8}$"));
        mVerifyCodeEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("vCodeMaxLen", 8));
        mAgreeCheckBox = (CheckBox) findViewById(R.id.login_cb);
        mCaptchaBtn = (TextView) findViewById(R.id.login_captcha);
        mSubmitBtn = (Button) findViewById(R.id.login_submit);
        mMobileEv.setIconDisplay(false);
        mVerifyCodeEv.setIconDisplay(false);
        mUserAgreementTxt = (TextView) findViewById(R.id.login_user_agreement);
        // Both agreement links are routed through this activity's onClick.
        mUserAgreementTxt.setOnClickListener(this);
        mUserAgreementPrivateTxt = (TextView) findViewById(R.id.login_user_agreement_private);
        mUserAgreementPrivateTxt.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // Focus changes switch the background of the icon beside each field between the focused
        // and normal colors.
        mMobileEv.addFocusChangeListener(new FocusChangeListener() {
            @Override
            public void onFocuschange(boolean hasFocus) {
                mLoginUserNameImg.setBackgroundResource(hasFocus ? R.color.blue_light : R.color.line_color);
            }
        });
        mVerifyCodeEv.addFocusChangeListener(new FocusChangeListener() {
            @Override
            public void onFocuschange(boolean hasFocus) {
                mVerifycodeImg.setBackgroundResource(hasFocus ? R.color.blue_light : R.color.line_color);
            }
        });

        mMobileEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field greys the submit button; the active look returns only when both
                // fields have text and mIsAgree is false.
                if (TextUtils.isEmpty(s.toString())) {
                    setLoginButtonClickable(false);
                    mIsPhoneNumberEmpty = true;
                } else {
                    if (!mIsVerifycodeEmpty && !mIsAgree) {
                        setLoginButtonClickable(true);
                    }
                    mIsPhoneNumberEmpty = false;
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
                // Mirrors the mobile watcher with the roles of the two empty flags swapped.
                if (TextUtils.isEmpty(s.toString())) {
                    setLoginButtonClickable(false);
                    mIsVerifycodeEmpty = true;
                } else {
                    if (!mIsPhoneNumberEmpty && !mIsAgree) {
                        setLoginButtonClickable(true);
                    }
                    mIsVerifycodeEmpty = false;
                }
            }
        });

        // Every tap is reported to analytics first. Unchecking greys the submit button, and
        // checking restores the active look only when both fields are filled.
        mAgreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_SELECT_LOGIN_AGREEMENT);
                boolean isChecked = mAgreeCheckBox.isChecked();
                LogUtil.d(TAG, "checked=" + isChecked);
                if (!isChecked) {
                    setLoginButtonClickable(false);
                    mIsAgree = true;
                } else {
                    if (!mIsPhoneNumberEmpty && !mIsVerifycodeEmpty) {
                        setLoginButtonClickable(true);
                    }
                    mIsAgree = false;
                }
            }
        });
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LOGIN;
    }

    @Override
    protected void initListener() {
        super.initListener();

        mCaptchaBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // Each tick shows the remaining whole seconds: with 119987 ms left, 119987 / 1000 gives
        // 119, so the label reads 重新获取(119s). onFinish hands the button back through enableButton,
        // which restores its normal label.
        mCountDownTimer = new CountDownTimer(COUNTDOWN_TIME_MILLIS, COUNTDOWN_TIME_INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tickTxt = "重新获取(" + millisUntilFinished / COUNTDOWN_TIME_INTERVAL_MILLIS + "s)";
                mCaptchaBtn.setText(tickTxt);
            }

            @Override
            public void onFinish() {
                enableButton(true, mCaptchaBtn, BUTTON_CAPTCHA);
            }
        };
    }

    /**
     * Changes only the background drawable and keeps the text white. It never calls setEnabled, so
     * the submit button stays tappable and onClick still validates regardless of this look.
     */
    public void setLoginButtonClickable(boolean isClickable) {
        mSubmitBtn.setBackgroundResource(isClickable ? R.drawable.selector_common_bg : R.drawable.button_shape_cancle_gray);
        mSubmitBtn.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected void onResumeTask() {
        // When launched with a type extra while a token is stored, the screen forwards straight to
        // MainTabFragment and finishes; if either is missing, the user stays here to log in.
        if (!StringUtil.emptyString(mType) && !StringUtil.emptyString(SystemContext.getInstance().getToken())) {
            Intent nextIntent = new Intent(this, MainTabFragment.class);
            nextIntent.putExtra("type", mType);
            startActivity(nextIntent);
            finish();
        }
    }


    @Override
    public void onClick(View v) {

        // Both field values are read on every click, the agreement links included, so login and
        // getCaptcha use the values current at the tap.
        mMobile = mMobileEv.getValue();
        mVerifyCode = mVerifyCodeEv.getValue();
        LogUtil.d(TAG, "onClick: mMobile=" + mMobile);
        switch (v.getId()) {
            case R.id.login_captcha:
                // A captcha is requested only when the mobile field validates; otherwise its error
                // message is toasted and nothing is sent.
                if (CheckStateUtils.checkState(this, mMobileEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mMobileEv.getErrorMessage());
                    return;
                }
                getCaptcha();
                break;
            case R.id.login_user_agreement:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_VIEW_LOGIN_AGREEMENT);
                new ServiceUtils(this, "https://web.vendor.example/pub/pages/LCKC/XuKeXieYi.html");
                break;
            case R.id.login_user_agreement_private:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_VIEW_LOGIN_AGREEMENT);
                new ServiceUtils(this, "http://www.vendor.example/p/privacy/privacy.html");
                break;
            case R.id.login_submit:
                // Login needs, in order, a valid mobile, a valid code and a ticked agreement box.
                // The first failing field's error is toasted, while an unticked box makes the tap
                // do nothing.
                if (CheckStateUtils.checkState(this, mMobileEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mMobileEv.getErrorMessage());
                    return;
                }
                if (CheckStateUtils.checkState(this, mVerifyCodeEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mVerifyCodeEv.getErrorMessage());
                    return;
                }
                if (mAgreeCheckBox.isChecked()) {
                    login();
                }
                break;
            default:
                break;
        }

    }

    private void login() {

        LogUtil.d(TAG, "login");
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_LOGIN_SUBMIT);

        // The submit button is disabled and relabeled before the request is sent; goLoginFail and
        // goLoginNetFail re-enable it.
        enableButton(false, mSubmitBtn, BUTTON_LOGIN);
        String deviceId = AppUtil.getDeviceID(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mMobile);
        params.put("verifyCode", mVerifyCode);
        params.put("deviceId", deviceId);
        // Alongside the mobile and code, the request carries the device id and the push client id.
        params.put("clientId", PushManager.getInstance().getClientid(this));
        requestTime = System.currentTimeMillis();
        HttpUtils.login(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                goLoginSuccess();

            }

            @Override
            public void onFailure(int state, String msg) {
                goLoginFail(msg);
                // A failure whose message contains the expired-code text also re-enables the
                // captcha button and stops its countdown, so a new code can be requested at once.
                if (msg != null && msg.contains("验证码已失效")) {
                    enableButton(true, mCaptchaBtn, BUTTON_CAPTCHA);
                }
            }

            @Override
            public void onNetworkError(String info) {
                goLoginNetFail(info);
            }
        }, null, params, true, false);
    }

    private void goLoginSuccess() {
        LogUtil.i(TAG, "login: onSuccess");

        // After success, storage permission checking is switched on app-wide, the pre-token is
        // cleared and the message service is started, all before the session values are stored.
        BaseApplication.enableSdcardPermissionCheck(true);
        StatisticHandler.getInstance().onDeviceInfo(mMobile);
        SystemContext.getInstance().setPreToken("");
        BaseApplication application = (BaseApplication) getApplication();
        if (application != null) {
            application.startMessageService();
        }
        LoginBean bean = GlobalEntities.getInstance().getLoginBean();
        // The token, mobile and user id are saved and MainTabFragment is opened only when
        // GlobalEntities holds a LoginBean; otherwise the activity stays open. The login event is
        // sent either way.
        if (bean != null) {
            SystemContext.getInstance().setToken(bean.getToken());
            SystemContext.getInstance().setMobile(mMobile);
            SystemContext.getInstance().setUserId(bean.getUserId());

            Intent intent = new Intent(LoginActivity.this, MainTabFragment.class);
            intent.putExtra("type", mType);
            startActivity(intent);
            finish();
        }
        sendUMEvent("login");
    }

    private void goLoginFail(String msg) {
        // Logs the time elapsed since requestTime, e.g. a request sent at 1000 that fails at 3500
        // logs interval(ms)=2500, then restores the submit button.
        LogUtil.e(TAG, "LoginFailure:" + msg + ";interval(ms)=" + (System.currentTimeMillis() - requestTime));
        ToastUtil.showToast(this, msg);
        enableButton(true, mSubmitBtn, BUTTON_LOGIN);
        sendUMEvent("loginFailure");

        QiYuManager.logout();
    }

    private void goLoginNetFail(String info) {
        LogUtil.e(TAG, "LoginFailureonNetworkError: " + info + ";interval(ms)=" + (System.currentTimeMillis() - requestTime));
        ToastUtil.showToast(this, info);
        // A network error frees both buttons, whereas a server failure frees the captcha button
        // only for the expired-code message.
        enableButton(true, mCaptchaBtn, BUTTON_CAPTCHA);
        enableButton(true, mSubmitBtn, BUTTON_LOGIN);
        sendUMEvent("loginFailure");
        QiYuManager.logout();
    }

    private void getCaptcha() {
        LogUtil.d(TAG, "getCaptcha");
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_LOGIN_VERIFY);
        // Disabling the captcha button starts the two-minute countdown. Failure or a network error
        // re-enables the button early, but after success it stays locked until the countdown ends.
        enableButton(false, mCaptchaBtn, BUTTON_CAPTCHA);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mMobile);
        // verifyType is always sent as the fixed value CAR_REGIST.
        params.put("verifyType", "CAR_REGIST");
        HttpUtils.getCaptcha(LoginActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getCaptcha: onSuccess");
                ToastUtil.showToast(LoginActivity.this, getString(R.string.getcaptcha_going));
            }

            @Override
            public void onFailure(int state, String msg) {
                LogUtil.e(TAG, "getCaptcha: onFailure: " + msg);
                if (!StringUtil.emptyString(msg)) {
                    ToastUtil.showToast(LoginActivity.this, msg);
                }
                enableButton(true, mCaptchaBtn, BUTTON_CAPTCHA);

            }

            @Override
            public void onNetworkError(String info) {
                LogUtil.e(TAG, "getCaptcha: onNetworkError: " + info);
                ToastUtil.showToast(LoginActivity.this, StringUtil.safeString(info).trim());
                enableButton(true, mCaptchaBtn, BUTTON_CAPTCHA);
            }
        }, null, params, false, "https://tmsapp.api.vendor.example/app/getVerifyCode");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Only the first ACTION_UP of the back key counts. A press more than 1000 ms after the
        // last notice shows the notice again and records the time. A second press within 1000 ms,
        // e.g. at 1600 after one at 1000, closes every activity via AppManager. Either way the
        // event is consumed, so default back handling does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 1000) {
                ToastUtil.showToast(this, getString(R.string.exit_notice));
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().finishAllActivity();
            }
            return true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }


    /**
     * For BUTTON_CAPTCHA, disabling starts the countdown and leaves the text empty until the first
     * tick fills it. Enabling starts and then cancels the timer, which leaves it stopped, and
     * restores the get-captcha label. For BUTTON_LOGIN only the label changes, to the in-progress
     * or normal text; any other tag blanks the text.
     */
    private void enableButton(boolean enabled, TextView btn, int btnTag) {
        String btnTxt = "";
        switch (btnTag) {
            case BUTTON_CAPTCHA:
                mCountDownTimer.start();
                if (enabled) {
                    btnTxt = getString(R.string.login_get_captcha);
                    mCountDownTimer.cancel();
                }
                break;
            case BUTTON_LOGIN:
                if (!enabled) {
                    btnTxt = getString(R.string.login_going);
                } else {
                    btnTxt = getString(R.string.login);
                }
        }
        btn.setText(btnTxt);
        btn.setEnabled(enabled);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Passes the event name to AppUtil with null as the extra argument.
     */
    private void sendUMEvent(String event) {
        AppUtil.sendUMEvent(this, event, null);
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }

    /**
     * Storage permission checking is off for this screen; goLoginSuccess later turns it on through
     * BaseApplication.
     */
    @Override
    public boolean needCheckSdcardPermission() {
        return false;
    }

    @Override
    public boolean shouldCheckLocation() {
        return false;
    }
}
