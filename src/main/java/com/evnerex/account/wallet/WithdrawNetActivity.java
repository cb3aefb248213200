/*
 * Shows the withdrawable balance and the bound bank card on a withdrawal screen, fetching both
 * from the server and opening a password window when the withdraw button is pressed. initView
 * turns on a shared pull flag in SystemContext. onResumeTask fetches only while that flag is set
 * and then clears it, so data loads once after creation unless other code sets the flag again.
 * getData's success callback reads the result from GlobalEntities, fills the text and icon views,
 * and records whether the balance carried the maintenance marker. onWithdrawClick then uses that
 * recorded state to choose between a maintenance dialog and the password window.
 */
package com.evnerex.account.wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.NetWithdrawBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;


public class WithdrawNetActivity extends BaseActivity {

    /**
     * Created on the first withdraw click that reaches the password branch, then reused for later
     * clicks.
     */
    private NetWithdrawalPasswordWindow mPasswordWindow;

    private TextView mBalance;

    private TextView mCardNo, mTVcarFrom;

    private ImageView mIVbankIcon;

    /**
     * Hold the last fetched balance and card name. Both are null until the first successful fetch,
     * and while the balance is null a withdraw click opens no password window.
     */
    private String mBalanceText, mCardNoText;

    private static final String TAG = "WithdrawActivity";

    /**
     * Set by each successful fetch. It is true when the balance equals SYSTEM_FIX, which makes a
     * withdraw click show the maintenance dialog instead of the password window.
     */
    private boolean mIsShowSystemDialog;

    // Balance value reported while the system is under maintenance, and the text shown instead
    public static final String SYSTEM_FIX = "-999", BALANCE_SYSTEM_FIX = "--.--";

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        mIVbankIcon = (ImageView) findViewById(R.id.icon_bank);
        View view = findViewById(R.id.wallet_title);
        ImageView setImg = (ImageView) ((MyTitleView) view).findViewById(R.id.title_set_img);
        setImg.setVisibility(View.VISIBLE);
        setImg.setImageResource(R.mipmap.icon_withdraw_notice_black);
        setImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBalance = (TextView) findViewById(R.id.withdraw_balance);
        mCardNo = (TextView) findViewById(R.id.withdraw_cardNo);
        mTVcarFrom = (TextView) findViewById(R.id.car_from);
        // Arms the one-shot fetch in onResumeTask, so the first resume after creation loads the
        // data.
        SystemContext.getInstance().setWithdrawPullEnabled(true);
    }

    @Override
    protected void onResumeTask() {
        super.onResumeTask();
        if(SystemContext.getInstance().isWithdrawPullEnabled()) {
            getData();
            // The flag is cleared as soon as the request starts, not when it finishes, so later
            // resumes do not fetch again even if this request fails.
            SystemContext.getInstance().setWithdrawPullEnabled(false);
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_WITHDRAW;
    }

    public void getData() {
        HttpUtils.getNetBalanceAndCardNo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBalanceAndCardNo: onSuccess");
                NetWithdrawBean balanceAndCardNo = GlobalEntities.getInstance().getNetWithdrawBean();
                if (balanceAndCardNo != null && balanceAndCardNo.getContent() != null) {
                    NetWithdrawBean.ContentEntity data = balanceAndCardNo.getContent();
                    mBalanceText = data.getAvailBalance();
                    // A missing balance becomes empty text, which cannot match SYSTEM_FIX and so
                    // is passed to formatMoney. It also leaves mBalanceText non-null, which lets
                    // the withdraw click open the password window.
                    if(mBalanceText == null) {
                        mBalanceText = "";
                    }
                    if(TextUtils.equals(mBalanceText, SYSTEM_FIX)) {
                        mIsShowSystemDialog = true;
                        mBalance.setText(BALANCE_SYSTEM_FIX);
                    }else {
                        mIsShowSystemDialog = false;
                        mBalance.setText(NumberUtil.formatMoney(mBalanceText));
                    }
                    mCardNoText = data.getCardName();
                    if(mCardNoText == null) {
                        mCardNoText = "";
                    }
                    // Shows only the tail of the card number after the label. A number of four or
                    // fewer characters yields the label with nothing after it.
                    mCardNo.setText("尾号 " + getLastFourNumber(data.getCardNo()));
                    mTVcarFrom.setText(mCardNoText);
                    loadImage(data.getCardIcon());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "getBalanceAndCardNo: onFailure: code=" + errorCode + ",message=" + message);
                ToastUtil.showToast(WithdrawNetActivity.this, message);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "getBalanceAndCardNo: onNetworkError: message=" + errorMessage);
                ToastUtil.showToast(WithdrawNetActivity.this, errorMessage);
            }
        }, null, null, true);
    }

    public void onWithdrawClick(View view) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_WALLET_CASH_CONFIRM);
        // Relies on state from the latest successful fetch. Before any fetch succeeds the flag is
        // false and the balance is null, so this click only logs the analytics event.
        if(mIsShowSystemDialog) {
            DialogManager dialogManager = new DialogManager(this);
            dialogManager.createDialog(0, "",
                    getString(R.string.system_fixing), getString(R.string.confirm_btn),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.dismiss();
                        }
                    });
            dialogManager.show();
        }else {
            if(mPasswordWindow == null) {
                mPasswordWindow = new NetWithdrawalPasswordWindow(this);
            }
            if(mBalanceText != null) {
                // The window is anchored to the balance view and given the raw, unformatted
                // balance string.
                mPasswordWindow.show(mBalance, mBalanceText);
            }
        }
    }

    /**
     * Returns the last four characters only when the string is longer than four. For example
     * "6222001234" gives "1234", while "1234" gives an empty string.
     */
    private String getLastFourNumber(String cardNo) {
        String res = "";
        int length = cardNo.length();
        int lengthThree = 4;
        if(length > lengthThree) {
            res = cardNo.substring(length - lengthThree, length);
        }
        return res;
    }

    /**
     * An empty URL skips the request. A failed load or a null bitmap leaves whatever icon the view
     * already shows.
     */
    private void loadImage(String url) {
        if (!StringUtil.emptyString(url)) {
            HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        mIVbankIcon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String message) {}
            });
        }
    }

}
