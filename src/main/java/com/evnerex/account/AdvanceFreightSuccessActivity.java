/*
 * Static confirmation screen that only inflates its layout, records a visit event named after its
 * simple class name, and reports no page event of its own.
 */
package com.evnerex.account;

import android.os.Bundle;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AdvanceFreightSuccessActivity extends BaseActivity {
	private static final String TAG = "AdvanceFreightSuccessActivity";

	@Override
	protected int createView(Bundle savedInstanceState) {
		// Logs the event while the layout id is being returned, so it fires each time the screen
		// is created.
		MobclickAgent.onEvent(this, getClass().getSimpleName());
		return R.layout.advance_freight_success_layout;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}

	@Override
	protected AnalyticsEvent getCurrentPageEvent() {
		return null;
	}
}
