/*
 * Shows a pull-to-refresh list of driver loan messages that loads 10 rows per page from the
 * server. The first load, every pull-up and every refresh after a pull-down all go through
 * gainMessageList, which requests the page held in currentPage. On success, gainMessageList reads
 * the parsed response from the GlobalEntities singleton rather than from the callback. It appends
 * or resets rows in the adapter and moves currentPage one past the page the server reports. An
 * empty page after the first switches the footer to "no more" labels until a pull-down calls
 * refresh, which restores the normal footer and starts again at page 1.
 */
package com.evnerex.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.DriverLoanQuestionAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanMessageBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverLaonMessageListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DriverLaonMessageListActivity";

    /**
     * One-based page number for the next request. It only advances after a non-empty page, so a
     * failed or empty load retries the same page.
     */
    private int currentPage = 1;
    DriverLoanQuestionAdapter driverLoanQuestionAdapter; //司机借款问题Adapter

    PullToRefreshListView mListView;

    /**
     * Modes understood by changePullViewType; any other value leaves the footer unchanged.
     */
    private static final int PULL_TYPE_BOTH = 201; //上拉加载更多
    private static final int PULL_TYPE_NO_MORE_DATA = 202; //没有更多了

    private boolean isShowDialog;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_message_list;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
        mListView = (PullToRefreshListView) findViewById(R.id.listview_driverLoanQuestion);
        driverLoanQuestionAdapter = new DriverLoanQuestionAdapter(this);
        mListView.setAdapter(driverLoanQuestionAdapter);
        // BOTH turns on the pull-down refresh and the pull-up load-more gestures, which map to the
        // two callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.d(TAG, "onPullDownToRefresh");
                isShowDialog = false;
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShowDialog = false;
                gainMessageList();
            }
        });
        isShowDialog = true;
        gainMessageList();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    public void onClick(View view) {

    }

    private void gainMessageList(){
        Map<String, String> map = new HashMap<>();
        // The page is sent as text, so page 3 goes out as "3", always with 10 rows.
        map.put("currentPage", "" + currentPage);
        map.put("rows", "10");
        HttpUtils.getDriverLoanMessageList(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "gainMsgList: onSuccess");
                // Called first in every callback so the pull indicator stops whether or not any
                // data arrived.
                mListView.onRefreshComplete();
                DriverLoanMessageBean driverLoanMessageBean = GlobalEntities.getInstance().getDriverLoanMessageBean();
                if (driverLoanMessageBean != null) {
                    DriverLoanMessageBean.ContentBean contentBean = driverLoanMessageBean.getContent();
                    if (contentBean != null) {
                        boolean isNoData = true;
                        List<DriverLoanMessageBean.ContentBean.DataListBean> mTempList = contentBean.getDataList();
                        if (mTempList != null && mTempList.size() > 0) {
                            isNoData = false;
                        }
                        // Branches on the page number the server reports, not on the local counter
                        // that was sent.
                        int current = contentBean.getCurrentPage();
                        if (1 == current) {
                            // Page 1 always passes its list to the adapter with flag 0, even when
                            // it is empty or null. Only a non-empty first page moves currentPage
                            // to 2 and scrolls to the top.
                            driverLoanQuestionAdapter.appendData(mTempList,0);
                            if (!isNoData) {
                                currentPage =current +1;
                                setSelection(0);
                            }
                        } else {
                            // An empty later page changes only the footer; currentPage is
                            // unchanged, so another pull-up asks for the same page again.
                            if (isNoData) {
                                changePullViewType(PULL_TYPE_NO_MORE_DATA);
                            } else {
                                // Rows from later pages go to the adapter with flag 1. If the
                                // server reports page 2, the next request asks for page 3.
                                driverLoanQuestionAdapter.appendData(mTempList, 1);
                                currentPage = contentBean.getCurrentPage();
                                currentPage = current + 1;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int resCode, String message) {
                // Leaves currentPage untouched, so the next pull retries the page that failed and
                // the server's message is shown as a toast.
                mListView.onRefreshComplete();
                //弹出Toast提示用户错误信息
                ToastUtil.showToast(DriverLaonMessageListActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                mListView.onRefreshComplete();
                //弹出Toast提示用户错误信息
                ToastUtil.showToast(DriverLaonMessageListActivity.this, message);
            }
        }, null, map, true);
    }

    private void refresh() {
        LogUtil.d(TAG, "refresh");
        // The page is reset and the footer restored before the request, clearing any "no more"
        // state left by an earlier empty page.
        currentPage = 1;
        changePullViewType(PULL_TYPE_BOTH);
        gainMessageList();
    }

    private void changePullViewType(int pullType) {
        if (mListView != null) {
            // The arguments (false, true) pick only the footer loading layout, so the pull-down
            // header keeps its labels.
            ILoadingLayout footerLoadingLayout = mListView.getLoadingLayoutProxy(false, true);
            switch (pullType) {
                case PULL_TYPE_BOTH:
                    footerLoadingLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                    footerLoadingLayout.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                    footerLoadingLayout.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                    footerLoadingLayout.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                    break;
                case PULL_TYPE_NO_MORE_DATA:
                    // Removing the drawable and giving all three states the same text makes the
                    // footer show a fixed "no more" message however far it is pulled.
                    footerLoadingLayout.setLoadingDrawable(null);
                    footerLoadingLayout.setPullLabel(getString(R.string.no_more_text));
                    footerLoadingLayout.setReleaseLabel(getString(R.string.no_more_text));
                    footerLoadingLayout.setRefreshingLabel(getString(R.string.no_more_text));
                    break;
            }
        }
    }

    private void setSelection(int position){
        // Selection is set on the inner ListView that PullToRefreshListView wraps, because the
        // wrapper itself does not scroll.
        ListView actualListView = mListView.getRefreshableView();
        if (actualListView != null) {
            actualListView.setSelection(position);
        }
    }

    /**
     * Public with a single View parameter, the signature an XML android:onClick handler needs; it
     * only closes the screen.
     */
    public void goBack(View view){
        finish();
    }
}
