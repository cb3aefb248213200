/*
 * Shows the driver's loan records as a paged list: pulling down reloads from page one and pulling
 * up fetches the next page. initview sets up the list, its refresh callbacks and item clicks, then
 * starts the first load. refreshlist resets the page counter and the footer labels before calling
 * loadData. loadData asks the server for ten rows of page currentPage. On success it reads the
 * parsed response from the GlobalEntities singleton, passes the rows to the adapter and advances
 * currentPage. isShowDialog is set by each caller and passed through to the request.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.DriverLoanInputAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.DriverLoanInputBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverLoanInputListFragment extends BaseFragment {
    private static final String TAG = "DriverLoanInputListFragment";

    private static final int PULL_TYPE_BOTH = 201;
    private static final int PULL_TYPE_NO_MORE_DATA = 202;

    private PullToRefreshListView mPullToRefreshListView;
    private DriverLoanInputAdapter driverLoanInputAdapter;
    public List<DriverLoanInputBean.ContentBean.DataListBean> mThisList = new ArrayList<>();
    /**
     * True only for the first load started from initview; both pull gestures clear it before
     * loading, so refreshes send false to the request.
     */
    private boolean isShowDialog;
    private View mNoDataView;
    private Context mContext;
    /**
     * Next page to request. It starts at 1, refreshlist resets it to 1, and after a non-empty
     * response it moves to one past the page the server reports.
     */
    private int currentPage = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_driver_loan_input, container, false);
        mContext = getContext();
        initview(view);
        return view;
    }

    public void initview(View view) {
        driverLoanInputAdapter = new DriverLoanInputAdapter(getActivity());
        if (view != null) {
            mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
            // Built once and reused: loadData removes this footer before each request and adds it
            // back after each successful response.
            mNoDataView = View.inflate(mContext, R.layout.activity_no_message, null);
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_no_message);
            textView.setText("无更多借款记录");

            mPullToRefreshListView.setAdapter(driverLoanInputAdapter);
            // BOTH allows pulling from the top and from the bottom; each direction goes to one of
            // the two callbacks below.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    LogUtil.d(TAG, "onPullDownToRefresh");
                    isShowDialog = false;
                    refreshlist();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    isShowDialog = false;
                    loadData();
                }
            });
            isShowDialog = true;

            mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //Driver_loan_入款记录进入入款明细，入款明细
                    if (driverLoanInputAdapter != null && (position < 1 || position > driverLoanInputAdapter.getmThisList().size())) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), DriverLoanInputDetailActivity.class);
                    if (driverLoanInputAdapter != null) {
                        // The detail screen gets only the record's demandId, not the whole entry.
                        intent.putExtra("demandId", driverLoanInputAdapter.getmThisList().get(position - 1).getDemandId());
                    }
                    startActivity(intent);
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_BORROW_RECOND);
                }
            });

            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        mContext = this.getContext();
    }

    public void loadData() {

        LogUtil.d(TAG, "loadData");
        Map<String, String> map = new HashMap<>();
        map.put("currentPage",currentPage+"");
        map.put("rows","10");
        // Removing the footer first keeps the addFooterView in onSuccess, which runs on every
        // non-null content, from attaching a second copy on repeated loads.
        mPullToRefreshListView.getRefreshableView().removeFooterView(mNoDataView);
        HttpUtils.getDriverLoanInputList(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBorrowDetail: onSuccess");
                mPullToRefreshListView.onRefreshComplete();
                // The callback carries no data; the response is read from the shared
                // GlobalEntities holder, which getBorrowRecordData on the main page also reads.
                DriverLoanInputBean driverLoanInputBean = GlobalEntities.getInstance().getDriverLoanInputBean();

                DriverLoanInputBean.ContentBean contentBean = driverLoanInputBean.getContent();
                if (contentBean != null) {
                    boolean no_data = false;
                    List<DriverLoanInputBean.ContentBean.DataListBean> mThisList = contentBean.getDataList();
                    if (mThisList == null || mThisList.size() <= 0) {
                        no_data = true;//没有更多了
                    }
                    mPullToRefreshListView.getRefreshableView().addFooterView(mNoDataView);
                    int current = contentBean.getCurrentPage();
                    // The page number reported by the server, not currentPage, picks the path:
                    // page 1 goes to appendData with 0 and later pages with 1.
                    if ( 1 == current) {
                        driverLoanInputAdapter.appendData(mThisList, 0);
                        // An empty first page leaves currentPage unchanged, so the next pull-up
                        // asks for the same page. A non-empty page 1 sets currentPage to 2 and
                        // scrolls to the top.
                        if (!no_data) {
                            currentPage = current + 1;
                            setSelection(0);
                        }
                    } else {//上拉刷新
                        // Example: page 3 comes back empty, so the footer switches to the no-more
                        // text and currentPage stays 3; the next pull-up requests page 3 again.
                        if (no_data) {
                            //提示没有更多了
                            changePullViewType(PULL_TYPE_NO_MORE_DATA);
                        } else {
                            driverLoanInputAdapter.appendData(mThisList, 1);
                            currentPage = contentBean.getCurrentPage();
                            // Example: page 3 returns rows, so currentPage becomes 4 for the next
                            // pull-up.
                            currentPage = current + 1;
                        }
                    }
                }
            }
            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getBorrowDetail: onFailure: code=" + code + ", message=" + message);
                // The pull indicator is stopped on every outcome. currentPage is left as it was,
                // so the next pull retries the same page.
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getBorrowDetail: onNetworkError: message=" + message);
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.showToast(mContext, message);
            }
        }, null, map, isShowDialog);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }
    private void changePullViewType(int pullType) {
        if (mPullToRefreshListView != null) {
            // The (false, true) proxy targets only the bottom loading layout, so the pull-down
            // header keeps its own labels.
            ILoadingLayout mFooterLayout = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
            switch (pullType) {
                case PULL_TYPE_BOTH:
                    mFooterLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                    mFooterLayout.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                    mFooterLayout.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                    mFooterLayout.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                    break;
                case PULL_TYPE_NO_MORE_DATA:
                    // The no-more state removes the spinner drawable and shows the same text for
                    // pull, release and refreshing.
                    mFooterLayout.setLoadingDrawable(null);
                    mFooterLayout.setPullLabel(getString(R.string.no_more_text));
                    mFooterLayout.setReleaseLabel(getString(R.string.no_more_text));
                    mFooterLayout.setRefreshingLabel(getString(R.string.no_more_text));
                    break;
            }
        }
    }

    /**
     * Restores the normal footer labels, because an earlier pull-up may have switched them to the
     * no-more text, then loads from page 1.
     */
    void refreshlist() {
        LogUtil.d(TAG, "refresh");
        currentPage =1;
        changePullViewType(PULL_TYPE_BOTH);
        loadData();
    }


    private static final int WAYBILL_DETAILS_RESULT = 0; //货单详情
    private static final int RECEIPT_CONFIRM_RESULT = 1; //签收确认
    private static final int RECEIPT_UPLOAD_RESULT = 2;  //上传回单

    /**
     * getRefreshableView returns the inner ListView; loadData calls this with 0 to scroll to the
     * top after a non-empty first page.
     */
    private void setSelection(int position) {
        ListView mListView = mPullToRefreshListView.getRefreshableView();

        if (mListView != null) {
            mListView.setSelection(position);
        }
    }


}
