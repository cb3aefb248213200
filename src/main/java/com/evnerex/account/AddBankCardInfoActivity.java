/*
 * Edits a user's bank card record (cardholder, card number, mobile) and submits it. initView and
 * initData prefill the fields from the user details held in GlobalEntities. While the card number
 * is typed, a debounced Timer runs a bank-type lookup that fills in the bank name and code. The
 * field count tracks how many lookups are still in flight, guarded by the activity's lock.
 * Pressing the button validates the fields. configSubmit then either submits at once or first asks
 * for confirmation when a lookup is pending and no bank name has been resolved. On success,
 * doSubmit opens BankCardInfoActivity and closes this page.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.BankTypeBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AddBankCardInfoActivity
 * <p>
 * 添加银行卡信息页面
 */
public class AddBankCardInfoActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "AddBankCardInfoActivity";

    private MyTitleView mTitle;
    private EditView mBankCardEv;
    private TextView mBankNameTv;
    private Button mCardBtn;
    private EditText mBankCardEt;
    private EditView mCardHolderEv, mMobileEv;

    private BankTypeBean bankTypeBean;
    private UserDetailsBean userDetailsBean;

    /**
     * Snapshots of field values taken at submit time and by lookups; doSubmit sends these rather
     * than rereading the views.
     */
    private String mHolderLocal, mBankCardLocal, mMobileLocal, mBankNameLocal, mBankCodeLocal;
    private long requestTime;                 // 记录接口请求开始时间    
    /**
     * Number of bank-type requests started by doGetType whose callbacks have not yet run. It is
     * incremented and decremented only under the activity's monitor.
     */
    private int count;
    private Timer mTimer;
    private TimerTask mTimerTask;

    private Boolean mark = true;
    /**
     * Quiet period in milliseconds after the last qualifying keystroke before the lookup fires.
     */
    private static int timerDelayMilliSeconds = 100;
    private String DefaultCode = "0000";
    /**
     * Read from the intent extra "flag" (default false). When true and user details exist, the
     * title changes to the edit wording.
     */
    private Boolean flag;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_bankcardadd;
    }

    @Override
    protected void initView() {
        flag = getIntent().getBooleanExtra("flag", false);
        mCardHolderEv = (EditView) findViewById(R.id.bankadd_cardholder);
        mCardHolderEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        mMobileEv = (EditView) findViewById(R.id.bankadd_mobile);
        mMobileEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        // The mobile pattern and the card's maximum length and pattern come from global config.
        // The literals are fallbacks; the card fallback accepts 15 to 26 digits.
        mMobileEv.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg",
                "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
        mBankCardEv = (EditView) findViewById(R.id.bankadd_bankcard);
        mBankCardEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        mBankCardEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("bankCardMaxLen", 26));
        mBankCardEv.setMatchRule(GlobalConfigUtil.getInstance().getString("bankCardReg", "^[0-9]{15,26}$"));
        mBankNameTv = (TextView) findViewById(R.id.bankadd_bankname);
        mCardBtn = (Button) findViewById(R.id.bankadd_button);
        mBankCardEt = mBankCardEv.getEditText();
        mTitle = (MyTitleView) findViewById(R.id.title);
        userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // The non-short-circuit | evaluates isTextChanged on all three fields. The result is true
        // if any of them changed.
        return mBankCardEv.isTextChanged() | mCardHolderEv.isTextChanged() | mMobileEv.isTextChanged();
    }

    @Override
    public void initData() {
        super.initData();
        String mHolder = "",mBankCard = "",mBankName = "", mMobilePdf = "";

        // With no user details, every field is saved as "" and the title is left unchanged.
        if (userDetailsBean != null) {
            if (flag) {
                mTitle.setTitle("修改银行卡信息");
            }
            mBankName = userDetailsBean.getBankName();
            mBankCard = userDetailsBean.getBankCard();
            // The cardholder falls back to the real name when the stored cardholder is empty.
            // Likewise, the mobile falls back to the trimmed login mobile from SystemContext.
            if (StringUtil.emptyString(userDetailsBean.getCardholder())) {
                mHolder = userDetailsBean.getRealName();
            } else {
                mHolder = userDetailsBean.getCardholder();
            }
            if (StringUtil.emptyString(userDetailsBean.getMobile())) {
                mMobilePdf = StringUtil.safeTrimString(SystemContext.getInstance().getMobile());
            } else {
                mMobilePdf = userDetailsBean.getMobile();
            }
        }

        mCardHolderEv.saveText(mHolder);
        mBankNameTv.setText(mBankName);
        mBankCardEv.saveText(mBankCard);
        mMobileEv.saveText(mMobilePdf);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    public void initListener() {
        super.initListener();
        mCardBtn.setOnClickListener(this);
        mBankCardEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cardNumber = s.toString();
                // Only 15 or more characters trigger a lookup. Each keystroke at that length
                // restarts the timer, so typing 16 digits quickly sends one request. Shorter input
                // shows the 其他银行 placeholder.
                if (cardNumber.length() >= 15) {
                    startTimer();
                }else{
                    mBankNameTv.setText("其他银行");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after onTextChanged, so clearing the field overrides the placeholder
                // with a blank bank name.
                if (s.length() == 0) {
                    mBankNameTv.setText("");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");
        switch (v.getId()) {
            case R.id.bankadd_button:
                addBankCard();
                break;
            default:
                break;
        }
    }

    private void addBankCard() {
        mHolderLocal = mCardHolderEv.getValue();
        mBankCardLocal = mBankCardEv.getValue();
        mMobileLocal = mMobileEv.getValue();
        mBankNameLocal = mBankNameTv.getText().toString();

        // The stored bank code is used first. A code from a completed lookup replaces it.
        if (userDetailsBean != null) {
            mBankCodeLocal = userDetailsBean.getBankCode();
        }
        if (bankTypeBean != null) {
            mBankCodeLocal = bankTypeBean.getBankCode();
        }

        // A card number of 1 to 14 characters gets its own toast. Failing the card, mobile or
        // bank-name checks stops silently only when the card is non-empty; with an empty card
        // number, control still reaches configSubmit.
        if (CheckStateUtils.checkState(this, mCardHolderEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, getString(R.string.card_holder_name_null));
            return;
        } else if (mBankCardLocal.length() < 15 && mBankCardLocal.length() > 0) {
            ToastUtil.showToast(this, "请输入正确的银行卡号");
            return;
        } else if (CheckStateUtils.checkState(this, mBankCardEv) != EditViewState.STATE_CORRECT ||
                CheckStateUtils.checkState(this, mMobileEv) != EditViewState.STATE_CORRECT ||
                StringUtil.emptyString(mBankNameLocal)) {
            if (!StringUtil.emptyString(mBankCardLocal)) {
                return;
            }
        }

        configSubmit();
    }

    /**
     * Runs on the Timer's background thread. It is synchronized with configSubmit so that the
     * count read there is consistent.
     */
    public synchronized void doGetType() {
        mark = false;
        count++;
        LogUtil.d(TAG, "doGetType count=" + count);
        List<String> mEntry = new ArrayList<>();
        // The request carries the card number captured by the timer task when it fired.
        mEntry.add(mBankCardLocal);
        HttpUtils.getBankType(this, new RequestCallbackListener() {

            @Override
            public void onNetworkError(String mMessage) {
                LogUtil.e(TAG, "onNetworkError: m=" + mMessage);
                mBankNameTv.setText("其他银行");
                // Each callback takes the same lock to undo the increment, so every finished
                // request lowers count by one.
                synchronized (AddBankCardInfoActivity.this) {
                    count--;
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                mark = true;
                synchronized (AddBankCardInfoActivity.this) {
                    count--;
                }
                // The lookup result is read back from GlobalEntities. On success it replaces the
                // bank name shown and the name and code that will be submitted.
                bankTypeBean = GlobalEntities.getInstance().getBankTypeBean();
                if (bankTypeBean != null) {
                    mBankNameLocal = GlobalEntities.getInstance().getBankTypeBean().getBankName();
                    mBankCodeLocal = GlobalEntities.getInstance().getBankTypeBean().getBankCode();
                    mBankNameTv.setText(mBankNameLocal);
                }
            }

            @Override
            public void onFailure(int code, String mMessage) {
                LogUtil.e(TAG, "onFailure: 银行卡类型：" + mMessage);
                mBankNameTv.setText("其他银行");
                synchronized (AddBankCardInfoActivity.this) {
                    count--;
                }
                mark = true;
            }
        }, mEntry, null, true);
    }

    /**
     * configSubmit 银行类型仍在获取中时 并且 已经点击提交按钮 弹窗提示
     */
    private synchronized void configSubmit() {
        LogUtil.d(TAG, "count:" + count);
        // For example, count 1 with name 其他银行 shows the dialog, while count 1 with a resolved name
        // submits directly. The bank name checked is the one snapshotted in addBankCard or set by
        // a finished lookup.
        if (count == 0 || (!mBankNameLocal.equals("其他银行"))) {
            doSubmit();
        } else {
            // 弹窗
            mDialogManager = getDialog(R.mipmap.ic_launcher, "温馨提示", "银行卡类型正在获取中，确认取消吗？","确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialogManager != null) {
                        mDialogManager.dismiss();
                    }
                    // Confirming submits without waiting for the pending lookup, so the current
                    // bank name and code are sent.
                    doSubmit();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialogManager != null) {
                        mDialogManager.dismiss();
                    }
                }
            });
            mDialogManager.show();
        }
    }

    private void doSubmit() {
        // The button label serves as a progress indicator, and every callback restores the
        // original text.
        mCardBtn.setText("正在提交...");
        Map<String, String> mEntries = new HashMap<>();
        mEntries.put("cardholder", mHolderLocal);
        mEntries.put("bankCard", mBankCardLocal);
        mEntries.put("bankCode", mBankCodeLocal);
        mEntries.put("bankName", mBankNameLocal);
        mEntries.put("mobile", mMobileLocal);
        // Used only to log how many milliseconds elapsed before an error or failure callback.
        requestTime = System.currentTimeMillis();
        HttpUtils.addBankInfo(this, new RequestCallbackListener() {

            @Override
            public void onNetworkError(String mMessage) {
                LogUtil.e(TAG, "addBankFailureonNetworkError: " + mMessage + ";interval(ms)=" + (System.currentTimeMillis() - requestTime));
                mCardBtn.setText("保     存");
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                ToastUtil.showToast(AddBankCardInfoActivity.this, "保存成功！");
                // After a successful save, the page opens the card info page and finishes itself.
                startActivity(new Intent(AddBankCardInfoActivity.this, BankCardInfoActivity.class));
                mCardBtn.setText("保     存");
                finish();
            }

            @Override
            public void onFailure(int code, String mMessage) {
                LogUtil.e(TAG, "addBankFailure: " + mMessage + ";interval(ms)=" + (System.currentTimeMillis() - requestTime));
                mCardBtn.setText("保     存");
            }
        }, null, mEntries, true, false);
    }

    /**
     * Cancelling the old Timer and TimerTask before scheduling a new one means only the latest
     * keystroke's task can run.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // The card value is read when the task fires, not when the key was pressed, so it
                // reflects the text after the 100 ms pause.
                mBankCardLocal = mBankCardEv.getValue();
                LogUtil.d(TAG, "onSuccess:开始请求银行类型。");
                doGetType();
            }
        };
        mTimer.schedule(mTimerTask, timerDelayMilliSeconds);
    }
}
