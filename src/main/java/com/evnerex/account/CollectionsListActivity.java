package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.CollectionsAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CollectionsListBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托收款人列表：点一项进入管理委托代收，"添加收款人"进入委托代收
 */
public class CollectionsListActivity extends BaseActivity {

    private static final String TAG = "CollectionsListActivity";

    private final List<CollectionsListBean.CollectionsInfo> mInfos = new ArrayList<>();
    private CollectionsAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_collections_list;
    }

    @Override
    protected void initView() {
        mEmptyView = findViewById(R.id.collections_empty);
        mAdapter = new CollectionsAdapter(this, mInfos);
        ((ListView) findViewById(R.id.collections_list)).setAdapter(mAdapter);
        findViewById(R.id.collections_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_COLLECTION_ADD);
                Intent intent = new Intent(CollectionsListActivity.this, EntrustCollectionsActivity.class);
                // The flag opens EntrustCollectionsActivity to add a receiver rather than to
                // manage one.
                intent.putExtra(EntrustCollectionsActivity.IS_ADD_RECIVER, true);
                startActivity(intent);
            }
        });
        // 首次进入拉取；之后开通、修改或关闭委托代收时置位，返回本页再拉取
        SystemContext.getInstance().setCollectionListPullEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request. A failed pull is therefore not repeated on the
        // next resume unless some screen sets the flag again.
        if (SystemContext.getInstance().isCollectionListPullEnabled()) {
            SystemContext.getInstance().setCollectionListPullEnabled(false);
            getReceiverList();
        }
    }

    private void getReceiverList() {
        HttpUtils.getReceiverList(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getReceiverList: onSuccess");
                // Cleared on each success, so a missing bean or content leaves an empty list and
                // shows the empty view.
                mInfos.clear();
                CollectionsListBean bean = GlobalEntities.getInstance().getCollectionsListBean();
                if (bean != null && bean.getContent() != null) {
                    mInfos.addAll(bean.getContent());
                }
                mAdapter.notifyDataSetChanged();
                // Only a success updates the list and the empty view. A failure keeps what was
                // shown and toasts the server's message.
                mEmptyView.setVisibility(mInfos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getReceiverList: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(CollectionsListActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getReceiverList: onNetworkError: message=" + message);
                ToastUtil.showToast(CollectionsListActivity.this, message);
            }
        }, null, null, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_COLLECTION_LIST;
    }
}
