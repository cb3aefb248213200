/*
 * Shows a driver's loan summary above two swipeable tabs holding the borrowing records and the
 * repayment records. initView wires the two tab labels, a sliding cursor image and a ViewPager
 * whose adapter hands out two fragment instances created with the activity. Page changes animate
 * the cursor and recolor the labels, and label clicks change the page. initData fires one summary
 * request, and its success callback reads the parsed result from the GlobalEntities singleton to
 * fill the amount and due-date lines. initImageView must compute the cursor offsets before the
 * page listener is built, because that listener captures them once.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanMountDetailBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DriverLoanMountDetailActivity
 * @Description: 司机借款金额详情，含借款记录与还款记录
 */
public class DriverLoanMountDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int TAB_COUNT = 2;
    private static final String TAG = "DriverLoanMountDetailActivity";

    private TextView mTVmount;
    private TextView mTVtime;

    ViewPager mViewPage;
    /**
     * Pages are indexed 0 for the borrowing list and 1 for the repayment list. tabTitles and
     * titles use the same order, and onPageSelected indexes titles directly with the pager
     * position.
     */
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    private String[] tabTitles = new String[]{"借款记录", "还款记录"};

    /**
     * Each list fragment is created once with the activity and reused. The adapter returns these
     * same instances rather than building new ones.
     */
    DriverLoanInputListFragment mInputDetialFragment = new DriverLoanInputListFragment();
    DriverLoanOutputListFragment mOutputDetialFragment = new DriverLoanOutputListFragment();

    private ImageView cursorIv; // 游标
    private int lineWidth;  // 游标宽度
    /**
     * Left margin that centers the cursor under the first tab; it is computed in initImageView.
     */
    private int offset = 0; // 移动的偏移量
    /**
     * Page that the cursor and the highlighted title currently mark. onPageSelected reads it as
     * the animation start point and then overwrites it.
     */
    private int current_index = 0; // 当前的页面索引

    /**
     * 界面上的title
     */
    private TextView tab01, tab02;
    private TextView[] titles;


    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_mount_detail;
    }

    /**
     * Centers a 40 dp cursor under the first of two equal-width tabs. Each tab spans half the
     * screen, so the margin is half of what is left beside the cursor: with a 1080 px screen and a
     * cursor of 120 px, offset = (540 - 120) / 2 = 210. cursorIv must already be found, and its
     * parent must be a LinearLayout for the layout-params cast.
     */
    private void initImageView() {
        //viewpager游标和滚动
        lineWidth = DisplayUtil.getInstance().dp2px(this, 40);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = (screenW / 2 - lineWidth) / 2;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursorIv.getLayoutParams();
        lp.leftMargin = offset;//设置左边距
        cursorIv.setLayoutParams(lp);
    }

    @Override
    protected void initView() {
        //初始化状态栏
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
        mTVmount = (TextView) findViewById(R.id.mount);
        mTVtime = (TextView) findViewById(R.id.time);

        mViewPage = (ViewPager) this.findViewById(R.id.viewpager);
        tab01 = (TextView) this.findViewById(R.id.tv01);
        tab02 = (TextView) this.findViewById(R.id.tv02);
        tab01.setOnClickListener(this);
        tab02.setOnClickListener(this);
        tabFragments.add(mInputDetialFragment);
        tabFragments.add(mOutputDetialFragment);
        titles = new TextView[]{tab01, tab02};

        cursorIv = (ImageView) findViewById(R.id.iv_tab_bottom_img);
        // Must run before the listener below is created, because the listener reads offset and
        // lineWidth once at construction. If it ran later, both would still be 0 and the cursor
        // would never move.
        initImageView();

        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Distance between the cursor's two rest points, equal to one tab width. With offset
            // 210 and width 120, one = 210 * 2 + 120 = 540, half of a 1080 px screen.
            int one = offset * 2 + lineWidth;// 页卡1 -> 2 偏移量

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Translates relative to the cursor's laid-out position, from the old page's slot
                // to the new one, e.g. from 0 to 540 when going from page 0 to page 1. fillAfter
                // keeps the cursor at the end point, since the animation does not change its
                // layout position.
                Animation animation = new TranslateAnimation(one * current_index,
                        one * position, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursorIv.startAnimation(animation);
                // Highlights the new title and dims the previous one before current_index
                // advances, so the next change starts from this page.
                titles[position].setTextColor(Color.parseColor("#2f81eb"));
                titles[current_index].setTextColor(Color.parseColor("#aaaaaa"));
                current_index = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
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
            public CharSequence getPageTitle(int position) {
                // Out-of-range positions yield an empty title instead of an array index exception.
                if (position >= 0 && position < tabTitles.length) {
                    return tabTitles[position];
                }
                return "";
            }

            // Replaces the pager's usual attach step. Each fragment is added by its class name as
            // tag with no container id, and its view is then put into the ViewPager by hand.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = tabFragments.get(position);
                FragmentManager fm = getSupportFragmentManager();
                if (!fragment.isAdded()) { // 如果未添加，则开启事务添加
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(fragment, fragment.getClass().getSimpleName());
                    ft.commit();

                    // 立即执行挂起的事务，使 Fragment 的 View 在添加到容器前已创建
                    fm.executePendingTransactions();
                }

                // If getView is still null, the container's child at this position is checked
                // instead. A view is added only when the check finds one with no parent, which
                // keeps an already attached view from being added twice.
                View view = fragment.getView();
                if (view == null) {
                    view = container.getChildAt(position);
                }

                if (null != view && null == view.getParent()) { // 如果 View 没有 parent, 添加它.
                    container.addView(fragment.getView());
                }
                // The fragment itself serves as the page key that the pager hands back to the
                // adapter.
                return fragment;
            }
        };
        // 将适配器装配到ViewPage中
        mViewPage.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the single summary request; the repayment list fragment loads its own data
        // separately.
        getDriverLoanMountDetail();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result before passing it on to the base class.
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 司机借款概况
     */
    private void getDriverLoanMountDetail() {
        // No parameters are sent for the summary, so the map stays empty.
        Map<String, String> map = new HashMap<>();
        HttpUtils.getDriverLoanMountDetail(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "updateRunningRoute: onSuccess");
                // onSuccess carries no data, so the parsed response is taken from the
                // GlobalEntities singleton. A missing bean or content leaves both views as they
                // were.
                DriverLoanMountDetailBean driverLoanMountDetailBean = GlobalEntities.getInstance().getDriverLoanMountDetailBean();
                if (driverLoanMountDetailBean != null) {
                    DriverLoanMountDetailBean.ContentBean contentBean = driverLoanMountDetailBean.getContent();
                    if (contentBean != null) {
                        mTVmount.setText(DriverLoanNumberFormateUtil.format1(contentBean.getShallRepayAmount()));
                        // The time line is hidden when nothing is owed (amount 0) and shown
                        // otherwise.
                        mTVtime.setVisibility(contentBean.getShallRepayAmount() == 0 ? View.GONE : View.VISIBLE);
                        // With an exceed fee above 0 and more than one repayment due, the count is
                        // shown: a fee of 5 with 3 due gives 累计应还款3笔. Every other case, including
                        // a fee of 0, shows the due date.
                        if (contentBean.getExceedFee() > 0) {
                            if (contentBean.getShallRepayNumber() > 1) {
                                mTVtime.setText("累计应还款" + contentBean.getShallRepayNumber() + "笔");
                            } else {
                                mTVtime.setText("应还日期:" + StringUtil.safeString(contentBean.getShallRepayDate()));
                            }
                        } else {
                            mTVtime.setText("应还日期:" + StringUtil.safeString(contentBean.getShallRepayDate()));
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "updateRunningRoute: onFailure" + message);
                // Failures and network errors toast the given message and leave the summary views
                // unchanged.
                ToastUtil.showToast(DriverLoanMountDetailActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "updateRunningRoute: onNetworkError: message=" + message);
                ToastUtil.showToast(DriverLoanMountDetailActivity.this, message);
            }
        }, null, map, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * needs. It closes this screen.
     */
    public void goBack(View view) {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Tab clicks only change the page; the page-change listener then moves the cursor and
        // recolors the titles. The current-item check skips setting the page that is already
        // shown.
        switch (v.getId()) {
            case R.id.tv01:
                if (mViewPage.getCurrentItem() != 0) {
                    mViewPage.setCurrentItem(0);
                }
                break;

            case R.id.tv02:
                if (mViewPage.getCurrentItem() != 1) {
                    mViewPage.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
