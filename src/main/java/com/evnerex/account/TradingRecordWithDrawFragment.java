/*
 * Lists trading records of trade type PAY_TO_CARD, ten per page, in a pull-to-refresh list. Three
 * fields carry the paging state from the pull listeners to the reply handler: mCurrentPage and the
 * flags mIsLoad and mIsRefresh. getTradingRecord sends the request, and on success handleData
 * takes the parsed reply from GlobalEntities, replaces or appends adapter rows, advances the page
 * and resets the flags. Pull mode and footer text are adjusted so that pull-up stops once a short
 * first page or an empty later page arrives.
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
 * 提现
 */
public class TradingRecordWithDrawFragment extends BaseFragment  {

	private static final String TAG = "DriverLoanInputListFragment" ;
	private PullToRefreshListView mPullToRefreshListView;
	TradingWithdrawRecordAdapter  mAdapter;

	private static final int MODE_BOTH = 100;
	private static final int MODE_FROM_START = 101;
	private static final int PULL_TYPE_BOTH = 201;
	private static final int PULL_TYPE_NO_MORE_DATA = 202;
	/**
	 * Page requested next; initial value 1, and a pull-down sets it back to 1.
	 */
	private int mCurrentPage = 1;
	/**
	 * mIsLoad marks a pending pull-up and mIsRefresh a pending pull-down; with both false,
	 * handleData treats the reply as the initial load.
	 */
	private boolean mIsLoad,mIsRefresh;
	private int incomeType ;

	public int getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(int incomeType) {
		this.incomeType = incomeType;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_driver_loan_input, container, false);
		initview(view);
		return view;
	}

	/**
	 * Sets up the list, adapter, listener and empty view before sending the first request, because
	 * handleData needs the list and adapter in place.
	 */
	public void initview(View view){
		if (view!=null) {
			mPullToRefreshListView =(PullToRefreshListView)view.findViewById(R.id.refresh_listview);
			mAdapter = new TradingWithdrawRecordAdapter(getActivity());
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullToRefreshListView.getRefreshableView().setDivider(null);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Starting over at page 1 also resets the footer, in case it was showing the
					// no-more-records text.
					mCurrentPage = 1;
					mIsRefresh = true;
					changePullViewType(PULL_TYPE_BOTH);
					getTradingRecord(false);
				}

                @Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					mIsLoad = true;
					// Only the first pull-up bumps the page here, from 1 to 2; after that,
					// handleData has already set the next page.
					if (mCurrentPage==1) {
						mCurrentPage ++;
					}
					getTradingRecord(false);
				}

			});
			changePullViewType(PULL_TYPE_BOTH);
			setNoDataView();
			// The first request shows a dialog; pull-triggered requests pass false because the
			// list shows its own spinner.
			getTradingRecord(true);
		}
	}

	private void getTradingRecord(boolean isShowDialog) {
		Map<String, String> map = new HashMap<String, String>();
		// Sends the page number, a fixed page size of 10 and the trade type that selects these
		// records.
		map.put("currentPage", "" + mCurrentPage);
		map.put("rows", "" + 10);
		map.put("tradeType", "PAY_TO_CARD");
		HttpUtils.getTradingRecordV2(getActivity(),
				new RequestCallbackListener() {
					@Override
					public void onSuccess() {
						LogUtil.i(TAG, "getTradingRecord: onSuccess");
						handleData();
					}

					@Override
					public void onFailure(int code, String message) {
						LogUtil.e(TAG, "getTradingRecord: onFailure: code=" + code
								+ ",message=" + message);
						// Ends the refresh animation and resets both flags; mCurrentPage keeps its
						// value, so retrying a pull-up repeats the same page.
						mPullToRefreshListView.onRefreshComplete();
						mIsLoad = false;
						mIsRefresh = false;
						ToastUtil.showToast(getActivity(), message);
					}

					@Override
					public void onNetworkError(String message) {
						LogUtil.e(TAG, "getTradingRecord: onNetworkError: message=" + message);
						mPullToRefreshListView.onRefreshComplete();
						mIsLoad = false;
						mIsRefresh = false;
						ToastUtil.showToast(getActivity(), message);
					}
				}, null, map, isShowDialog);
	}

	private void handleData() {
		LogUtil.d(TAG, "handleData");
		mPullToRefreshListView.onRefreshComplete();
		// The callback has no arguments, so the parsed response is read from the GlobalEntities
		// singleton.
		TradingRecordWithdrawDetailBean tradingRecordDetailBean = GlobalEntities.getInstance().getTradingRecordWithdrawDetailBean();
		if (null != tradingRecordDetailBean) {
			TradingRecordWithdrawDetailBean.ContentBean  mTradingRecordWithdrawContentBean = tradingRecordDetailBean.getContent();
			if (null != mTradingRecordWithdrawContentBean) {
				int mPages = mTradingRecordWithdrawContentBean.getCountPage();
				List<TradingRecordWithdrawDetailBean.ContentBean.ResultListBean> dataList = mTradingRecordWithdrawContentBean.getResultList();
				if (null != dataList && dataList.size() > 0) {
					// With fewer than 10 rows, pull-up is turned off on a first load or refresh,
					// but left on during a pull-up; that next pull-up then returns nothing and
					// shows the no-more footer.
					if (dataList.size() < 10) {
						if (mIsLoad) {
							changePullMode(MODE_BOTH);
						}else{
							changePullMode(MODE_FROM_START);
						}
					}else{
						changePullMode(MODE_BOTH);
					}
					if (mIsRefresh) {
						mAdapter.setData(dataList);
					}else if (mIsLoad) {
						// Advances only while the page does not exceed countPage. Example with
						// countPage 2: page 2 is appended and 2 <= 2, so mCurrentPage becomes 3; a
						// further pull-up gets an empty page 3.
						if (mCurrentPage<=mPages) {
							mCurrentPage ++;
						}
						mAdapter.appendData(dataList);
					}else{
						mAdapter.setData(dataList);
					}
				} else {
					// On a first load or refresh, an empty or null result goes to setData and
					// pull-up is disabled so the empty view can appear; on a pull-up, only the
					// footer text is changed.
					if (!mIsLoad) {
						changePullMode(MODE_FROM_START);
						mAdapter.setData(dataList);
					} else {
						changePullViewType(PULL_TYPE_NO_MORE_DATA);
					}
				}
			}
			// Reached only when the global bean is non-null; otherwise both flags stay as they
			// were.
			mIsLoad = false;
			mIsRefresh = false;
		}
	}

	/**
	 * 设置空页面
	 */
	private void setNoDataView() {
		android.view.View noDataView = android.view.View.inflate(getActivity(),
				com.evnerex.R.layout.no_trading_record_layout, null);
		mPullToRefreshListView.setEmptyView(noDataView);
	}

	private void changePullMode(int type){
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

	private void changePullViewType(int pullType){
		// Addresses the footer loading layout only, not the header.
		ILoadingLayout footer = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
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
				footer.setRefreshingLabel(getString(R.string.no_more_transaction_record));
				break;
			default:
				break;
		}
	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return null;
	}

}
