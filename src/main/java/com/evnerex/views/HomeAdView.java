package com.evnerex.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evnerex.R;
import com.evnerex.account.MyWebViewActivity;
import com.evnerex.bean.PictureBean;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页横幅广告：左右滑动、自动轮播，点击打开广告的 H5 页面。
 * 多于一张时，调用方在首尾各补一张（首位是最后一张、末位是第一张），滑到补位时跳回对应的真实页，实现循环
 */
public class HomeAdView extends RelativeLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDotContainer;
    private List<PictureBean> mData = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // The chain stops rescheduling itself when there is at most one entry. setData starts
            // it again.
            if (mData.size() > 1) {
                // This may step onto a padding page. onPageScrollStateChanged then jumps back once
                // the pager is idle.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public HomeAdView(Context context) {
        this(context, null);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_ad, this);
        mViewPager = (ViewPager) findViewById(R.id.home_ad_viewpager);
        mDotContainer = (LinearLayout) findViewById(R.id.home_ad_dots);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only at idle keeps the swipe or the auto-play animation from being cut
                // short.
                if (state != ViewPager.SCROLL_STATE_IDLE || mData.size() <= 1) {
                    return;
                }
                // 停在补位页时无动画跳到它代表的真实页
                int current = mViewPager.getCurrentItem();
                // Example with data [C', A, B, C, A'] (size 5): page 0 jumps to 3 (C) and page 4
                // jumps to 1 (A).
                if (current == 0) {
                    mViewPager.setCurrentItem(mData.size() - 2, false);
                } else if (current == mData.size() - 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * 设置广告，多于一张时首尾为补位页
     */
    public void setData(List<PictureBean> data) {
        // Drop any pending tick before resetting, so two auto-play chains never run at once.
        mHandler.removeCallbacks(mAutoPlay);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        initDots();
        if (mData.size() > 1) {
            // Page 1 is the first real ad when padding pages are present.
            mViewPager.setCurrentItem(1, false);
            mHandler.postDelayed(mAutoPlay, AUTO_PLAY_DELAY);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
        updateDots(mViewPager.getCurrentItem());
    }

    /**
     * 真实的广告张数
     */
    private int getRealCount() {
        // Assumes a list longer than one already has both padding entries. For example, 5 entries
        // give 3 real ads.
        return mData.size() > 1 ? mData.size() - 2 : mData.size();
    }

    private void initDots() {
        mDotContainer.removeAllViews();
        if (getRealCount() <= 1) {
            return;
        }
        // The dot size is 6dp converted to pixels, with half a dot of margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setBackgroundResource(R.drawable.home_ad_dot);
            mDotContainer.addView(dot, params);
        }
    }

    private void updateDots(int position) {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return;
        }
        // 补位页对应的真实页：0 -> 最后一张，size-1 -> 第一张
        int real = (position - 1 + realCount) % realCount;
        for (int i = 0; i < mDotContainer.getChildCount(); i++) {
            mDotContainer.getChildAt(i).setSelected(i == real);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the main-thread Handler keeps reposting the runnable and keeps this view
        // referenced after detach.
        mHandler.removeCallbacks(mAutoPlay);
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PictureBean bean = mData.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder also stays when the image path is empty.
            imageView.setImageResource(R.drawable.home_ad_placeholder);
            if (!StringUtil.emptyString(bean.getImgPath())) {
                Glide.with(getContext()).load(bean.getImgPath())
                        .placeholder(R.drawable.home_ad_placeholder).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type 中是广告的 H5 地址，没有地址的广告不响应点击
                    if (!StringUtil.emptyString(bean.getType())) {
                        MyWebViewActivity.startActivity(bean.getType(), bean.getImgTxt(), getContext());
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new data replaces
            // the old pages.
            return POSITION_NONE;
        }
    };
}
