/*
 * Builds an ad panel inside a MaxHegihtFramlayout from the ad list in a MyAdsBean, and picks one
 * of three layouts: a centred single image for HOME_ADS, a full-size single image when another
 * type has one ad, and an auto-playing Banner when it has several. initView checks showAds first,
 * then inflates the layout and passes it to an init method that loads the picture URLs with Glide
 * into SimpleTarget callbacks. When a bitmap arrives, the registered onAdsCallBack gets
 * onLoadSuccess. A tap opens the ad's H5 page in MyWebViewActivity and logs a click through
 * StatisticHandler, and the home variant also reports onClose.
 */
package com.evnerex.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.MyWebViewActivity;
import com.evnerex.bean.MyAdsBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.DisplayUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAdsView extends MaxHegihtFramlayout {

    /**
     * These values are passed as adsType. HOME_ADS picks the home layout, and any other value, not
     * only MINE_ADS, takes the single-or-banner path in initView.
     */
    public static final int HOME_ADS = 1;
    public static final int MINE_ADS = 2;

    private Dialog dialog;
    private MyAdsBean adsBean;
    private Context context;
    private int adsType;

    /**
     * Only stores the bean and the type; nothing is inflated until initView is called.
     */
    public MyAdsView(@NonNull Context context, MyAdsBean adsBean, int adsType) {
        super(context);
        this.adsBean = adsBean;
        this.context = context;
        this.adsType = adsType;
    }

    /**
     * The listener is read when each image load finishes, so set it before calling initView or an
     * early load may complete without notifying anyone.
     */
    public void setOnPicLoadSuccess(onAdsCallBack onAdsCallBack) {
        this.onAdsCallBack = onAdsCallBack;
    }

    private onAdsCallBack onAdsCallBack;
    /**
     * Stays true until the first banner image arrives, so onLoadSuccess fires once for the whole
     * carousel rather than once per slide.
     */
    private boolean mulFirstCallBack = true;

    /**
     * onLoadSuccess means an ad image is now on screen. onClose is raised only by the home
     * variant, from a tap on its image or on its close button.
     */
    public interface onAdsCallBack {
        void onLoadSuccess();
        void onClose();
    }

    /**
     * 创建view
     */
    public void initView() {
        // When showAds is false (null bean, null content or empty list), this layout is left with
        // no children.
        if(showAds()) {
            final List<MyAdsBean.Content.Ads> adsList = adsBean.getContent().getAdList();
            View view;
            // The home layout is not added here; initMainSingleAds adds it once the bitmap has
            // loaded and its size is known.
            if(adsType == HOME_ADS) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_ads_single_home, null);
                initMainSingleAds(view);
            } else {
                if (adsList.size() == 1) {//只有一张图片
                    view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_ads_single, null);
                    initAccountSingleAds(view);
                } else {//轮播图
                    view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_ads_mul, null);
                    initMulAds(view);
                }
                // Single-image and banner layouts are added at once to fill this container, before
                // any image has loaded.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                addView(view, params);
            }
        }
    }

    /**
     * 创建单张广告图
     *
     */
    private void initAccountSingleAds(View view){
        // Only the first ad is used. For non-home types this method runs only when the list has
        // exactly one entry.
        final String imageUrl = adsBean.getContent().getAdList().get(0).getAdPictureUrl();
        final String h5 = adsBean.getContent().getAdList().get(0).getAdH5Url();
        final String title = adsBean.getContent().getAdList().get(0).getAdName();
        // With an empty picture URL the view stays blank and gets no click handler, although
        // initView has already added it.
        if(!StringUtil.emptyString(imageUrl)) {
            // The inflated root of view_my_ads_single is used directly as the ImageView, so that
            // layout's root must be an ImageView; createImageView in initMulAds relies on the
            // same.
            final ImageView imageView = (ImageView) view;
            Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into( new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Null bitmaps are ignored, so onLoadSuccess is reported only after an
                            // image has actually been set.
                            if (resource != null) {
                                imageView.setImageBitmap(resource);
                                if(onAdsCallBack != null)
                                    onAdsCallBack.onLoadSuccess();
                            }
                        }
                    });
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyWebViewActivity.startActivity(h5, title, context);
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_AD_MINE);
                }
            });
        }
    }

    /**
     * 创建单张广告图
     *
     */
    private void initMainSingleAds(View view){
        // Home ads show only the first entry, even when the list holds more.
        final String imageUrl = adsBean.getContent().getAdList().get(0).getAdPictureUrl();
        final String h5 = adsBean.getContent().getAdList().get(0).getAdH5Url();
        final String title = adsBean.getContent().getAdList().get(0).getAdName();
        // With an empty URL the view is never added, so nothing appears and no callback fires.
        if(!StringUtil.emptyString(imageUrl)) {
            final ImageView imageView = (ImageView)view.findViewById(R.id.imageview);
            Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into( new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {

                                // Scales the image to three quarters of the screen width and keeps
                                // its aspect ratio. For a 1080-pixel-wide screen and a 600x300
                                // bitmap, width = 3*1080/4 = 810 and height = 300*810/600 = 405,
                                // both by integer division.
                                DisplayMetrics dm =  DisplayUtil.getCurrentScreenParams(context);
                                int imageWidth = resource.getWidth();
                                int width = 3 * dm.widthPixels / 4;

                                int imageHeight = resource.getHeight();
                                int height = imageHeight * width / imageWidth;

                                // Gravity.CENTER centres the sized image inside this FrameLayout.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height, Gravity.CENTER);

                                // Resamples the bitmap to the same size as the layout params, so
                                // the view and its bitmap agree.
                                resource = getRequestBimap(resource, width, height);
                                imageView.setImageBitmap(resource);
                                // Adding the view here, not in initView, means the panel appears
                                // only after a successful load.
                                addView(view, layoutParams);
                                if(onAdsCallBack != null)
                                    onAdsCallBack.onLoadSuccess();
                            }
                        }
                    });
            // A tap on the image logs the click, opens the H5 page with the ad title, then asks
            // the host to close the panel through onClose.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_AD_MAIN);
                    MyWebViewActivity.startActivity(h5, title, context);
                    if(onAdsCallBack != null)
                        onAdsCallBack.onClose();
                }
            });


            // The close button only reports onClose; this class does not remove or hide the panel
            // itself.
            view.findViewById(R.id.close_iv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onAdsCallBack != null)
                        onAdsCallBack.onClose();
                }
            });
        }
    }


    /**
     * 创建多张广告图
     *
     */
    private void initMulAds(View view){
        final Banner banner = (Banner) view.findViewById(R.id.banner);
        banner.setBannerStyle(0);
        // The Banner calls this loader for each slide, with one entry of imagesUrl as path, hence
        // the cast to String.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(final Context context, Object path, final ImageView imageView) {
                LogUtil.i("jianzhang", "displayImage");

                String image = (String) path;
                Glide.with(context)
                        .load(image)
                        .asBitmap()
                        .into( new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Each slide sets its own bitmap, but only the first load to
                                // complete, whichever slide it belongs to, fires onLoadSuccess.
                                // The flag then stays false for the life of this view.
                                if (resource != null) {
                                    imageView.setImageBitmap(resource);
                                    if(onAdsCallBack != null && mulFirstCallBack) {
                                        onAdsCallBack.onLoadSuccess();
                                        mulFirstCallBack = !mulFirstCallBack;
                                    }
                                }
                            }
                        });
            }

            @Override
            public ImageView createImageView(Context context) {
                // Slides reuse the single-ad layout, whose root is an ImageView.
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_my_ads_single, null);
                return imageView;
            }
        });
        // URLs are collected in list order, so a slide's position equals its index in the ad list,
        // which OnBannerClick relies on.
        List<String> imagesUrl = new ArrayList<>();
        for(MyAdsBean.Content.Ads ads : adsBean.getContent().getAdList()) {
            imagesUrl.add(ads.getAdPictureUrl());
        }

        //设置图片集合
        banner.setImages(imagesUrl);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // The position passed in is used directly as an index into the ad list to find the clicked
        // ad's page and title.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_AD_MINE);
                String h5 = adsBean.getContent().getAdList().get(position).getAdH5Url();
                String title = adsBean.getContent().getAdList().get(position).getAdName();
                MyWebViewActivity.startActivity(h5, title, context);
            }
        });
    }

    /**
     * Returns true only when the bean, its content and its ad list are all non-null and the list
     * has at least one entry.
     */
    public boolean showAds() {
        boolean hasAds = true;
        if(adsBean == null || adsBean.getContent() == null) {
            hasAds = false;
        } else {
            List<MyAdsBean.Content.Ads> list = adsBean.getContent().getAdList();
            hasAds = list != null && list.size() > 0;
        }
        return hasAds;
    }

    /**
     * 缩放图片
     */
    public static Bitmap getRequestBimap(@NonNull Bitmap bitmap, int WIDTH,int HEIGHT) {
        // Scales x and y by separate factors, so the result is exactly WIDTH by HEIGHT and is
        // stretched if the aspect ratio differs. For 600x300 to 810x405, both factors are 1.35.
        // The final true requests filtered scaling.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = ((float) WIDTH) / w;
        float scaleHeight = ((float) HEIGHT) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

}
