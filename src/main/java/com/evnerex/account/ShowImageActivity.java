/*
 * Full-screen image pager. It shows a list of file paths or URLs passed in the "images" extra,
 * starting at the "flag" index, with an optional per-page title taken from the "titles" array.
 * Paths starting with "http" load through HttpUtils.loadImage and others are decoded from a local
 * file; both are sized to the screen dimensions that initView measures before creating the
 * adapter. Tapping a photo or outside it closes the screen. In edit mode, a delete icon asks for
 * confirmation and then finishes with RESULT_OK and an empty intent.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @file ShowImageActivity.java
 * @brief 大图界面
 */
public class ShowImageActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener,
                                                               View.OnClickListener {

    private static final String TAG = "ShowImageActivity";

    /**
     * When the "type" extra equals this value, the title bar and status bar switch to the colour
     * #2f81eb.
     */
    public static final String TYPE_DRIVERLOAN = "driverloan";

    /** viewpager */
    private ViewPager viewPager;

    /** 标题 */
    private MyTitleView titleView;

    /** 删除按钮 */
    private ImageView delete;

    /** 标题内容 */
    private String[] titles;

    /**
     * Screen width in pixels, passed as the target size to both image loaders. It stays 0 when
     * there is no image list.
     */
    private int width;

    /**
     * Screen height in pixels, used together with width as the decode and load target size.
     */
    private int height;

    /**
     * 创建布局接口
     * 
     * @param savedInstanceState 保持实例
     * @return id
     */
    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_show_image;
    }


    /**
     * 初始化控件
     *
     */
    @Override
    protected void initView() {
        titleView = (MyTitleView) findViewById(R.id.show_image_title);
        viewPager = (ViewPager) findViewById(R.id.show_image_viewpager);
        delete = (ImageView) findViewById(R.id.title_add_img);
        delete.setImageResource(R.mipmap.icon_delete);

        if (TYPE_DRIVERLOAN.equals(getIntent().getStringExtra("type"))) {
            titleView.setTitlBackGroundColor("#2f81eb");
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#2f81eb"), false);
        }

        Bundle bundle = getIntent().getExtras();

        ArrayList<String> fileList = bundle.getStringArrayList("images");
        int cur = bundle.getInt("flag", 0);
        titles = bundle.getStringArray("titles");

        // Bounds-checked title lookup. For example, flag 2 with three titles shows titles[2],
        // while flag 3, or no titles at all, leaves the layout's title unchanged.
        if ((titles != null) && (cur >= 0) && (cur < titles.length)) {
            titleView.setTitle(titles[cur]);
        }

        // Only in edit mode does the delete icon become visible and start handling clicks.
        boolean edit = bundle.getBoolean("edit", false);
        if (edit) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
        }

        // Without an image list, no adapter is set and the pager stays empty.
        if (fileList != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;

            viewPager.setAdapter(new SamplePagerAdapter(fileList));
            // Called after setAdapter so the start index applies to the loaded pages; ViewPager
            // clamps an out-of-range index to the valid page range.
            viewPager.setCurrentItem(cur);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                
                @Override
                public void onPageSelected(int position) {
                    // The titles array may be shorter than the image list. With 3 images and 2
                    // titles, for example, selecting page 2 keeps whatever title was shown before.
                    if ((titles != null) && (position >= 0) && (position < titles.length)) {
                        titleView.setTitle(titles[position]);
                    }
                }
                
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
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


    /**
     * 获取页面对应界面
     *
     * @return 页面id
     */
    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_HEAD;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onOutsidePhotoTap() {
        finish();
    }


    /**
     * @brief 定义自己的Adapter
     */
    private class SamplePagerAdapter extends PagerAdapter {

        private List<String> mData;

        /**
         * Keeps the given list, and getCount reports its current size.
         */
        public SamplePagerAdapter(List<String> data) {
            this.mData = data;
        }

        /**
         * 页面个数
         * 
         * @return 页面个数
         */
        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * 初始化Item项
         * 
         * @param container 页面容器
         * @param cur 下标
         * @return 对应页面
         */
        @Override
        public View instantiateItem(ViewGroup container, int cur) {
            LogUtil.d(TAG, "instantiateItem: position=" + cur);
            // Each page is inflated without a parent and added to the container at the end of this
            // method. destroyItem removes it again, and isViewFromObject matches by identity
            // because the page view itself is returned as the key.
            View res = LayoutInflater.from(ShowImageActivity.this).inflate(R.layout.show_image_adapter, null);
            final PhotoView photoView = (PhotoView) res.findViewById(R.id.show_image_adapter_view);
            // Every page reports taps to the activity, and onPhotoTap closes the screen.
            photoView.setOnPhotoTapListener(ShowImageActivity.this);
            final ProgressBar progressBar = (ProgressBar) res.findViewById(R.id.show_image_adapter_progressbar);
            String url = mData.get(cur);

            // An empty or missing URL shows the default picture and hides the spinner immediately.
            if (!StringUtil.emptyString(url)) {
                LogUtil.d(TAG, "instantiateItem: url=" + url);

                // Both http and https addresses take the network path, because the check is only a
                // prefix match.
                if (isNetUrl(url)) {
                    HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                        /**
                         * 成功回调
                         * 
                         * @param bitmap 位图
                         */
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // A null bitmap leaves the photo view as it is, but the spinner is
                            // still hidden.
                            if (bitmap != null) {
                                photoView.setImageBitmap(bitmap);
                            }

                            progressBar.setVisibility(View.GONE);
                        }

                        /**
                         * 失败回调
                         *
                         * @param reason 原因
                         */
                        @Override
                        public void onFailure(String reason) {
                            ToastUtil.showToast(ShowImageActivity.this, reason);

                            photoView.setImageResource(R.mipmap.icon_default_pic);

                            progressBar.setVisibility(View.GONE);
                        }
                    }, width, height);
                } else {
                    // Local files are decoded synchronously inside instantiateItem, scaled to the
                    // measured screen size.
                    Bitmap bitmap = ImageUtil.saveImageFile2Bitmap(ShowImageActivity.this, new File(url), width, height);
                    photoView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                photoView.setImageResource(R.mipmap.icon_default_pic);
                progressBar.setVisibility(View.GONE);
            }

            container.addView(res, 0);

            return res;
        }

        /**
         * 销毁Item项
         * 
         * @param container 页面容器
         * @param position 下标
         * @param object 对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        /**
         * 判断页面是否由对象生成
         * 
         * @param view 视图
         * @param object 对象
         * @return true表示是，false表示否
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * check url is net address
     *
     * @param url
     * @return true, net address, false no
     */
    public boolean isNetUrl(String url) {
        return url.startsWith("http");
    }


    /**
     * 点击事件回调
     * 
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_add_img:
                doEdit();
                break;

            default:
                break;
        }
    }


    /**
     * 执行编辑操作
     *
     */
    private void doEdit() {
        // The confirm button returns RESULT_OK with an empty intent, so the caller learns only
        // that deletion was confirmed, not which page was showing.
        mDialogManager = getDialog(R.mipmap.icon_logo, "删除提醒",
                "确定删除吗？", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialogManager != null) {
                            mDialogManager.dismiss();
                        }

                        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_DELETE);
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                },
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialogManager != null) {
                            mDialogManager.dismiss();
                        }
                    }
                }, false
        );
        // Touching outside the dialog cancels it, just like the cancel button.
        mDialogManager.setCanceledOnTouchOutside(true);
        mDialogManager.show();
    }
}
