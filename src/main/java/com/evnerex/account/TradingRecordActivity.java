/*
 * Hosts three record lists as ViewPager pages and keeps them in step with a three-button
 * RadioGroup. initView builds the fragments in page order and gives each an incomeType of 0, 1 or
 * 2. It then sets a FragmentPagerAdapter whose instantiateItem adds or re-attaches each fragment
 * without a container id and places its view into the pager by hand. destroyItem removes that view
 * before the base class detaches the fragment. Swiping checks the matching button, and checking a
 * button moves the pager only when it is on another page, which stops the two listeners from
 * calling each other in a loop.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.TradingRecordAdapter;
import com.evnerex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：「钱包」> 「交易记录」
 */

public class TradingRecordActivity extends BaseActivity {

    private static final String TAG = "TradingRecordActivity";
    private int mCurrentPage = 1;
    private boolean mIsRefresh, mIsLoad;
    private PullToRefreshListView mPullToRefreshListView;

    private static final int MODE_BOTH = 100;
    private static final int MODE_FROM_START = 101;

    private static final int PULL_TYPE_BOTH = 201;
    private static final int PULL_TYPE_NO_MORE_DATA = 202;

    private RadioGroup radioGroup;
    /**
     * Page order is index 0 for all records, 1 for income and 2 for withdraw. Both listeners and
     * the radio ids rb_all, rb_income and rb_withdraw assume this order.
     */
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    private TradingAllRecordFragment mAllFragment = new TradingAllRecordFragment();
    private TradingRecordIncomeDrawFragment mIncomeFragment = new TradingRecordIncomeDrawFragment();
    private TradingRecordWithDrawFragment mWithdrawFragment = new TradingRecordWithDrawFragment();

    private TradingRecordAdapter mAdapter;

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_WALLET_RECORD;
    }

    @Override
    protected int createView(Bundle bundle) {
        return R.layout.activity_trading_record;
    }

    @Override
    protected void initView() {

        radioGroup = (RadioGroup) findViewById(R.id.rg_grounp);

        // incomeType is set on each fragment before the adapter exists, so the value is in place
        // before any fragment's onCreateView runs.
        mAllFragment.setIncomeType(0);
        tabFragments.add(mAllFragment);

        mIncomeFragment.setIncomeType(1);
        tabFragments.add(mIncomeFragment);

        mWithdrawFragment.setIncomeType(2);
        tabFragments.add(mWithdrawFragment);

        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    radioGroup.check(R.id.rb_all);
                } else if (position == 1) {
                    radioGroup.check(R.id.rb_income);
                } else {
                    radioGroup.check(R.id.rb_withdraw);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // This replaces the base implementation. A fragment detached by destroyItem is
                // attached again, and a new one is added under its simple class name.
                // executePendingTransactions runs the transaction at once, so onCreateView has run
                // and getView returns the fragment's view below.
                Fragment fragment = tabFragments.get(position);
                FragmentManager fm = getSupportFragmentManager();
                if (fragment.isDetached()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.attach(fragment);
                    ft.commit();
                    fm.executePendingTransactions();
                } else if (!fragment.isAdded()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    // The fragment is added with a tag and no container id, so the fragment
                    // manager does not place its view; the view is added to the pager container
                    // further down.
                    ft.add(fragment, fragment.getClass().getSimpleName());
                    ft.commit();
                    fm.executePendingTransactions();
                }

                View view = fragment.getView();
                if (view == null) {
                    view = container.getChildAt(position);
                }

                // A view that already has a parent is already in the pager, and adding it again
                // would throw IllegalStateException.
                if (null != view && view.getParent() == null) {
                    container.addView(fragment.getView());
                }

                // Returning the fragment works as the page key because
                // FragmentPagerAdapter.isViewFromObject matches a page through the fragment's
                // getView().
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view was added by hand, so it is also removed by hand before the detach.
                View view = ((Fragment) object).getView();
                if (view != null) {
                    container.removeView(view);
                }
                // The base class detaches the fragment, which tears down its view, so the next
                // instantiateItem for this page takes the isDetached branch.
                super.destroyItem(container, position, object);
            }
        };
        mViewPage.setAdapter(adapter);

        // 初始化第一页选中
        radioGroup.check(R.id.rb_all);

        // This listener is registered after the initial check of rb_all, so that check triggers no
        // page change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        // The guard matters when onPageSelected checked the button: the pager is
                        // already on that page, so no second selection is issued.
                        if (mViewPage.getCurrentItem() != 0) {
                            mViewPage.setCurrentItem(0);        // 滑到第一页
                        }
                        break;
                    case R.id.rb_income:
                        if (mViewPage.getCurrentItem() != 1) {
                            mViewPage.setCurrentItem(1);        // 滑动到第二页
                        }
                        break;
                    case R.id.rb_withdraw:
                        if (mViewPage.getCurrentItem() != 2) {
                            mViewPage.setCurrentItem(2);        // 滑动到第三页
                        }
                        break;
                }
            }
        });
    }

    /**
     * Assigned in initView and read by the radio listener to compare and set the current page.
     */
    ViewPager mViewPage;

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }
}
