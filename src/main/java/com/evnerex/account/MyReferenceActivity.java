/*
 * Shows the introducer phone that MyInfoActivity passes in the "referencePhone" extra, inside the
 * my_recommendation layout.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

/**
 * “引荐人信息”显示界面
 */
public class MyReferenceActivity extends BaseActivity {

    // 引荐人电话号码
    private TextView mReferencePhone;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_my_recommendation;
    }

    @Override
    protected void initView() {
        mReferencePhone = (TextView) findViewById(R.id.tv_reference);

        String referencePhone = getIntent().getStringExtra("referencePhone");
        // With no extra, the text view keeps the text from its layout.
        if (referencePhone != null) {
            mReferencePhone.setText(referencePhone);
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_MY_RECOMMEND;
    }
}
