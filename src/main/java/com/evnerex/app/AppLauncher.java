/*
 * Entry point for launches from other apps: it forwards the incoming intent to SplashActivity,
 * marked as coming from a third-party app, and finishes itself at once. Besides that, it only
 * supplies its analytics page event.
 */
package com.evnerex.app;

import android.content.Intent;
import android.os.Bundle;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.account.SplashActivity;
import com.evnerex.base.BaseActivity;

/**
 * @description 第三方应用启动入口，转到启动页
 */

public class AppLauncher extends BaseActivity {

    private final static String TAG ="AppLauncher";

    private Intent mIntent ;
    @Override
    protected int createView(Bundle savedInstanceState) {
        // The launching intent is reused, so the extras it came with reach SplashActivity along
        // with the "is_from_third_app" flag.
        mIntent = getIntent();
        mIntent.putExtra("is_from_third_app", true);
        mIntent.setClass(this, SplashActivity.class);
        startActivity(mIntent);
        // Finishing here keeps this activity out of the back stack once the splash screen opens.
        finish();
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_APPLANCHER;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }

}
