/*
 * Stand-in for the image banner view (com.youth.banner), which Maven Central does not serve: a
 * ViewPager with one page per image handed to setImages, each page made and filled by the
 * ImageLoader; it turns to the next page (after the last, back to the first) every delay while
 * auto-play is on and it is on screen, and reports a tapped page to its OnBannerListener. A
 * banner style other than 0 shows the page number ("2/5") at the indicator gravity.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Any banner style other than 0 shows the page number here, unlike the library, whose circle style
 * draws dots.
 */
public class Banner extends FrameLayout {

    /** Shows no page indicator. */
    public static final int NO_INDICATOR = 0;

    private final ViewPager pager;
    private final TextView indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private int bannerStyle = NO_INDICATOR;
    private int indicatorGravity = Gravity.END;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // From the last page this scrolls back across every page to the first, unlike the
                // library, which keeps looping forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            schedulePlay();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0x80000000);
        int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad * 2, pad, pad * 2, pad);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /**
     * @param style 0 for no indicator; any other value shows the page number
     */
    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        showIndicator();
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * @param delayTime milliseconds each page stays while auto-playing
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * @param gravity an android.view.Gravity for the page number within the banner's bottom edge
     */
    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        showIndicator();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    /**
     * Shows the pages; called after the settings above.
     */
    public Banner start() {
        started = true;
        pager.setAdapter(new ImagesAdapter());
        showIndicator();
        schedulePlay();
        return this;
    }

    private void schedulePlay() {
        removeCallbacks(turnPage);
        // A finger on the banner does not stop this timer here, unlike the library, which pauses
        // auto-play while touched.
        if (started && autoPlay && images.size() > 1 && isAttachedToWindow()) {
            postDelayed(turnPage, delayTime);
        }
    }

    private void showIndicator() {
        boolean show = bannerStyle != NO_INDICATOR && started && !images.isEmpty();
        indicator.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            indicator.setText((pager.getCurrentItem() + 1) + "/" + images.size());
            ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | indicatorGravity;
            indicator.requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = getContext();
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(context) : new ImageView(context);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(context, images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
