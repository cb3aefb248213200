/*
 * Second step of binding a bank card: the user types the SMS code and the screen confirms it with
 * the server. Two flows share the screen, chosen by the pageType extra. The repayment-card value
 * uses the repayment send and confirm calls, and every other value, null included, uses the
 * default add-card calls. Each successful resend stores the card id from the response in mCardId,
 * and the later confirm call sends that id with the typed code. The confirm step therefore relies
 * on an id from the intent or from the latest successful resend. On success the screen routes on
 * by pageType and the password-reset flag, then closes itself.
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
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.AddCardBean;
import com.evnerex.bean.AddCardForRepaytmentBean;
import com.evnerex.bean.BankCardBean;
import com.evnerex.bean.UpdateWalletState;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DialogTools;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡校验真实短信验证码
 */
public class CardVerifyActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "CardVerifyActivity";
    /**
     * Picks both the flow and the screen opened after success. It is compared against
     * TYPE_BIND_REPAYTMENT_CARD and against other screens' names, and stays null when the extra is
     * absent.
     */
    private String mPageType;//页面类型
    private EditView mVerifyCodeEv;
    private TextView mAttentionTv;
    private TextView mNoticeTv;
    private MyTitleView mCardTitleTv;
    private TextView mCaptchaBtn;
    private Button mSubmitBtn;

    /**
     * Built in initView and started both on entry and on every resend, so the resend button is
     * locked for 60 seconds each time.
     */
    private CountDownTimer mCountDownTimer;

    private String mCardNo;// 银行卡号
    private String mMobile;// 手机号
    private String mIdNo;// 身份证
    private String mAccName;// 姓名
    private String mMechineId;// 机具号
    private String mMacAddr;// mac
    private int mChannel;
    private String mVerifyCode;// 验证码
    /**
     * Read from the changeoldcard extra and sent only by the repayment confirm call.
     */
    private String oldCardId; // 更换的银行卡id
    /**
     * Card id sent with the confirm call. It is read from the carId extra, then replaced whenever
     * a resend succeeds and its response carries a card id.
     */
    private String mCardId;
    /**
     * Read from the forget extra, default false. It is sent as isResetPwd Y or N, and when true
     * the default flow goes to the payment-password screen instead of the card screens.
     */
    private boolean mIsForgetPassword; // 是否重置密码

    /**
     * pageType value that switches both the send and the confirm step to the repayment-card
     * requests.
     */
    public static final String TYPE_BIND_REPAYTMENT_CARD = "bindRepaymentCard";

    @Override
    protected int createView(Bundle savedInstanceState) {
        final Intent intent  = getIntent();
        if (intent.hasExtra("pageType")){
            mPageType = intent.getStringExtra("pageType");
        }
        // Defaults to 10 when the page extra is missing; it is only forwarded as the page extra to
        // the payment-password screen.
        mChannel = intent.getIntExtra("page",10);
        return R.layout.activity_cardcode;
    }

    @Override
    protected void initView() {
        mNoticeTv = (TextView) findViewById(R.id.verify_captcha_notice);
        mAttentionTv = (TextView) findViewById(R.id.cardcode_attention);
        mVerifyCodeEv = (EditView) findViewById(R.id.verify_code_edt);
        mCardTitleTv = (MyTitleView) findViewById(R.id.cardcode_title);
        mCaptchaBtn = (TextView) findViewById(R.id.get_captcha_txt);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        // The code must match the regex stored in global config under vCordReg, or else the
        // default of four to eight digits: 1234 passes, while 123 and 12a4 fail. Submit checks
        // this rule before any request is made.
        mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg", "^[0-9]{4,8}$"));
        mVerifyCodeEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        mAttentionTv.setOnClickListener(this);
        mCaptchaBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);

        // Runs 60 seconds, ticking each second. Each tick shows the whole seconds left, so 59500
        // ms left shows (59). onFinish re-enables the button with its normal label.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCaptchaBtn.setText(getString(R.string.retry_captcha) + "(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                enableCaptchaButton(true);
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras every card field stays null, and so does the mobile shown in the notice.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            oldCardId = bundle.getString("changeoldcard");
            mCardNo = bundle.getString("cardNo");
            mMobile = bundle.getString("mobile");
            mIdNo = bundle.getString("idNo");
            mAccName = bundle.getString("accname");
            mMechineId = bundle.getString("mechineId");
            mMacAddr = bundle.getString("macAddr");
            mCardId = bundle.getString("carId");
            mIsForgetPassword = bundle.getBoolean("forget", false);
            LogUtil.d(TAG, "initData: mIsForgetPassword=" + mIsForgetPassword);
        }
        mNoticeTv.setText(getString(R.string.notice_bankcard_add_text) + AppUtil.getMaskMobile(mMobile) + getString(R.string.notice_bankcard_text2));
        // The countdown starts as soon as the screen opens, so no new code can be requested here
        // during the first 60 seconds.
        mCountDownTimer.start();
        enableCaptchaButton(false);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_BANK_CARD_VERIFY;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    /**
     * 可以获取验证码
     * @param flag
     */
    private void enableCaptchaButton(boolean flag) {
        // Only enabling resets the label. Disabling keeps the current text, which the timer then
        // overwrites on each tick.
        if (flag) {
            mCaptchaBtn.setText(getString(R.string.login_get_captcha));
        }
        mCaptchaBtn.setEnabled(flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_captcha_txt://再次获取验证码
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_VERIFY);
                // Without a mobile number no resend is attempted and the timer is not restarted.
                if (!StringUtil.emptyString(mMobile)) {
                    if (TYPE_BIND_REPAYTMENT_CARD.equals(mPageType)) {
                        sendVerifyCodeForRepayment();
                    } else {
                        sendVerifyCode();
                    }
                }
                break;
            case R.id.submit_btn://提交
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_ENSURE);
                // Cached before validation, so both confirm methods read the code from this field
                // rather than from the view.
                mVerifyCode = mVerifyCodeEv.getValue();
                // Any state other than correct shows the view's own error message and sends
                // nothing.
                if (CheckStateUtils.checkState(this, mVerifyCodeEv) != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(this, mVerifyCodeEv.getErrorMessage());
                    return;
                }
                if (TYPE_BIND_REPAYTMENT_CARD.equals(mPageType)) {
                    checkVerifyCodeForRepayment();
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

    /**
     * 发送添加银行卡短信
     */
    private void sendVerifyCode() {
        LogUtil.d(TAG, "sendVerifyCode");
        // Timer and button are reset before the request, so a failed request still locks the
        // button for the full 60 seconds.
        mCountDownTimer.start();
        enableCaptchaButton(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", StringUtil.safeTrimString(mCardNo));
        params.put("mobile", StringUtil.safeTrimString(mMobile));
        params.put("mechineId", StringUtil.safeTrimString(mMechineId));
        params.put("macAddr", StringUtil.safeTrimString(mMacAddr));
        params.put("isResetPwd", mIsForgetPassword ? "Y" : "N");
        // The callback carries no data; on success the response is read from the shared
        // GlobalEntities holder.
        HttpUtils.addBankCard(CardVerifyActivity.this, new RequestCallbackListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "addBankCard: onSuccess");
                        AddCardBean addCardBean = GlobalEntities.getInstance().getAddCardBean();
                        // If the bean or its content is null, mCardId keeps its earlier value.
                        if (addCardBean != null) {
                            AddCardBean.AddCardContent content = addCardBean.getContent();
                            if (content != null) {
                                mCardId = content.getCardId();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMsg) {
                        LogUtil.e(TAG, "addBankCard: onFailure: code=" + responseCode + ",message=" + errorMsg);
                        ToastUtil.showToast(CardVerifyActivity.this, errorMsg);
                    }

                    @Override
                    public void onNetworkError(String message) {
                        LogUtil.e(TAG, "addBankCard: onNetworkError: message=" + message);
                        ToastUtil.showToast(CardVerifyActivity.this, message);
                    }
                }, null, params, true);
    }


    /**
     * 校验验证码秘钥接口
     */
    private void checkVerifyCode() {
        LogUtil.d(TAG, "checkVerifyCode");
        Map<String, String> params = new HashMap<String, String>();
        // Mobile, code and card id are sent untrimmed. mCardId here comes from the intent or from
        // the last successful resend.
        params.put("mobile", mMobile);
        params.put("verifyCode", mVerifyCode);
        params.put("cardId", mCardId);
        params.put("isResetPwd", mIsForgetPassword ? "Y" : "N");
        HttpUtils.confirmVerifyCode(CardVerifyActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "confirmVerifyCode: onSuccess");
                // Raises the wallet, withdraw and card pull flags in SystemContext before any
                // routing, so every success branch gets them.
                SystemContext.getInstance().setWalletPullEnabled(true);
                SystemContext.getInstance().setWithdrawPullEnabled(true);
                SystemContext.getInstance().setCardPullEnabled(true);
                // A normal bind routes by pageType. A password reset instead opens the
                // payment-password screen with the card id, the channel and showLoanCard.
                if (!mIsForgetPassword) {
                    if (!StringUtil.emptyString(mPageType) && mPageType.equals("MainTabFragment")) {
                        // Coming from the main tab, this opens withdraw, posts UpdateWalletState
                        // on EventBus so subscribers refresh, and closes the add-card screen.
                        Intent intent1 = new Intent(CardVerifyActivity.this, WithdrawActivity.class);
                        ToastUtil.showToast(CardVerifyActivity.this, getString(R.string.add_bankcard_success));
                        EventBus.getDefault().post(new UpdateWalletState());
                        startActivity(intent1);
                        AppManager.getInstance().finishActivity(AddCardActivity.class);
                    } else if (!StringUtil.emptyString(mPageType) && mPageType.equals("WithdrawActivity")) {
                        SystemContext.getInstance().setWithdrawPullEnabled(true);
                        ToastUtil.showToast(CardVerifyActivity.this, "更换银行卡成功");
                        AppManager.getInstance().finishActivity(AddCardActivity.class);
                        finish();
                    } else {
                        // Any other pageType, null included, also raises the waybill pull flag.
                        // The waybill fragment's simple name leads to MainTabFragment; every other
                        // value leads to BankCardActivity with showLoanCard.
                        SystemContext.getInstance().setWaybillPullEnabled(true);
                        Intent intent = null;
                        if (!StringUtil.emptyString(mPageType) && mPageType.equals(MyWayBillMainFragment.class.getSimpleName())) {
                            intent = new Intent(CardVerifyActivity.this, MainTabFragment.class);
                        } else {
                            intent = new Intent(CardVerifyActivity.this, BankCardActivity.class);
                            intent.putExtra("showLoanCard", "true");
                            ToastUtil.showToast(CardVerifyActivity.this, getString(R.string.add_bankcard_success));
                        }
                        startActivity(intent);
                        AppManager.getInstance().finishActivity(AddCardActivity.class);
                    }
                } else {
                    Intent intent = new Intent(CardVerifyActivity.this, SetPaymentPasswordActivity.class);
                    intent.putExtra("type", SetPaymentPasswordActivity.CODE_FORGET_PASSWORD);
                    intent.putExtra("carId",mCardId);
                    intent.putExtra("page",mChannel);
                    intent.putExtra("showLoanCard","true");
                    startActivity(intent);
                }
                // Reached after every success branch, so the screen always closes once routing is
                // done.
                finish();
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                LogUtil.i(TAG, "confirmVerifyCode: onFailure: code=" + responseCode + ",message=" + errorMsg);
                // Failures only show the message; the typed code is kept, so the user can correct
                // it and submit again.
                ToastUtil.showToast(CardVerifyActivity.this, errorMsg);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.i(TAG, "confirmVerifyCode: onNetworkError: message=" + message);
                ToastUtil.showToast(CardVerifyActivity.this, message);
            }
        }, null, params, true);
    }

    /**
     * 校验还款银行卡短信验证数据
     */
    private void checkVerifyCodeForRepayment() {
        // This flow uses its own keys, vercode, cardId and oldCardId, which differ from those of
        // the default confirm call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("vercode", mVerifyCode);
        params.put("cardId", mCardId);
        params.put("oldCardId", oldCardId);
        HttpUtils.confirmVerifyCodeForRepayment(CardVerifyActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // When the caller set chooseBankCard to the string true, the new card is fetched
                // and handed back as an activity result instead of opening the card list.
                if ("true".equals(getIntent().getStringExtra("chooseBankCard"))) {
                    getBankCardInfo();
                } else {
                    // Only the card pull flag is raised in this flow.
                    SystemContext.getInstance().setCardPullEnabled(true);
                    Intent mIntent = new Intent();
                    mIntent = new Intent(CardVerifyActivity.this, BankCardActivity.class);
                    mIntent.putExtra("showRepaymentCard", "true");
                    ToastUtil.showToast(CardVerifyActivity.this, getString(R.string.add_bankcard_success));
                    startActivity(mIntent);
                    AppManager.getInstance().finishActivity(AddCardActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                LogUtil.i(TAG, "confirmVerifyCode: onFailure: code=" + responseCode + ",message=" + errorMsg);
                ToastUtil.showToast(CardVerifyActivity.this, errorMsg);

            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.i(TAG, "confirmVerifyCode: onNetworkError: message=" + message);
                ToastUtil.showToast(CardVerifyActivity.this, message);
            }
        }, null, params, true);
    }

    /**
     * 发送还款银行卡短信验证码
     */
    private void sendVerifyCodeForRepayment() {
        LogUtil.d(TAG, "sendVerifyCode");
        // Same lock as the default resend: timer and button are reset before the request is sent.
        mCountDownTimer.start();
        enableCaptchaButton(false);
        Map<String, String> params = new HashMap<String, String>();
        // 特殊参数
        params.put("card_no", StringUtil.safeTrimString(mCardNo));
        params.put("bind_mob", StringUtil.safeTrimString(mMobile));
        params.put("acct_name", StringUtil.safeTrimString(mAccName));
        // This flow also sends the holder's name and id number under snake_case keys. The returned
        // card id is read from the repayment bean in GlobalEntities.
        params.put("id_no", mIdNo);
        HttpUtils.addBankCardForReapayment(CardVerifyActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addBankCard: onSuccess");
                AddCardForRepaytmentBean addCardBean = GlobalEntities.getInstance().getAddCardForRepaymentBean();
                if (addCardBean != null) {
                    AddCardForRepaytmentBean.AddCardContent content = addCardBean.getContent();
                    if (content != null) {
                        mCardId = content.getCardId();
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                LogUtil.e(TAG, "addBankCard: onFailure: code=" + responseCode + ",message=" + errorMsg);
                ToastUtil.showToast(CardVerifyActivity.this, errorMsg);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addBankCard: onNetworkError: message=" + message);
                ToastUtil.showToast(CardVerifyActivity.this, message);
            }
        }, null, params, true);
    }

    /**
     * 带回卡信息
     */
    private void getBankCardInfo() {
        // Called only after a successful repayment confirm. It sends no parameters and reads the
        // result from GlobalEntities.
        HttpUtils.getBankCardInfo(CardVerifyActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBankCardInfo: onSuccess");
                BankCardBean bankCardBean = GlobalEntities.getInstance().getBankCardBean();
                if (bankCardBean != null) {
                    BankCardBean.BankCardContent content = bankCardBean.getContent();
                    if (content != null) {
                        BankCardBean.RepaymentCard bank = content.getRepaymentCard();
                        // Returns RESULT_OK with the repayment card under the bank extra and
                        // closes only when every level of the response is present. Otherwise the
                        // screen stays open with no message.
                        if (bank != null) {
                            Intent i = new Intent();
                            i.putExtra("bank", bank);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                LogUtil.e(TAG, "getBankCardInfo: onFailure: code=" + responseCode + ",message=" + errorMsg);
                ToastUtil.showToast(CardVerifyActivity.this, errorMsg);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getBankCardInfo: onNetworkError: message=" + message);
                ToastUtil.showToast(CardVerifyActivity.this, message);
            }
        }, null, null, true);
    }
}
