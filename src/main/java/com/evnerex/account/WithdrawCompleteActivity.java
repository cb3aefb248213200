/*
 * Shows the final screen after a withdrawal has completed. Its only action is the textview_modify
 * view, made visible, labelled 完成 and coloured blue, which finishes the activity.
 */
package com.evnerex.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

/**
 * 提现完成
 */

public class WithdrawCompleteActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_withdraw_complete;
    }

    @Override
    protected void initView() {
        TextView mTvComplete = (TextView)findViewById(R.id.textview_modify);
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText("完成");
        mTvComplete.setTextColor(Color.parseColor("#2f81eb"));
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns the user to whichever activity sits below this one in the back
                // stack.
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
