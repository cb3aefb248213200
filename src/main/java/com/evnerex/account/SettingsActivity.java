/*
 * Settings screen with about, suggestion, logout and clear-cache entries. Clearing the cache
 * happens directly in onClick. The other three entries record an analytics click and pass the view
 * and an event code to mNavigation, for which this activity is the registered listener. doNormal,
 * the ViewCallbackListener callback, then opens SuggestActivity or AboutActivity, or asks for
 * logout confirmation in a dialog whose confirm button logs out and moves to LoginActivity.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.QiYuManager;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.utils.ToastUtil;

/**
 * @file SettingsActivity.java
 * @brief 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, ViewCallbackListener {

    /**
     * 创建布局接口
     * 
     * @param savedInstanceState 保存实例
     * @return 布局资源id
     */
    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }


    /**
     * 初始化控件
     *
     */
    @Override
    protected void initView() {
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.suggest_layout).setOnClickListener(this);
        findViewById(R.id.logout_button).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        // Registers this activity, as ViewCallbackListener, to receive doNormal and showAuthDialog
        // from mNavigation.
        mNavigation.setListener(this);

        MyTitleView titleView = (MyTitleView) findViewById(R.id.setting_title);
    }

    /**
     * 重写返回处理监听
     *
     * @return 返回true:表示不再需要处理
     */
    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_SETTING;
    }

    @Override
    public void onClick(View view) {
        // Views that open nothing keep eventCode null and are not forwarded: clearing the cache
        // is done here, and a view without a case does nothing.
        String eventCode = null;
        switch (view.getId()) {
            case R.id.about_layout:
                eventCode = "3002002";
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_ABOUT);
                break;

            case R.id.suggest_layout:
                eventCode = "3002001";
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_SUGGEST);
                break;

            case R.id.logout_button:
                eventCode = "3002003";
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_LOGINOUT);
                break;

            case R.id.clear_cache:
                // The success toast is shown right after AppUtil.clearAllCache returns; no outcome
                // is checked here.
                AppUtil.clearAllCache(this);
                ToastUtil.showToast(this, "清除缓存成功");
                break;

            default:
                break;
        }

        if (eventCode != null) {
            mNavigation.setCodes(view, eventCode);
        }
    }

    /**
     * 显示dialog
     */
    private void showDialogs() {
        // The dialog is kept in mDialogManager so both buttons can dismiss it. On confirm, the
        // steps run in this order: toast, QiYuManager logout, analytics event, AppUtil.exitApp,
        // disabling the sdcard permission check, starting LoginActivity, then finishing this
        // screen.
        mDialogManager = getDialog(0, "",
                "是否退出登录？", "继续退出",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(SettingsActivity.this, "退出登录成功");
                        QiYuManager.logout();
                        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_LOGOUT);
                        AppUtil.exitApp(SettingsActivity.this);
                        BaseApplication.enableSdcardPermissionCheck(false);
                        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                        // The dialog is dismissed as the last step, after finish() has already
                        // been called.
                        if (mDialogManager != null) {
                            mDialogManager.dismiss();
                        }
                    }
                },
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialogManager != null) {
                            mDialogManager.dismiss();
                        }
                    }
                }
        );
        mDialogManager.show();
    }

    /**
     * 处理点击事件
     *
     * @param view 控件
     * @param requestCode 事件码
     */
    @Override
    public void doNormal(View view, String requestCode) {
        // className stays null for logout and for unknown views, so only the suggestion and about
        // entries start an activity here.
        Class<?> className = null;
        switch (view.getId()) {
            case R.id.suggest_layout:
                className = SuggestActivity.class;
                break;

            case R.id.about_layout:
                className = AboutActivity.class;
                break;

            case R.id.logout_button:
                // Logout never navigates directly; it only opens the confirmation dialog.
                showDialogs();
                break;

            default:
                break;
        }

        if (className != null) {
            Intent intent = new Intent(this, className);
            startActivity(intent);
        }
    }

    @Override
    public void showAuthDialog() {
        // Delegates to the base class's showTipsDialog with this activity and 0.
        showTipsDialog(this, 0);
    }

}
