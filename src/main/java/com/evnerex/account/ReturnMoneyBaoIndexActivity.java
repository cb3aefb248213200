/*
 * Shows a full-screen page built entirely from its layout, with no view setup of its own. back
 * closes it.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

public class ReturnMoneyBaoIndexActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_return_money_index;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }

    @Override
    public boolean shouldSetUiFullScreen() {
        return true;
    }

    /**
     * The single View parameter matches what a layout onClick attribute needs.
     */
    public void back(View view) {
        finish();
    }
}
