/*
 * Shows a paged list of driver loan records in a pull-to-refresh list. loadData asks for page
 * currentPage with 10 rows, then reads the result from the GlobalEntities holder rather than from
 * the callback. Page 1 results go to the adapter with flag 0 and later pages with flag 1. After
 * any non-empty page, currentPage moves to the server's page plus one. Pulling down resets to page
 * 1 and restores the footer labels. Pulling up requests the next page, and an empty later page
 * switches the footer to "no more" text. Tapping a row opens DriverLoanInputDetailActivity with
 * that record's demandId.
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

public class ReturnMoneyBaoDetailFragment extends BaseFragment {
    private final static String TAG="DriverLoanInputListFragment";
    private static final int WAYBILL_DETAILS_RESULT =0;
    private static final int RECEIPT_CONFIRM_RESULT=1;
    private static final int RECEIPT_UPLOAD_RESULT=2;

    private Context mContext;//上下文
    /**
     * Passed as the last request argument. It is true only for the first load from initview, and
     * each pull gesture sets it to false before loading.
     */
    private boolean isShowDialog;//判断是否显示dialog
    public  List<DriverLoanInputBean.ContentBean.DataListBean> mThisList = new ArrayList<DriverLoanInputBean.ContentBean.DataListBean>();
    private DriverLoanInputAdapter driverLoanInputAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Selectors compared only in changePullViewType's switch.
     */
    private static final int PULL_TYPE_BOTH = 0x000000c9;
    private static final int PULL_TYPE_NO_MORE_DATA = 0x000000ca;
    private View mNoDataView;
    /**
     * Next page to request. Starts at 1, refreshlist resets it to 1, and a non-empty response sets
     * it to the server's page plus one.
     */
    private int currentPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_driver_loan_input, container, false);
        // The context is stored before initview runs, because initview inflates the empty-list
        // footer with it and loadData passes it to the request.
        mContext = getContext();

        initview(view);
        return view;
    }

    public void initview(View view){

        driverLoanInputAdapter = new DriverLoanInputAdapter(getActivity());

        if(view!=null){
            //初始化控件
            mPullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.refresh_listview);

            //无数据提示
            mNoDataView = View.inflate(mContext, R.layout.activity_no_message, null);
            // The footer view is inflated once and reused: loadData removes it and adds it back on
            // each response.
            TextView tv_no_data = (TextView) mNoDataView.findViewById(R.id.tv_no_message);
            tv_no_data.setText("无更多借款记录");

            mPullToRefreshListView.setAdapter(driverLoanInputAdapter);
            // BOTH enables pull-down (refresh) and pull-up (next page) gestures.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    LogUtil.d(TAG,"onPullDownToRefresh");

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
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The list's header takes position 0, so the data index is position - 1. With
                    // 10 items, a tap at position 11 gives 10 >= 10 and is ignored.
                    if(driverLoanInputAdapter!=null && position-1 >= driverLoanInputAdapter.getmThisList().size()){
                        return;
                    }

                    Intent intent = new Intent(getActivity(), DriverLoanInputDetailActivity.class);
                    // If the adapter were null, the detail page would open without a demandId.
                    if(driverLoanInputAdapter!=null){
                        // 列表带有下拉刷新头部，位置需减一
                        intent.putExtra("demandId", driverLoanInputAdapter.getmThisList().get(position-1).getDemandId());
                    }
                    startActivity(intent);
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_BORROW_RECOND);
                }
            });

            //加载第一页数据
            loadData();

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();

    }

    public void loadData(){
        LogUtil.d(TAG, "loadData");

        Map<String, String> param = new HashMap<String, String>();
        // The page number is sent as text, with a fixed page size of 10.
        param.put("currentPage", "" + currentPage);
        param.put("rows", "10");

        // The no-data footer is dropped before each request and re-added only in onSuccess when
        // content is present, so a failed request leaves the list without it.
        mPullToRefreshListView.getRefreshableView().removeFooterView(mNoDataView);

        HttpUtils.getDriverLoanInputList(mContext, new RequestCallbackListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "getBorrowDetail: onSuccess");
                        // Every callback calls onRefreshComplete so that the pull indicator stops
                        // spinning.
                        mPullToRefreshListView.onRefreshComplete();

                        DriverLoanInputBean actualOrderBean = GlobalEntities.getInstance().getDriverLoanInputBean();
                        DriverLoanInputBean.ContentBean contentBean = actualOrderBean.getContent();
                        if(contentBean != null){

                            // NoData stays true when the returned list is null or empty.
                            boolean NoData = true;
                            List<DriverLoanInputBean.ContentBean.DataListBean> mThisList = contentBean.getDataList();
                            if(mThisList!=null &&mThisList.size() > 0){
                                NoData = false;
                            }

                            mPullToRefreshListView.getRefreshableView().addFooterView(mNoDataView);

                            int current = contentBean.getCurrentPage();
                            //如果是第一页
                            if(1 == current){
                                // Page 1 data goes to the adapter with flag 0 even when it is
                                // empty. Only a non-empty page 1 moves currentPage to 2 and
                                // scrolls to the top.
                                driverLoanInputAdapter.appendData(mThisList,0);
                                if(!NoData){
                                    currentPage = contentBean.getCurrentPage() + 1;
                                    setSelection(0);
                                }
                            }else{
                                if(NoData){
                                    // An empty later page leaves currentPage unchanged, so the
                                    // next pull-up asks for the same page again.
                                    changePullViewType(PULL_TYPE_NO_MORE_DATA);
                                }else{
                                    //非第一页显示数据
                                    driverLoanInputAdapter.appendData(mThisList, 1);
                                    currentPage = contentBean.getCurrentPage();
                                    // currentPage ends at the server's page plus one; for example,
                                    // server page 3 makes the next request ask for page 4.
                                    currentPage = contentBean.getCurrentPage() + 1;
                                }
                            }

                        }
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        LogUtil.e(TAG, "getBorrowDetail: onFailure: code=" + code + ", message=" + message);
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtil.showToast(mContext, message);
                    }
                    @Override
                    public void onNetworkError(String message) {
                        LogUtil.e(TAG, "getBorrowDetail: onNetworkError: message=" + message);
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtil.showToast(mContext, message);
                    }
                }, null, param, isShowDialog
        );
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    /**
     * Edits only the bottom loading layout (start false, end true). NO_MORE_DATA removes the icon
     * and puts the same "no more" text on all three labels. BOTH restores the rotating icon and
     * the normal footer labels. Other values, or a missing list view, change nothing.
     */
    private void changePullViewType(int type) {
        if (mPullToRefreshListView != null) {
            ILoadingLayout footerLayout = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
            switch (type) {
                case PULL_TYPE_BOTH:
                    footerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                    footerLayout.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                    footerLayout.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                    footerLayout.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                    break;
                case PULL_TYPE_NO_MORE_DATA:
                    footerLayout.setLoadingDrawable(null);
                    footerLayout.setPullLabel(getString(R.string.no_more_text));
                    footerLayout.setReleaseLabel(getString(R.string.no_more_text));
                    footerLayout.setRefreshingLabel(getString(R.string.no_more_text));
                    break;

                default:
                    break;
            }
        }
    }

    void refreshlist(){
        LogUtil.d(TAG, "refresh");
        // Resetting the page and the footer before loading means a pull-down after "no more"
        // brings back normal pull-up loading.
        currentPage = 1;
        changePullViewType(PULL_TYPE_BOTH);
        loadData();
    }

    private void setSelection(int selection) {
        // Scrolls the inner ListView, which holds the rows and footers.
        ListView listView = mPullToRefreshListView.getRefreshableView();
        if (null != listView) {
            listView.setSelection(selection);
        }
    }


}
