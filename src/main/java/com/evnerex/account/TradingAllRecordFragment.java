/*
 * Shows one paged, pull-to-refresh list of trading records, fetched ten rows per request through
 * HttpUtils.getTradingRecordV2 with an empty tradeType. onCreateView inflates the layout, and
 * initview wires up the list, footer and empty view before requesting page 1. Pull gestures set
 * mIsRefresh or mIsLoad and mCurrentPage, then call getTradingRecord. On success, handleData reads
 * the parsed result from the GlobalEntities singleton rather than from the callback, then picks
 * the pull mode and footer text and decides whether to replace or append adapter rows. The gesture
 * listener and the callback share the two flags and the page counter, so how a response is handled
 * depends on what the last gesture set.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.TradingWithdrawRecordAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.TradingRecordWithdrawDetailBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面：「交易记录」> 「全部」
 */
public class TradingAllRecordFragment extends BaseFragment{

    private static final String TAG = "DriverLoanInputListFragment";
    /**
     * Page number sent with the next request. It starts at 1, pull-down resets it to 1, the first
     * pull-up moves it to 2, and handleData advances it after each successful load-more.
     */
    private int mCurrentPage = 1;
    /**
     * Records which gesture started the pending request: mIsRefresh for pull-down, mIsLoad for
     * pull-up, and both false for the first load. handleData clears both only when the response
     * bean is non-null, and the failure callbacks leave them set.
     */
    private boolean mIsRefresh, mIsLoad;
    private PullToRefreshListView mPullToRefreshListView;
    private int incomeType;
    /**
     * Arguments for changePullMode: both pull directions, or pull-down only.
     */
    private static final int MODE_BOTH = 100;
    private static final int MODE_FROM_START = 101;

    /**
     * Arguments for changePullViewType: the normal footer, or the no-more-records footer.
     */
    private static final int PULL_TYPE_BOTH = 201;
    private static final int PULL_TYPE_NO_MORE_DATA = 202;

    TradingWithdrawRecordAdapter mAdapter;

