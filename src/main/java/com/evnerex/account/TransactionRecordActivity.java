/*
 * Shows the user's transaction records in a pull-to-refresh list, requested ten rows per page
 * through HttpUtils.getTransactionRecord. currentPage is the only paging state: refresh resets it
 * to 1, and handleData moves it forward after a non-empty reply. handleData reads the parsed reply
 * from the GlobalEntities singleton; it replaces the adapter data for page 1 and appends the rows
 * of later pages. The footer switches to a no-more-records message when a later page is empty, and
 * back to the normal text on a pull-down.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.TransactionRecordAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.TransactionRecordBean;
import com.evnerex.bean.TransactionRecordInfo;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录页面
 */
public class TransactionRecordActivity extends BaseActivity {
    private static final String TAG = "TransactionRecordActivity";
    private PullToRefreshListView mPullToRefresh;
    private TransactionRecordAdapter mTransactionRecordAdapter;

    /**
     * Page sent with the next request; it changes only through refresh or a non-empty reply
     * handled in handleData.
     */
    private int currentPage = 1;
    private static final int PULL_TYPE_BOTH = 201;
    private static final int PULL_TYPE_NO_MORE_DATA = 202;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected void initView() {
        /**
         * 获取可以下拉的ListView
         */
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.lv_transaction_record);
        /**
         * 设置上拉，下拉刷新
         */
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        /**
         * 初始化适配器
         */
        mTransactionRecordAdapter = new TransactionRecordAdapter(this);
        /**
         * 给ListView添加适配器
         */
        mPullToRefresh.setAdapter(mTransactionRecordAdapter);
        /**
         * 获取交易记录流水
         */
        getTransactionRecord();
        /**
         * 做分页刷新
         */
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up simply requests currentPage, which handleData has already moved past the
                // last page loaded.
                getTransactionRecord();
            }
        });

        /**
         * 设置无数据界面
         */
        setNoDataView();

    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        // Reports EID_PAGE_CAR_LOAN_RECORD as this page's analytics event.
        XEventType.AnalyticsEvent analyticsEvent = XEventType.AnalyticsEvent.EID_PAGE_CAR_LOAN_RECORD;
        return analyticsEvent;
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Only the page number is reset; the old rows stay until the page-1 reply replaces them
        // through setData.
        currentPage = 1;
        changePullViewType(PULL_TYPE_BOTH);
        getTransactionRecord();
    }

    /**
     * 获取交易记录流水
     */
    private void getTransactionRecord() {
        LogUtil.d(TAG, "getTransactionRecord");
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage", String.valueOf(currentPage));
        map.put("rows", String.valueOf(10));
        HttpUtils.getTransactionRecord(TransactionRecordActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "transactionRecord: onSuccess");
                handleData();
            }

            @Override
            public void onFailure(int code, String message) {
                // Stops the spinner and shows the message; currentPage is untouched, so the next
                // pull repeats the same page.
                LogUtil.e(TAG, "onFailure: message=" + message);
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(TransactionRecordActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(TransactionRecordActivity.this, message);
            }
        }, null, map, false);
    }

    private void handleData() {
        LogUtil.d(TAG, "handleData");
        mPullToRefresh.onRefreshComplete();
        // The success callback carries no data, so the reply is read from the GlobalEntities
        // singleton.
        TransactionRecordBean transactionRecordBean = GlobalEntities.getInstance().getTransactionRecordBean();
        if (transactionRecordBean != null) {
            TransactionRecordBean.TransactionRecordContent content = transactionRecordBean.getContent();
            if (content != null) {
                boolean isNoData = true;
                List<TransactionRecordInfo> dataList = content.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    isNoData = false;
                }
                // For page 1, a non-empty list replaces the adapter data and moves currentPage to
                // 2. An empty list leaves both as they are, so the empty view can show and the
                // next pull-up asks for page 1 again.
                if (1 == currentPage) {
                    /**
                     * 第一次请求显示无数据页面
                     */
                    if (!isNoData) {
                        currentPage++;
                        mTransactionRecordAdapter.setData(dataList);
                    }
                } else {
                    if (isNoData) {
                        changePullViewType(PULL_TYPE_NO_MORE_DATA);
                    } else {
                        mTransactionRecordAdapter.appendData(dataList);
                        // The next page is the page number echoed back by the server plus one.
                        // Example: a reply with currentPage "3" makes the next request page 4.
                        currentPage = NumberUtil.parseInt(content.getCurrentPage());
                        currentPage++;
                    }
                }
            }

        }
    }

    private void changePullViewType(int pullType) {
        // The no-more-data case removes the spinner and changes the pull and release labels; the
        // refreshing label keeps its previous text.
        ILoadingLayout footer = mPullToRefresh.getLoadingLayoutProxy(false, true);
        switch (pullType) {
            case PULL_TYPE_BOTH:
                footer.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                footer.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                footer.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                footer.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                break;
            case PULL_TYPE_NO_MORE_DATA:
                footer.setLoadingDrawable(null);
                footer.setPullLabel(getString(R.string.no_more_transaction_record));
                footer.setReleaseLabel(getString(R.string.no_more_transaction_record));
                break;
            default:
                break;
        }
    }

    /**
     * 设置空页面
     */
    private void setNoDataView() {
        android.view.View noDataView = android.view.View.inflate(TransactionRecordActivity.this,
                R.layout.activity_no_transaction_record, null);
        // The list shows this view whenever the adapter has no rows.
        mPullToRefresh.setEmptyView(noDataView);
    }

}
