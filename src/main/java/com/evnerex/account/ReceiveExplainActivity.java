/*
 * Static explanation page: shows one layout with no view logic, no page analytics event, and a
 * static launcher helper.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

public class ReceiveExplainActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_receive_explain;
    }

    @Override
    protected void initView() {

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ReceiveExplainActivity.class));
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Reports no unsaved state to the base class.
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }
}
