/*
 * Shows the card holder, card number, bank name and mobile from the user's details in four
 * EditView fields, and links to AddBankCardInfoActivity for edits. initView wires up the fields
 * and their validation rules, which come from GlobalConfigUtil with built-in defaults.
 * onResumeTask, a BaseActivity hook, triggers loadData, which fills the fields from the
 * GlobalEntities singleton after the request. If a failure reports code 1, the user is sent back
 * to login.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

/**
 * 银行卡概要信息
 */
public class BankCardInfoActivity extends BaseActivity {
    private static final String TAG = "BankCardInfoActivity";
    private EditView mCardHolder;
    private EditView mBankCard;
    private EditView mBankName;
    private EditView mMobile;
    private TextView mModifyTv;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_bankcardinfo;
    }

    @Override
    protected void initView() {
        mCardHolder = (EditView) findViewById(R.id.bankinfo_cardholder);
        mCardHolder.setTextColorHint(getResources().getColor(R.color.deep_light));
        mBankCard = (EditView) findViewById(R.id.bankinfo_bankcard);
        // Card numbers must be 15 to 26 digits unless the config key bankCardReg supplies another
        // pattern. The default maximum length of 26 matches that upper bound.
        mBankCard.setMatchRule(GlobalConfigUtil.getInstance().getString("bankCardReg", "^[0-9]{15,26}$"));
        mBankCard.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("bankCardMaxLen", 26));
        mBankCard.setTextColorHint(getResources().getColor(R.color.deep_light));
        mBankName = (EditView) findViewById(R.id.bankinfo_bankname);
        mBankName.setTextColorHint(getResources().getColor(R.color.deep_light));
        mMobile = (EditView) findViewById(R.id.bankinfo_mobile);
        // The default pattern accepts exactly 11 digits: a 1, one of the listed two-digit
        // prefixes, then eight more digits. A mobileReg config value replaces it.
        mMobile.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
        mMobile.setTextColorHint(getResources().getColor(R.color.deep_light));

        mModifyTv = (TextView) findViewById(R.id.textview_modify);
    }

    @Override
    protected void onResumeTask() {
        loadData();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();

        // The modify link is shown here, after super.initListener. It sends flag as a boolean
        // true, unlike the string extras that BankCardActivity reads.
        mModifyTv.setVisibility(View.VISIBLE);
        mModifyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankCardInfoActivity.this, AddBankCardInfoActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    private void loadData() {
        HttpUtils.getUserDetails(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                // A null bean leaves all four fields as they were. Otherwise each field is
                // overwritten through saveText.
                if (userDetailsBean != null) {
                    LogUtil.i(TAG, "loadData: userDetailsBean="+userDetailsBean);
                    mCardHolder.saveText(userDetailsBean.getCardholder());
                    mBankCard.saveText(userDetailsBean.getBankCard());
                    mBankName.saveText(userDetailsBean.getBankName());
                    mMobile.saveText(userDetailsBean.getMobile());
                }
            }

            @Override
            public void onFailure(int code, String m) {
                LogUtil.e(TAG, "getUserDetails: onFailure: m=" + m);
                ToastUtil.showToast(BankCardInfoActivity.this, m);
                // For code 1, the token is cleared, every activity tracked by AppManager is
                // finished and LoginActivity is started. Other codes, like network errors, only
                // show the message.
                if (code == 1) {
                    SystemContext.getInstance().setToken(null);
                    AppManager.getInstance().finishAllActivity();
                    startActivity(new Intent(BankCardInfoActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onNetworkError(String m) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: m=" + m);
                ToastUtil.showToast(BankCardInfoActivity.this, m);
            }
        }, null, null, true, false);
    }
}
