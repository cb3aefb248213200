/*
 * Base fragment that reports page start and end events to StatisticHandler as its visibility hint
 * changes. It delegates progress, tip and wallet dialogs to the host, which it requires to be a
 * BaseActivity.
 */
package com.evnerex.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.Navigation;
import com.evnerex.widget.LoadingDialog;
import com.raltevio.sdk.utils.LogUtil;

public abstract class BaseFragment extends Fragment {
	protected BaseActivity mActivity;
	private LoadingDialog mProgress;
	private static final String TAG = "BaseFragment";
	protected Navigation mNavigation;
	/**
	 * The field initializer calls the abstract getCurrentPageEvent during construction, before the
	 * subclass's own fields and constructor body have run.
	 */
	protected XEventType.AnalyticsEvent mCurrentPageEvent = getCurrentPageEvent();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //Statistics start
            StatisticHandler.getInstance().onPageStartEvent(mCurrentPageEvent);
        } else {
            //Statistics end
            StatisticHandler.getInstance().onPageEndEvent(mCurrentPageEvent);
        }
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host activity is not a BaseActivity.
		mActivity = (BaseActivity) context;
        mNavigation = Navigation.getInstance(context);
	}

	protected abstract XEventType.AnalyticsEvent getCurrentPageEvent();

	protected void showProgress() {
		if (mActivity != null && !mActivity.isFinishing()) {
			mActivity.showProgress();
		} else {
			LogUtil.d(TAG, "showProgress: activity is null or activity is finishing");
		}
	}

	protected void stopProgress() {
		// Goes straight to the host, so it needs onAttach to have run first.
		mActivity.stopProgress();
	}

	public BaseActivity getBaseActivity() {
		return mActivity;
	}

	public void refresh() {
	}

	public XEventType.AnalyticsEvent getPageEvent() {
		return mCurrentPageEvent;
	}

	protected void showTipsDialog(Context context, int which) {
		mActivity.showTipsDialog(context, which);
	}

	protected void openWallet(Context context) {
		mActivity.openWallet(context);
	}
}
