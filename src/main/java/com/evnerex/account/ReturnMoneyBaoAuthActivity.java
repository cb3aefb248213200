/*
 * Shows a full-screen authorization intro page. Its commit button opens ReturnMoneyBaoOpenActivity
 * and closes this page, while skip closes it without opening anything.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

public class ReturnMoneyBaoAuthActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        // The fullscreen flag is applied to the decor view before the layout id is returned for
        // inflation.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        return R.layout.activity_return_money_auth;
    }

    @Override
    protected void initView() {
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReturnMoneyBaoAuthActivity.this,ReturnMoneyBaoOpenActivity.class);
                startActivity(intent);
                // Finishing here means leaving the open page does not land back on this intro.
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
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs. It only
     * closes the page.
     */
    public void skip(View view) {
        finish();
    }
}
