/*
 * Shows the version page from a fixed layout; it sets up no views, and its null page event means
 * no analytics event is given for this page.
 */
package com.evnerex.account;

import android.os.Bundle;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

public class VersionActivity extends BaseActivity {
    private final static String TAG = "VersionActivity";

    @Override
    protected int createView(Bundle saveInstanceState) {
        return R.layout.activity_version;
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
        return null;
    }
}
