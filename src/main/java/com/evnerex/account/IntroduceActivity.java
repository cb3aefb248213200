/*
 * Shows a fixed introduction screen built from the activity_introduce layout. It reports no page
 * analytics event (getCurrentPageEvent returns null) and returns false from onReturnPreviousPage.
 */
package com.evnerex.account;

import android.os.Bundle;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.views.MyTitleView;

public class IntroduceActivity extends BaseActivity {

    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_introduce;
    }

    protected void initView() {
        MyTitleView mTiltleView = (MyTitleView) findViewById(R.id.introduce_title);

    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }
}
