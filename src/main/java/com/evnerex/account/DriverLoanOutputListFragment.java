/*
 * Lists the driver's loan repayment records page by page in a pull-to-refresh list. currentPage
 * holds the next page to request: loadData sends it with a page size of 10, pulling down resets it
 * to 1 through refreshlist, and pulling up requests it as is. Each success reads the parsed page
 * from the GlobalEntities singleton, hands the rows to the adapter and advances currentPage. When
 * a later page comes back empty, the footer labels switch to a no-more-data text instead. Tapping
 * a row opens DriverLoanOutputDetailActivity with that row's repaidId.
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
import com.evnerex.adapter.DriverLoanOutPutAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.DriverLoanOutputBean;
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

/**
 * @ClassName: DriverLoanOutputListFragment
 * @Description: 司机借款还款记录列表
 */
public class DriverLoanOutputListFragment extends BaseFragment {

    private static final String TAG = "DriverLoanOutputListFragment";

    private PullToRefreshListView mPullToRefreshListView;
    private DriverLoanOutPutAdapter adapter;

    public List<DriverLoanOutputBean.ContentBean.DataListBean> mThisList = new ArrayList<>();
    private View mNoDataView;
    /**
     * Set in onCreateView and again in onActivityCreated. It is used to inflate the empty footer,
     * to send the request and to show toasts.
     */
    private Context mContext;

    /**
     * Next page to request, 1-based; only refreshlist resets it.
     */
    private int currentPage = 1;
    /**
     * Passed as the request's last argument. It is true for the initial load from initData and
     * false once any pull gesture has started a load.
     */
    private boolean isShowDialog;

