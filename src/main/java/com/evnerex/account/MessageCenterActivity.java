/*
 * Shows two message lists as swipeable tabs, each backed by a MessageCenterFragment created with
 * the category "1" or "2". initView builds the pager, links the TabLayout to it and then replaces
 * each tab with a custom view holding a label and a red dot. The dots start from the unread counts
 * stored in GlobalEntities and are hidden when their tab is selected or when setRedPointView is
 * called. The custom FragmentAdapter adds each fragment to the fragment manager itself and places
 * the fragment's view in the pager container. Leaving by the back key sets the result code 1000.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UnReadMsgBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 显示消息的2个Fragment
     */
    private Fragment fragment1 = MessageCenterFragment.getInstance("1");
    private Fragment fragment2 = MessageCenterFragment.getInstance("2");
    /**
     * Kept so that setRedPointView can find the first tab's dot later; it is null until
     * setupTabView has run.
     */
    private View tabView1;
    private TextView text1;
    private TextView text2;
    private TabLayout mTabLayout;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_message_center_layout;
    }

    @Override
    protected void initView() {
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // setupWithViewPager creates the two tabs from the adapter, so it must run before
        // setupTabView, which looks them up with getTabAt.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabView();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before the activity finishes for the caller to receive 1000;
        // super.onBackPressed then runs on an activity that is already finishing.
        finishActivity();
        super.onBackPressed();
    }

    private void finishActivity(){
        setResult(1000);
        finish();
    }

    /**
     * Inflates without a parent because TabLayout attaches the view once it is set as the tab's
     * custom view.
     */
    private View getTabView(String currentTitle) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null);
        TextView viewById = (TextView) view.findViewById(R.id.tab1);
        View redPoint = view.findViewById(R.id.red_point_iv);
        redPoint.setVisibility(getVisablity(currentTitle));
        viewById.setText(currentTitle);
        return view;
    }

    /**
     * Only the "提醒" tab can get VISIBLE here, and only when the finance count is above zero; every
     * other case returns GONE.
     */
    private int getVisablity(String currentTitle) {
        int result = View.GONE;
        UnReadMsgBean unReadMsgBean = GlobalEntities.getInstance().getUnReadMsgBean();
        if (unReadMsgBean != null && unReadMsgBean.getContent() != null) {
            UnReadMsgBean.ContentBean content = unReadMsgBean.getContent();
            if (content != null && content.getFinance() > 0 && "提醒".equals(currentTitle)) {
                result = View.VISIBLE;
            }
        }
        return result;
    }


    /**
     * Tab 0 gets the highlight color because the pager starts on the first page; onPageSelected
     * swaps the colors afterwards.
     */
    private void setupTabView() {
        tabView1 = getTabView("收付款");
        View tabView2 = getTabView("提醒");
        text1 = ((TextView) tabView1.findViewById(R.id.tab1));
        text2 = ((TextView) tabView2.findViewById(R.id.tab1));
        View redPoint1 = tabView1.findViewById(R.id.red_point_iv);
        View redPoint2 = tabView2.findViewById(R.id.red_point_iv);
        text1.setTextColor(getResources().getColor(R.color.new_wallet_money_txt));
        text2.setTextColor(getResources().getColor(R.color.content));
        TabLayout.Tab tab1 = mTabLayout.getTabAt(0);
        TabLayout.Tab tab2 = mTabLayout.getTabAt(1);
        if (tab1 != null)
            tab1.setCustomView(tabView1);
        if (tab2 != null)
            tab2.setCustomView(tabView2);
        UnReadMsgBean unReadMsgBean = GlobalEntities.getInstance().getUnReadMsgBean();
        // With unread data present, dots are only switched on: dot 1 when finance > 0 and dot 2
        // when remind > 0, and otherwise they keep the visibility set by getTabView. Without data
        // both become INVISIBLE.
        if (unReadMsgBean != null && unReadMsgBean.getContent() != null) {
            UnReadMsgBean.ContentBean content = unReadMsgBean.getContent();
            if (content != null) {
                if (content.getFinance() > 0)
                    redPoint1.setVisibility(View.VISIBLE);
                if (content.getRemind() > 0)
                    redPoint2.setVisibility(View.VISIBLE);
            }
        } else {
            redPoint1.setVisibility(View.INVISIBLE);
            redPoint2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears only the first tab's dot, and calling it before initView would fail because tabView1
     * is still null.
     */
    public void setRedPointView() {
        View view = tabView1.findViewById(R.id.red_point_iv);
        view.setVisibility(View.INVISIBLE);
    }


    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Hides the selected tab's dot first, so visiting a tab counts as reading it.
        changeView(position);
        if (position == 0) {
            text1.setTextColor(getResources().getColor(R.color.new_wallet_money_txt));
            text2.setTextColor(getResources().getColor(R.color.content));
        } else {
            text2.setTextColor(getResources().getColor(R.color.new_wallet_money_txt));
            text1.setTextColor(getResources().getColor(R.color.content));
            //统计提醒页的点击事件
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MESSAGE_REMIND);
        }
    }

    /**
     * Returns the custom view of the tab at that position, or null when no tab exists there.
     */
    private View changeRedPoint(int position) {
        View view = null;
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null)
            view = tab.getCustomView();
        return view;
    }

    private void changeView(int position) {
        View view = changeRedPoint(position);
        if (view != null) {
            View view1 = view.findViewById(R.id.red_point_iv);
            // Only a visible dot is changed, and it becomes INVISIBLE, so the tab layout keeps its
            // space.
            if (view1 != null && view1.getVisibility() == View.VISIBLE) {
                view1.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Holds its own FragmentManager because instantiateItem runs its own fragment transactions
     * instead of calling the base class.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private FragmentManager fragmentManager;

        private FragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragmentManager = fm;
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragmentList.get(position);
            // The fragment is added without a container id, and executePendingTransactions runs
            // the add at once so that getView is available on the next line.
            if (!fragment.isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commit();
                fragmentManager.executePendingTransactions();
            }

            // A view that already has a parent is left where it is, so a second call for the same
            // position does not add it twice.
            View view = fragment.getView();
            if (view != null) {
                if (view.getParent() == null) {
                    container.addView(fragment.getView());
                }
            } else {
                // When the fragment has no view yet, the container's child at the same index is
                // checked instead.
                view = container.getChildAt(position);
                if (view != null) {
                    if (view.getParent() == null) {
                        container.addView(fragment.getView());
                    }
                }
            }
            // The fragment itself is the key the pager uses to match pages to objects.
            return fragment;
        }
    }

}
