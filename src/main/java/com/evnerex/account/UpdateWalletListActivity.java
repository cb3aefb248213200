package com.evnerex.account;

import android.os.Bundle;
import android.widget.ListView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.WalletsAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.WalletBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份证号已有钱包账户时，列出这些钱包；点一项进入修改该钱包的手机号
 */
public class UpdateWalletListActivity extends BaseActivity {

    /**
     * Used as the log tag for every callback below.
     */
    private static final String TAG = "UpdateWalletListActivity";

    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned. Otherwise
     * the adapter would keep showing the old rows.
     */
    private final List<WalletBean.WalletContent> mWallets = new ArrayList<>();
    private WalletsAdapter mAdapter;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_update_wallet_list;
    }

    @Override
    protected void initView() {
        mAdapter = new WalletsAdapter(this, mWallets);
        ((ListView) findViewById(R.id.wallet_list)).setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The result is not passed to onSuccess. It is read from GlobalEntities after the request
        // stores it there.
        HttpUtils.getWalletList(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWalletList: onSuccess");
                // Cleared before the null check, so a success with no wallets empties the screen
                // instead of keeping stale rows.
                mWallets.clear();
                WalletBean bean = GlobalEntities.getInstance().getWalletBean();
                if (bean != null && bean.getContent() != null) {
                    mWallets.addAll(bean.getContent());
                }
                // This runs even when nothing was added, so an empty answer still redraws as an
                // empty list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getWalletList: onFailure: code=" + code + ",message=" + message);
                // On failure the list keeps whatever it last showed; only the message is reported.
                ToastUtil.showToast(UpdateWalletListActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getWalletList: onNetworkError: message=" + message);
                ToastUtil.showToast(UpdateWalletListActivity.this, message);
            }
        }, null, null, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_OPEN_WALLET_LIST;
    }
}
