/*
 * Shows the wallet's withdrawable balance and its payout bank card, and starts a withdrawal.
 * onResumeTask fetches balance and card through HttpUtils only while the shared SystemContext
 * withdraw-pull flag is set, then clears it. initView sets the flag, so the first onResumeTask
 * after it always fetches. The success callback reads the result from GlobalEntities, fills in the
 * balance, card tail, bank name and icon, and records whether the balance is the maintenance
 * marker. onWithdrawClick then shows either a maintenance dialog or WithdrawalPasswordWindow with
 * the balance, capped at 2000000.
 */
package com.evnerex.account;

import android.content.Intent;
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
import com.evnerex.bean.WithdrawBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.MyTitleView;
import com.evnerex.views.WithdrawalPasswordWindow;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

/**
 * 提现页面
 */

public class WithdrawActivity extends BaseActivity {
    private final static String TAG = "WithdrawActivity";

    /**
     * Number of trailing card-number characters shown after "尾号".
     */
    private static final int TAIL_NUM_LENGTH = 4;

    private TextView mBalance, mCardNo;
    /**
     * mBalanceText is null until the first successful fetch and never null afterwards, since null
     * becomes "". mCardNoText holds the card name that is shown in mTVcarFrom.
     */
    private String mBalanceText, mCardNoText;
    private TextView mTVcarFrom;
    /**
     * True when the last fetched balance equals SYSTEM_FIX; onWithdrawClick uses it to choose
     * between the maintenance dialog and the password window.
     */
    private boolean mIsShowSystemDialog;

    private WithdrawalPasswordWindow mPasswordWindow;
    private ImageView mIVbankIcon;
    /**
     * Text shown in place of the balance while the server reports maintenance.
     */
    public static final String BALANCE_SYSTEM_FIX = "--.--";
    /**
     * Balance value from the server that marks maintenance.
     */
    public static final String SYSTEM_FIX = "-999";

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        mIVbankIcon = (ImageView) findViewById(R.id.icon_bank);
        MyTitleView myTitleView = (MyTitleView) findViewById(R.id.wallet_title);
        ImageView withdrawNotice = (ImageView) myTitleView.findViewById(R.id.title_set_img);
        withdrawNotice.setVisibility(View.VISIBLE);
        withdrawNotice.setImageResource(R.mipmap.icon_withdraw_notice_black);
        withdrawNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawActivity.this, WithdrawNoticeActivity.class));
            }
        });
        mBalance = (TextView) findViewById(R.id.withdraw_balance);
        mCardNo = (TextView) findViewById(R.id.withdraw_cardNo);
        mTVcarFrom = (TextView) findViewById(R.id.car_from);

        // Arms the shared flag so that the next onResumeTask fetches data.
        SystemContext.getInstance().setWithdrawPullEnabled(true);
        //更换银行卡
        findViewById(R.id.change_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeCardDialog();
            }
        });
    }

    @Override
    protected void onResumeTask() {
        super.onResumeTask();
        // Any code that sets this flag to true makes the next resume fetch again; clearing it
        // afterwards stops repeated fetches on later resumes.
        if (SystemContext.getInstance().isWithdrawPullEnabled()) {
            getData();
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
        // Only onSuccess updates the screen. Failures and network errors are logged, and the
        // values shown before the call stay in place.
        HttpUtils.getBalanceAndCardNo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBalanceAndCardNo: onSuccess");
                WithdrawBean withdrawBean = GlobalEntities.getInstance().getWithdrawBean();
                if (withdrawBean != null) {
                    if (withdrawBean.getContent() != null) {
                        WithdrawBean.ContentEntity data = withdrawBean.getContent();
                        mBalanceText = data.getAvailBalance();
                        if (mBalanceText == null)
                            mBalanceText = "";
                        // A balance of "-999" shows "--.--" and sets the maintenance flag; any
                        // other value, such as "1500.5", is formatted by NumberUtil.formatMoney.
                        if (TextUtils.equals(mBalanceText, SYSTEM_FIX)) { //维护的情况下弹出提示对话框
                            mIsShowSystemDialog = true;
                            mBalance.setText(BALANCE_SYSTEM_FIX);
                        } else {
                            mIsShowSystemDialog = false;
                            mBalance.setText(NumberUtil.formatMoney(mBalanceText));
                        }
                        mCardNoText = data.getCardName();
                        if (mCardNoText == null)
                            mCardNoText = "";
                        // For card number "6222021234567890" this shows "尾号 7890".
                        mCardNo.setText("尾号 " + getLastFourNumber(data.getCardNo()));
                        mTVcarFrom.setText(mCardNoText);
                        loadImage(data.getCardIcon());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                LogUtil.e(TAG, "getBalanceAndCardNo: onFailure: code=" + code + ",message=" + errorMessage);
            }


            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getBalanceAndCardNo: onNetworkError: message=" + message);
            }
        }, null, null, true);
    }

    /**
     * Logs the click event first, then branches on the maintenance flag set by the last fetch.
     */
    public void onWithdrawClick(View view) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_CONFIRM);
        //系统维护的情况下
        if (mIsShowSystemDialog) {
            final DialogManager dialogManager = new DialogManager(this);
            dialogManager.createDialog(0, "", getString(R.string.system_fixing), getString(R.string.confirm_btn), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogManager.dismiss();
                }
            });
            dialogManager.show();
        } else {
            // The password window is created once, on the first click, and reused after that.
            if (mPasswordWindow == null) {
                mPasswordWindow = new WithdrawalPasswordWindow(this);
            }
            if(!TextUtils.isEmpty(mBalanceText)) {
                // Caps the amount offered to the window. "2500000.00" is passed as "2000000",
                // "1500.00" is passed unchanged, and an empty or null balance skips parsing and is
                // passed as it is.
                if (Double.parseDouble(mBalanceText) > 2000000.0) {
                    mPasswordWindow.show(mBalance, "2000000");
                } else {
                    mPasswordWindow.show(mBalance, mBalanceText);
                }
            }else {
                mPasswordWindow.show(mBalance, mBalanceText);
            }
        }
    }


    /**
     * Returns the last four characters only when the string is longer than four.
     * "6222021234567890" gives "7890", while "1234" gives "".
     */
    private String getLastFourNumber(String s) {
        String res = "";
        int length = s.length();
        if (length > TAIL_NUM_LENGTH) {
            res = s.substring(length - TAIL_NUM_LENGTH, length);
        }
        return res;
    }

    /**
     * Empty URLs are skipped. A loaded bitmap replaces the icon only when it is non-null, and load
     * failures leave the current icon unchanged.
     */
    private void loadImage(String url) {
        if (!StringUtil.emptyString(url)) {
            //银行Icon
            HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                @Override
                public void onSuccess(Bitmap result) {
                    if (result != null) {
                        mIVbankIcon.setImageBitmap(result);
                    }
                }

                @Override
                public void onFailure(String code) {
                }

            });
        }
    }

    /**
     * Confirming opens AddCardActivity and dismisses the dialog; cancelling only dismisses it.
     */
    public void showChangeCardDialog() {
        final DialogManager dialogManager = new DialogManager(this);
        dialogManager.createDialog("更换到账银行卡", "立即更换", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawActivity.this, AddCardActivity.class);
                // Sends this screen's TAG to AddCardActivity under the "pageType" extra.
                intent.putExtra("pageType", TAG);
                startActivity(intent);
                dialogManager.dismiss();
            }
        }, getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogManager.dismiss();
            }
        });
        dialogManager.show();

    }
}
