package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UnReadMsgBean;
import com.evnerex.config.SystemContext;
import com.evnerex.msg.GetClassFromType;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;

/**
 * The main screen: four tabs, home (IndexFragment), goods sources (SourceOfGoodsFragment),
 * waybills (MyWayBillMainFragment) and account (MyAccountFragment). The fragments read the
 * "pageType" extra themselves; a pushed message's "type" opens that message's page.
 */
public class MainTabFragment extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainTabFragment";

    public static final int TAB_INDEX = 0;
    public static final int TAB_GOODS = 1;
    public static final int TAB_WAYBILL = 2;
    public static final int TAB_ACCOUNT = 3;

    private static final int[] TAB_IDS = {R.id.tab_index, R.id.tab_goods, R.id.tab_waybill, R.id.tab_account};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    private final TextView[] mTabs = new TextView[TAB_IDS.length];

    private int mCurrentTab = -1;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initView() {
        getSwipeBackLayout().setEnableGesture(false);
        // The goods tab loads its list on its first resume (SourceOfGoodsFragment reloads when
        // this flag is raised).
        SystemContext.getInstance().setGoodsPullEnabled(true);
        for (int i = 0; i < TAB_IDS.length; i++) {
            mTabs[i] = (TextView) findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(this);
        }
        showTab(TAB_INDEX);
        // A tapped push notification comes through the login screen with its message's type.
        Intent page = GetClassFromType.getClassFromType(getIntent().getStringExtra("type"), this);
        if (page != null) {
            startActivity(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the main screen comes to the front, e.g. back from the message centre.
        HttpUtils.getUnReadMsg(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                showRedPoint();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "getUnReadMsg: onFailure: code=" + errorCode + ",message=" + message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getUnReadMsg: onNetworkError: message=" + message);
            }
        }, null, null, false);
    }

    /**
     * Lights the message point in the titles of the waybill and account tabs when the driver has
     * unread messages. A tab whose view is not made yet gets it once it is shown.
     */
    private void showRedPoint() {
        UnReadMsgBean.ContentBean content = GlobalEntities.getInstance().getUnReadMsgBean().getContent();
        boolean show = content != null && content.getCount() > 0;
        MyWayBillMainFragment wayBill = (MyWayBillMainFragment) mFragments[TAB_WAYBILL];
        if (wayBill != null && wayBill.getView() != null) {
            wayBill.setRedPoint(show);
        }
        MyAccountFragment account = (MyAccountFragment) mFragments[TAB_ACCOUNT];
        if (account != null && account.getView() != null) {
            account.setRedPoint(show);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    /**
     * Opens the waybill tab on its sub-tab index (0 sending cars, 1 receipts, 2 all waybills).
     */
    public void changeToWayBillItem(int index) {
        MyWayBillMainFragment wayBill = (MyWayBillMainFragment) getTabFragment(TAB_WAYBILL);
        if (wayBill.getmViewPager() != null) {
            wayBill.setCurrentItem(index);
        } else {
            wayBill.mShowIndex = index;
            wayBill.showFromMain = true;
        }
        showTab(TAB_WAYBILL);
    }

    private Fragment getTabFragment(int tab) {
        if (mFragments[tab] == null) {
            switch (tab) {
                case TAB_INDEX:
                    mFragments[tab] = new IndexFragment();
                    break;
                case TAB_GOODS:
                    mFragments[tab] = new SourceOfGoodsFragment();
                    break;
                case TAB_WAYBILL:
                    mFragments[tab] = new MyWayBillMainFragment();
                    break;
                default:
                    mFragments[tab] = new MyAccountFragment();
                    break;
            }
        }
        return mFragments[tab];
    }

    private void showTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        Fragment fragment = getTabFragment(tab);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_tab_content, fragment);
            transaction.runOnCommit(new Runnable() {
                @Override
                public void run() {
                    showRedPoint();
                }
            });
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == tab);
        }
        mCurrentTab = tab;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_HEAD;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Nothing to confirm: back closes the main screen at once.
        return false;
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
