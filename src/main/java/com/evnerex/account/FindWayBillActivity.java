package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evnerex.R;
import com.evnerex.adapter.FindWayBillListAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.SingleWayBillBean;
import com.evnerex.bean.WayBillListBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单查找：the waybills that a partner company (extra "parterNo") holds for this driver (extra
 * "mobile"), listed by FindWayBillListAdapter, whose button applies for advance freight on one.
 */
public class FindWayBillActivity extends BaseActivity {
    private static final String TAG = "FindWayBillActivity";

    private String mParterNo;
    private String mMobile;
    private FindWayBillListAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_find_way_bill;
    }

    @Override
    protected AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    protected void initView() {
        mParterNo = getIntent().getStringExtra("parterNo");
        mMobile = getIntent().getStringExtra("mobile");
        ListView listView = (ListView) findViewById(R.id.find_way_bill_list);
        // The adapter gets the partner number here; its bills come later from findWayBill.
        mAdapter = new FindWayBillListAdapter(this, mParterNo);
        listView.setAdapter(mAdapter);
        mEmptyView = findViewById(R.id.find_way_bill_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a bill just applied for shows as applied.
        findWayBill();
    }

    private void findWayBill() {
        Map<String, String> params = new HashMap<>();
        // The server's key is partnerNo, while the extra and the field are named parterNo.
        params.put("partnerNo", mParterNo);
        params.put("mobile", mMobile);
        HttpUtils.findWayBill(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "findWayBill: onSuccess");
                WayBillListBean bean = GlobalEntities.getInstance().getWayBillListBean();
                // A missing bean passes null to setData; the empty view then follows the adapter's
                // count.
                List<SingleWayBillBean> bills = bean == null ? null : bean.getContent();
                mAdapter.setData(bills);
                // Only a success changes the list and the empty view. A failure keeps the last
                // list and toasts the message.
                mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "findWayBill: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(FindWayBillActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "findWayBill: onNetworkError: message=" + message);
                ToastUtil.showToast(FindWayBillActivity.this, message);
            }
        }, null, params, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }
}
