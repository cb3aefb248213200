/*
 * Shows a repayment plan screen: a header with the user's name, today's date, remaining and
 * already repaid totals, plus a ViewPager with an unpaid tab and a paid tab, each a
 * RepaymentPlanItemFragment. Each tab asks for a page through its callback, which sets the shared
 * fields mStatuBill, currentPage and showHeadLayout and then calls getRepaymentPlanData. On
 * success the activity reads the RepaymentPlanBean held by GlobalEntities. It fills the header
 * only for a request sent with showHeadLayout "Y", then calls getData on the fragment that was
 * current when the request was sent. initData uses the views looked up in initView.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.RepaymentPlanBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>还款计划
 */

public class RepaymentPlanActivity extends BaseActivity {

    private static final String TAG = "RepaymentPlanActivity";

    //已还款or未还款
    private static final String REPAYMENT_TYPE = "repaymentType";
    /**
     * Bundle key for the overdue flag; the fragment reads this key and REPAYMENT_TYPE by the same
     * literal strings, so renaming one side breaks the hand-off.
     */
    private static final String REPAYMENT_TYPE_OVERDUE = "overdueRepaymentType";
    private static final String NO_SHOW_HEAD_LAYOUT = "N";

    //用户名
    private TextView mUserName;

    //当前时间
    private TextView mCurrentDate;

    //剩余还款
    private TextView mSurplusMoney;

    //已还款
    private TextView mAlreadyRepaidMoney;

    //还款计划列表显示
    private ViewPager mRepaymentPlanViewPager;

    //tab控件
    private TabLayout mTabLayout;

    //当前页码，默认为第一页
    private int currentPage = 1;

    //fragment集合
    private List<RepaymentPlanItemFragment> tabFragments = new ArrayList<>();
    /**
     * Fragment whose getData is called when the next response arrives; starts as the unpaid tab
     * and follows the selected page.
     */
    private RepaymentPlanItemFragment currentFragment;
    private int currentPosition;

    //tab Item
    private String[] tabTitles = {"未还款账单", "已还款账单"};

    //判断是否需要显示头部数据：剩余还款等
    private String showHeadLayout = "Y";

    //还款状态
    private StatusRepayment mStatuBill = StatusRepayment.NO_REPAYMENT;

    /**
     * 还款状态
     */
    public enum StatusRepayment {
        /**
         * status is sent as the "type" request parameter, while flag is passed to the fragments;
         * the activity only ever sends NO_REPAYMENT or REPAYMENT as the type.
         */
        NO_REPAYMENT("nonRepayment", "N"),
        REPAYMENT("repayment", "Y"),
        OVERDUE("overdue", "O");

        String status;
        String flag;