    public int getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_driver_loan_input, container, false);
        initview(view);
        return view;
	}

	public void initview(View view){
		if (null != view) {

			mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);

			mAdapter = new TradingWithdrawRecordAdapter(getActivity());
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullToRefreshListView.getRefreshableView().setDivider(null);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down restarts from page 1 and gives the footer back its normal spinner
					// and labels, in case a load-more had switched it to the no-more-records text.
					mCurrentPage = 1;
					// mIsLoad is not cleared here, but handleData tests mIsRefresh first, so the
					// response is still handled as a refresh.
					mIsRefresh = true;
					changePullViewType(PULL_TYPE_BOTH);
					getTradingRecord(false);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					mIsLoad = true;
					mIsRefresh = false;
					// After the first page loads the counter still reads 1, so it is moved to 2
					// here; later pages use the value handleData already advanced. Example with 3
					// pages: the first pull-up asks for page 2, success moves the counter to 3,
					// and the next pull-up asks for page 3.
					if (mCurrentPage == 1) {
						mCurrentPage = mCurrentPage + 1;
					}
					getTradingRecord(false);
				}

			});

			changePullViewType(PULL_TYPE_BOTH);
			setNoDataView();
			// The first request passes true for isShowDialog. Gesture-driven requests pass false,
			// because the list's own header or footer is already showing progress.
			getTradingRecord(true);
		}
	}

	private void getTradingRecord(boolean isShowDialog) {
		Map<String, String> map = new HashMap<>();
		map.put("currentPage", "" + mCurrentPage);
		// Page size is fixed at 10, and handleData compares the returned row count with the same
		// 10 to decide whether a further page may exist.
		map.put("rows", "" + 10);
		map.put("tradeType", "");
		HttpUtils.getTradingRecordV2(getActivity(), new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "getTradingRecord: onSuccess");
				handleData();
			}

			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "getTradingRecord: onFailure: code=" + code + ",message=" + message);
				// Stops the header or footer spinner. The flags and mCurrentPage keep the values
				// the gesture set, so a repeated pull-up retries the same page number.
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.showToast(getActivity(), message);
			}

			@Override
			public void onNetworkError(String message) {
				LogUtil.e(TAG, "getTradingRecord: onNetworkError: message=" + message);
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.showToast(getActivity(), message);
			}

		}, null, map, isShowDialog);
	}

	private void handleData() {
		LogUtil.d(TAG, "handleData");
		// Ends the pull animation first, even when the bean or its content turns out to be null.
		mPullToRefreshListView.onRefreshComplete();
		TradingRecordWithdrawDetailBean tradingRecordDetailBean = GlobalEntities.getInstance().getTradingRecordWithdrawDetailBean();
		if (tradingRecordDetailBean != null) {
			TradingRecordWithdrawDetailBean.ContentBean content = tradingRecordDetailBean.getContent();
			if (content != null) {
				int mPages = content.getCountPage();//总页数
				List<TradingRecordWithdrawDetailBean.ContentBean.ResultListBean> dataList = content.getResultList();
				if (dataList != null && dataList.size() > 0) {

					// A short page means there are no more rows. Example: if the first entry
					// returns 7 rows, mIsLoad is false, so only pull-down stays enabled. If a
					// load-more returns 7 rows, both modes stay on, so one more pull-up gets the
					// empty reply that switches the footer text.
					if (dataList.size() < 10/*pageSize*/) {//不满一页了
						if (mIsLoad) {//如果上拉加载更多，则变为可以上拉加载和下拉刷新
							changePullMode(MODE_BOTH);
						} else {//否则（不是上拉加载更多，就是第一次进来）设置为只可以下拉刷新
							changePullMode(MODE_FROM_START);
						}
					} else {//刚刚够一页或者超过一页了，可以上拉加载和下拉刷新
						changePullMode(MODE_BOTH);
					}

					//进行数据设置
					if (mIsRefresh) {//下拉刷新
						mAdapter.setData(dataList);

					} else if (mIsLoad) {//上拉加载
						// Advances only while the counter is within countPage, so it settles one
						// past the last page. With 3 pages, a counter of 3 becomes 4 and then
						// stays at 4.
						if (mCurrentPage <= mPages) {
							mCurrentPage++;
						}
						mAdapter.appendData(dataList);

					} else {//默认第一次进入系统时，请求数据
						mAdapter.setData(dataList);
					}
				} else {
					// For an empty or null list on first entry or refresh, the old rows are
					// replaced and the empty view can appear. During a load-more, the rows and
					// pull mode stay as they are and only the footer text changes.
					if (!mIsLoad) {//如果不能是加载更多，那就是下拉刷新或者第一次进来，这两种情况下只能下拉刷新
						changePullMode(MODE_FROM_START);
						mAdapter.setData(dataList);//可能为null或空
					} else {
						changePullViewType(PULL_TYPE_NO_MORE_DATA);
					}
				}
			}
			// These are reset only inside the non-null bean branch.
			mIsLoad = false;
			mIsRefresh = false;
		}
	}

	private void setNoDataView() {
		View noDataView = View.inflate(getActivity(), R.layout.no_trading_record_layout, null);
		// The list shows this layout while the adapter has no rows.
		mPullToRefreshListView.setEmptyView(noDataView);
	}

	/**
	 * 修改上拉刷新和下拉刷新可用性
	 */
	private void changePullMode(int type) {
		switch (type) {
			case MODE_BOTH:
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				break;
			case MODE_FROM_START:
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				break;
			default:
				break;
		}
	}

	private void changePullViewType(int pullType) {
		//获取底部条View
		ILoadingLayout footer = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
		switch (pullType) {
			case PULL_TYPE_BOTH:
				footer.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
				footer.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
				footer.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
				footer.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
				break;

			case PULL_TYPE_NO_MORE_DATA:
				// With no spinner drawable and the same no-more-records text for the pull, release
				// and refreshing states, the footer becomes a static end-of-list notice.
				footer.setLoadingDrawable(null);
				footer.setPullLabel(getString(R.string.no_more_transaction_record));
				footer.setReleaseLabel(getString(R.string.no_more_transaction_record));
				footer.setRefreshingLabel(getString(R.string.no_more_transaction_record));
				break;
			default:
				break;
		}
	}
}
