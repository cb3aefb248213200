/*
 * Hosts a FinanceFragment, adding it into fragment_container when the view is set up. The screen
 * reports no unsaved changes to BaseActivity.
 */
package com.evnerex.account;

import android.os.Bundle;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

/**
 * @描述：承载FinanceFragment的页面
 */
public class FinanceActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_finance;
    }

    @Override
    protected void initView() {
        // Adds a new fragment on every initView call, with no check for one already attached.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new FinanceFragment()).commit();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }
}
