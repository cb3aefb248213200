/*
 * Invite-to-share screen with no setup of its own. share takes the tapped view, records an
 * analytics click, and opens a new SharePopupWindow anchored at the bottom of that view's window.
 * The back key keeps the base class's default handling.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.views.SharePopupWindow;

/**
 * @file ShareActivity.java
 * @brief 推荐司机界面
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // nothing to do here
    }

    /**
     * 处理分享事件
     * 
     * @param view 控件
     */
    public void share(View view) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_INVATE_SHARE);
        new SharePopupWindow(this).showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Returning false leaves the back key to the base class's default handling.
        return false;
    }

    /**
     * 获取当前页面事件
     * 
     * @return 页面事件id
     */
    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_RECOMMEND;
    }
}