        StatusRepayment(String status, String flag) {
            this.status = status;
            this.flag = flag;
        }
    }

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_repayment_plan;
    }

    @Override
    protected void initView() {
        LogUtil.d(TAG, "initView");

        mUserName = (TextView) findViewById(R.id.name_text);
        mCurrentDate = (TextView) findViewById(R.id.date_text);
        mSurplusMoney = (TextView) findViewById(R.id.surplus_money);
        mAlreadyRepaidMoney = (TextView) findViewById(R.id.already_repaid_money);
        mRepaymentPlanViewPager = (ViewPager) findViewById(R.id.repayment_plan_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.repayment_plan_tab);

        // Date is set once when the views are created and is not updated while the screen stays
        // open.
        String currentDate = DateUtil.getStringDateShort();
        mCurrentDate.setText(currentDate);
    }

    @Override
    protected void initData() {
        LogUtil.d(TAG, "initData");

        //初始化姓名
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        // Without user details the name view keeps whatever text the layout gives it.
        if (userDetailsBean != null) {
            String realName = userDetailsBean.getRealName();
            mUserName.setText(StringUtil.safeTrimString(realName));
        }

        //未还款账单
        RepaymentPlanItemFragment noRepaymentFragment = new RepaymentPlanItemFragment();
        Bundle noRepaymentbundle = new Bundle();
        //传递是已还款还是未还款给Fragment，根据fragment的对象来选择显示的布局
        noRepaymentbundle.putString(REPAYMENT_TYPE, StatusRepayment.NO_REPAYMENT.flag);
        // Only the unpaid tab gets the overdue flag; the paid tab's fragment keeps its default
        // empty string.
        noRepaymentbundle.putString(REPAYMENT_TYPE_OVERDUE, StatusRepayment.OVERDUE.flag);
        noRepaymentFragment.setArguments(noRepaymentbundle);

        // Shared state is set before the request, and showHeadLayout becomes "N" so paging and
        // refreshing never rewrite the header; the response goes to currentFragment, not
        // necessarily to this tab.
        noRepaymentFragment.setCallbackListener(new RepaymentPlanItemFragment.RepaymentPlanCallbackListener() {
            @Override
            public void getRepaymentPlan(int currentPage) {
                mStatuBill = StatusRepayment.NO_REPAYMENT;
                RepaymentPlanActivity.this.currentPage = currentPage;
                showHeadLayout = "N";
                getRepaymentPlanData();
            }
        });
        tabFragments.add(noRepaymentFragment);
        // The first request in initData is routed to the unpaid tab through this assignment.
        currentFragment = noRepaymentFragment;

        //已还款账单
        RepaymentPlanItemFragment repaymentFragment = new RepaymentPlanItemFragment();
        Bundle repaymentbundle = new Bundle();
        repaymentbundle.putString(REPAYMENT_TYPE, StatusRepayment.REPAYMENT.flag);
        repaymentFragment.setArguments(repaymentbundle);
        repaymentFragment.setCallbackListener(new RepaymentPlanItemFragment.RepaymentPlanCallbackListener() {
            @Override
            public void getRepaymentPlan(int currentPage) {
                mStatuBill = StatusRepayment.REPAYMENT;
                RepaymentPlanActivity.this.currentPage = currentPage;
                showHeadLayout = "N";
                getRepaymentPlanData();
            }
        });
        tabFragments.add(repaymentFragment);

        //ViewPager adapter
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
            public CharSequence getPageTitle(int position) {
                if (position >= 0 && position < tabTitles.length) {
                    return tabTitles[position];
                }
                return "";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment is added without a container id, and pending transactions are
                // executed at once so its view exists right away; the view is then attached to the
                // pager by hand.
                Fragment fragment = tabFragments.get(position);
                FragmentManager manager = getSupportFragmentManager();
                if (!fragment.isAdded()) {
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
                    fragmentTransaction.commit();
                    manager.executePendingTransactions();
                }

                View view = fragment.getView();
                if (view == null) {
                    view = container.getChildAt(position);
                }
                // The parent check avoids adding a view that is already attached, which addView
                // would reject with an exception.
                if (view != null && view.getParent() == null) {
                    container.addView(fragment.getView());
                }
                return fragment;
            }
        };

        //ViewPager 事件
        mRepaymentPlanViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.d(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "onPageSelected: position=" + position);
                currentPosition = position;

                //切换后刷新选中页的数据
                if (position >= 0 && position < tabFragments.size()) {
                    // currentFragment must be updated before refresh, because refresh triggers a
                    // request whose response is routed to currentFragment.
                    currentFragment = tabFragments.get(position);
                    if (currentFragment != null) {
                        currentFragment.refresh();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.d(TAG, "onPageScrollStateChanged");
            }
        });
        mRepaymentPlanViewPager.setAdapter(adapter);
        // Tab labels come from the adapter's getPageTitle, so tabTitles must list the tabs in the
        // same order as tabFragments.
        mTabLayout.setupWithViewPager(mRepaymentPlanViewPager);

        // First load uses the defaults: unpaid type, page 1, showHeadLayout "Y", so the header
        // totals are filled from this response only.
        getRepaymentPlanData();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LOAN_REPAYMENT;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    //获取还款计划列表
    private void getRepaymentPlanData() {
        LogUtil.d(TAG, "getRepaymentPlanData");

        Map<String, String> map = new HashMap<>();
        map.put("type", mStatuBill.status);
        map.put("isShowContent", showHeadLayout);
        map.put("currentPage", String.valueOf(currentPage));
        // Page size is fixed at 10 rows.
        map.put("rows", String.valueOf(10));
        // Values are captured at send time, so if the user switches tabs while a request is in
        // flight, the response still updates the fragment that asked for it and not the newly
        // selected one.
        final String requestShowHead = showHeadLayout;
        final RepaymentPlanItemFragment requestFragment = currentFragment;

        HttpUtils.getRepaymentPlan(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "repaymentPlan: onSuccess");

                //只有第一次执行
                if (requestShowHead.equals("Y")) {
                    // Only the initial request in initData carries "Y"; every fragment callback
                    // sets "N".
                    handleData();
                }

                if (requestFragment != null) {
                    // The fragment reads the list from the same global bean that handleData uses.
                    requestFragment.getData();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "onFailure: message=" + message);
                // On failure or network error only a toast is shown; getData is not called, so the
                // list keeps its previous rows.
                ToastUtil.showToast(RepaymentPlanActivity.this, message);
            }

            @Override
            public void onNetworkError(String errorMsg) {
                LogUtil.e(TAG, "onNetworkError: message=" + errorMsg);
                ToastUtil.showToast(RepaymentPlanActivity.this, errorMsg);
            }
        }, null, map, false);
    }

    //在第一次申请还款计划的时候执行
    private void handleData() {
        RepaymentPlanBean repaymentPlanBean = GlobalEntities.getInstance().getRepaymentPlanBean();
        if (repaymentPlanBean != null) {
            RepaymentPlanBean.RepaymentPlanContent planContent = repaymentPlanBean.getContent();
            if (planContent != null) {
                //总剩余还款
                String sumFee = planContent.getSumFee();
                //已还款
                String sumFactFee = planContent.getSumFactFee();
                //当前页码
                currentPage = Integer.valueOf(planContent.getCurrentPage());

                // Both totals are trimmed and then formatted as money before display.
                mSurplusMoney.setText(NumberUtil.formatMoney(StringUtil.safeTrimString(sumFee)));
                mAlreadyRepaidMoney.setText(NumberUtil.formatMoney(StringUtil.safeTrimString(sumFactFee)));
            }
        }
    }
}
