/*
 * Shows one tab of the repayment plan as a pull-to-refresh list that can be pulled both down and
 * up. A pull, or a refresh call on tab selection, asks the activity for a page through
 * RepaymentPlanCallbackListener. Once the activity's request succeeds it calls getData, which
 * reads the global RepaymentPlanBean and either replaces the list (page 1) or appends to it,
 * advancing currentPage. Arguments are read in onActivityCreated before initView, because the
 * empty-view text depends on repayState.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.OutstandingBillAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.RepaymentPlanBean;
import com.evnerex.bean.RepaymentPlanInfo;
import com.evnerex.network.GlobalEntities;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>还款计划Fragment
 */

public class RepaymentPlanItemFragment extends BaseFragment {

    private static final String TAG = "RepaymentPlanItemFragment";

    //下拉刷新列表
    private PullToRefreshListView mPullToRefresh;

    //自定义adapter
    private OutstandingBillAdapter mOutstandingBillAdapter;

    //当前页码
    private int currentPage = 1;

    //控制上拉刷新和下拉刷新
    private final static int PULL_TYPE_BOTH = 201;
    /**
     * Codes chosen by changePullViewType: BOTH restores the normal load-more footer, NO_MORE_DATA
     * shows the no-more-bills label.
     */
    private final static int PULL_TYPE_NO_MORE_DATA = 202;
    /**
     * Default when no arguments are given; only "Y" selects the paid-tab empty text.
     */
    private String repayState = "N";
    private String overdueRepaymentType = "";
    private RepaymentPlanCallbackListener callbackListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");

        View contentView = inflater.inflate(R.layout.item_repayment_plan, container, false);
        mPullToRefresh = (PullToRefreshListView) contentView.findViewById(R.id.repayment_plan_refresh_list);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(TAG, "onActivityCreated");

        Bundle bundle = getArguments();
        if (bundle != null) {
            repayState = StringUtil.safeTrimString(bundle.getString("repaymentType"));
            overdueRepaymentType = StringUtil.safeTrimString(bundle.getString("overdueRepaymentType"));
        }

        // initView sets the mode, the listeners and the empty view; initData attaches the adapter
        // and resets the footer.
        initView();
        initData();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    //设置下拉刷新控件属性及监听
    private void initView() {
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (callbackListener != null) {
                    //这里需要注意一点，callbackListener.getRepaymentPlan执行之后才执行getData,导致mPullToRefresh.onRefreshComplete()停止刷新
                    currentPage = 1;
                    changePullViewType(PULL_TYPE_BOTH);
                    callbackListener.getRepaymentPlan(currentPage);
                }
            }

            // 上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (callbackListener != null) {
                    // currentPage already points past the last loaded page, so a pull-up requests
                    // the next one; for example, after page 1 loads, currentPage is 2.
                    callbackListener.getRepaymentPlan(currentPage);
                }
            }
        });

        //设置没有数据时显示的内容
        setNoDataView();
    }

    //添加数据到自定义adapter中
    private void initData() {
        LogUtil.d(TAG, "initData");

        //adapter初始化
        mOutstandingBillAdapter = new OutstandingBillAdapter(getContext());
        mPullToRefresh.setAdapter(mOutstandingBillAdapter);

        changePullViewType(PULL_TYPE_BOTH);
    }

    //在选择的时候去refresh()请求数据
    @Override
    public void refresh() {
        // Restores the normal footer in case an earlier pull-up switched it to the no-more-data
        // label.
        changePullViewType(PULL_TYPE_BOTH);
        if (callbackListener != null) {
            currentPage = 1;
            callbackListener.getRepaymentPlan(currentPage);
        }
    }

    //在activity获取数据之后刷新数据
    public void getData() {
        // The refresh indicator is stopped first, whatever the response contains.
        mPullToRefresh.onRefreshComplete();

        //初始化adapter中的数据
        RepaymentPlanBean repaymentPlanBean = GlobalEntities.getInstance().getRepaymentPlanBean();
        if (repaymentPlanBean != null) {
            RepaymentPlanBean.RepaymentPlanContent content = repaymentPlanBean.getContent();
            if (content != null) {
                //是否没有更多数据
                boolean isNoMoreData = true;

                List<RepaymentPlanInfo> planData = content.getDataList();
                if (planData != null && planData.size() > 0) {
                    isNoMoreData = false;
                }

                //currentPage == 1说明列表空（刷新操作）
                if (1 == currentPage) {
                    if (!isNoMoreData) {
                        // Page 1 with rows moves currentPage to 2; an empty page 1 clears the
                        // adapter, leaves currentPage at 1 and lets the empty view show.
                        currentPage++;
                        mOutstandingBillAdapter.setData(planData, repayState, overdueRepaymentType);
                    } else {
                        mOutstandingBillAdapter.setData(new ArrayList<RepaymentPlanInfo>(), repayState, overdueRepaymentType);
                    }
                } else {    // 上拉刷新
                    if (isNoMoreData) {
                        // currentPage is not advanced here, so another pull-up requests the same
                        // page again.
                        changePullViewType(PULL_TYPE_NO_MORE_DATA);
                    } else {
                        //获取当前的页码
                        currentPage = NumberUtil.parseInt(content.getCurrentPage());
                        mOutstandingBillAdapter.appendData(planData, repayState, overdueRepaymentType);
                        currentPage++;
                    }
                }
            }
        }
    }

    // 切换下拉类型
    private void changePullViewType(int pullType) {
        // (false, true) selects only the end loading layout, the pull-up footer, so the pull-down
        // header keeps its labels.
        ILoadingLayout loadingLayoutProxy = mPullToRefresh.getLoadingLayoutProxy(false, true);
        switch (pullType) {
            case PULL_TYPE_BOTH:
                loadingLayoutProxy.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                loadingLayoutProxy.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                loadingLayoutProxy.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                loadingLayoutProxy.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                break;
            case PULL_TYPE_NO_MORE_DATA:
                // The no-more state removes the drawable and uses one label for both pull and
                // release; the refreshing label is left as it was.
                loadingLayoutProxy.setLoadingDrawable(null);
                loadingLayoutProxy.setPullLabel(getString(R.string.no_more_bill));
                loadingLayoutProxy.setReleaseLabel(getString(R.string.no_more_bill));
                break;
        }
    }

    public void setCallbackListener(RepaymentPlanCallbackListener listener) {
        callbackListener = listener;
    }

    //没有数据时显示内容
    private void setNoDataView() {
        // Inflated without a parent and registered as the list's empty view, which shows whenever
        // the adapter has no rows.
        View noDataView = View.inflate(getContext(), R.layout.item_repayment_no_record, null);
        TextView textViewDataTip = (TextView) noDataView.findViewById(R.id.tv_no_repayment_record);

        if (repayState.equals("Y")) {
            textViewDataTip.setText(R.string.no_have_repayment);
        } else {
            textViewDataTip.setText(R.string.no_not_repayment);
        }
        mPullToRefresh.setEmptyView(noDataView);
    }


    /**
     * 通知Activity获取数据的接口
     */
    public interface RepaymentPlanCallbackListener {
        /**
         * The activity implements this to set its request status and page, then fetch; it answers
         * later through getData.
         */
        void getRepaymentPlan(int currentPage);
    }

}