    private static final int RECEIPT_CONFIRM_RESULT = 1;
    private static final int RECEIPT_UPLOAD_RESULT = 2;
    private static final int WAYBILL_DETAILS_RESULT = 0;
    private static final int PULL_TYPE_BOTH = 201;
    private static final int PULL_TYPE_NO_MORE_DATA = 202;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_driver_loan_output, container, false);
        mContext = getContext();
        // The adapter and listeners set here are replaced in initData once the activity is
        // created, and loadData runs there.
        initview(view);
        return view;
    }

    public void initview(View view) {
        adapter = new DriverLoanOutPutAdapter(getActivity());
        if (view != null) {
            mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
            // Footer shown below the list after each successful load. loadData removes it first,
            // so it is never attached twice.
            mNoDataView = View.inflate(mContext, R.layout.activity_no_message, null);
            ((TextView) mNoDataView.findViewById(R.id.tv_no_message)).setText("无更多还款记录");
            mPullToRefreshListView.setAdapter(adapter);
            // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
            // page.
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
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        initData();
        // Runs after the list is set up and the first load has started, reporting a
        // click-statistic event each time.
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_RECOND);
    }

    private void initData() {
        LogUtil.d(TAG, "initData");
        adapter = new DriverLoanOutPutAdapter(getActivity());
        mPullToRefreshListView.setAdapter(adapter);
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), DriverLoanOutputDetailActivity.class);
                // The position counts one row before the data, so row i maps to data index i - 1.
                // Clicks at i = 0 or past the last item, such as on the footer, return before
                // anything starts: with 10 items, i = 11 gives index 10 and is ignored.
                if (i - 1 < 0 || i - 1 >= adapter.getmThisList().size()) {
                    return;
                }
                intent.putExtra("repaidId", adapter.getmThisList().get(i-1).getRepaidId());
                startActivity(intent);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_REPAY_RECOND);
            }
        });

        // Initial load, made while isShowDialog is still true.
        loadData();
    }


    public void loadData() {
        // Removing the footer before every request keeps the success path, which adds it again,
        // from stacking copies.
        mPullToRefreshListView.getRefreshableView().removeFooterView(mNoDataView);
        LogUtil.d(TAG, "loadData");
        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 10 rows per request.
        map.put("currentPage", "" + currentPage);
        map.put("rows", "" + 10);
        HttpUtils.getDriverLoanOutputList(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBorrowDetail: onSuccess");
                // The refresh indicator stops before the result is checked, so it ends even when
                // the content is null.
                mPullToRefreshListView.onRefreshComplete();
                DriverLoanOutputBean driverLoanOutputBean = GlobalEntities.getInstance().getDriverLoanOutputBean();
                DriverLoanOutputBean.ContentBean bean = driverLoanOutputBean.getContent();
                if (bean != null) {

                    boolean isNoData = true;
                    List<DriverLoanOutputBean.ContentBean.DataListBean> mThisList = bean.getDataList();
                    if (mThisList != null && mThisList.size() > 0) {
                        isNoData = false;
                    }
                    final ListView listView = mPullToRefreshListView.getRefreshableView();
                    listView.addFooterView(mNoDataView);
                    // The page number the server reports, not the one requested, decides between
                    // first-page and later-page handling.
                    int current = bean.getCurrentPage();
                    if (1 == current) {
                        // Page 1 goes to appendData with 0, and later pages go with 1. When page 1
                        // has rows, currentPage becomes 2 and the list scrolls to the top. When
                        // page 1 is empty, currentPage stays 1, so the next pull-up asks for page
                        // 1 again.
                        adapter.appendData(mThisList, 0);
                        if (!isNoData) {
                            currentPage = current + 1;
                            setSelection(0);
                        }
                    } else {
                        // An empty later page keeps currentPage and only switches the footer
                        // labels to the no-more-data text. For example, after pages 1 and 2 came
                        // back with rows currentPage is 3, and an empty page 3 leaves it at 3.
                        if (isNoData) {
                            changePullViewType(PULL_TYPE_NO_MORE_DATA);
                            return;
                        }
                        adapter.appendData(mThisList, 1);
                        // currentPage ends as the reported page plus one, e.g. page 2 sets it to
                        // 3.
                        currentPage = bean.getCurrentPage();
                        currentPage = current + 1;
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures only log, toast and stop the refresh indicator. currentPage and the
                // list stay unchanged, so the same page is requested next time.
                LogUtil.e(TAG, "getPaymentPlans: onFailure: code=" + code + ", message=" + message);
                ToastUtil.showToast(mContext, message);
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getPaymentPlans: onNetworkError: message=" + message);
                ToastUtil.showToast(mContext, message);
                mPullToRefreshListView.onRefreshComplete();
            }
        }, null, map, isShowDialog);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    private void changePullViewType(int pullType) {
        if (mPullToRefreshListView != null) {
            // Only the end (pull-up) loading layout is changed; the start layout used for
            // pull-down keeps its own labels.
            ILoadingLayout loadingLayout = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
            switch (pullType) {
                // Restores the rotating drawable and the normal footer pull, release and
                // refreshing labels.
                case PULL_TYPE_BOTH:
                    loadingLayout
                            .setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                    loadingLayout.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                    loadingLayout.setReleaseLabel(
                            getString(R.string.pull_to_refresh_footer_release_label));
                    loadingLayout.setRefreshingLabel(
                            getString(R.string.pull_to_refresh_footer_refreshing_label));
                    break;
                // Clears the drawable and shows the same no-more-data text in every state. The
                // mode stays BOTH, so pulling up still calls loadData for the same page.
                case PULL_TYPE_NO_MORE_DATA:
                    loadingLayout.setLoadingDrawable(null);
                    loadingLayout.setPullLabel(getString(R.string.no_more_text));
                    loadingLayout.setReleaseLabel(getString(R.string.no_more_text));
                    loadingLayout.setRefreshingLabel(getString(R.string.no_more_text));
                    break;
            }
        }
    }

    void refreshlist() {
        LogUtil.d(TAG, "refresh");
        // Resets to page 1 and restores the footer labels before loading, so a list that had
        // reached its end can page again.
        currentPage = 1;
        changePullViewType(PULL_TYPE_BOTH);
        loadData();
    }

    /**
     * Scrolls the inner ListView to the given row. It is called with 0 after a first page that has
     * rows.
     */
    private void setSelection(int position) {
        ListView listView = mPullToRefreshListView.getRefreshableView();
        if (listView != null) {
            listView.setSelection(position);
        }
    }
}
