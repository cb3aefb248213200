/*
 * Shows a static result page for the driver loan flow whose only setup is the status bar color.
 * goBack and commit both just close the screen, and neither sets a result for the caller.
 */
package com.evnerex.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

public class DriverLoanResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DriverLoanResultActivity";

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.acitivity_driverloan_result;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }
    @Override
    public void onClick(View v) {

    }

    public void goBack(View view) {
        finish();
    }

    /**
     * This behaves the same as goBack, so the caller receives the default canceled result.
     */
    public void commit(View view) {
        finish();
    }
}
