/*
 * Shows the screen for a failed withdrawal. Its reWithDraw button only finishes the activity,
 * returning the user to the previous screen to try again.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

/**
 * 提现失败
 */

public class WithdrawFailureActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_withdraw_failure;
    }

    @Override
    protected void initView() {
        findViewById(R.id.reWithDraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_WITHDRAW_COMPLETE;
    }
}
