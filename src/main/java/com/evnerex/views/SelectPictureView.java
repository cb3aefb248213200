/*
 * Builds a picture slot on a LinearLayout in which the chosen picture becomes the layout's own
 * background, and a notice icon (plus a text for type 0) is hidden while a picture is set. init
 * reads the selectPicAttr attributes: type 0 gives a colored slot with an icon and a text, and any
 * other type gives a resource background with the icon only. setBackground and deleteBackground
 * switch between the two looks and keep flags that callers query later. Taps go to an
 * OnClickCallbackListener chosen by the icon's visibility, so a listener must be set first.
 */
package com.evnerex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;

/**
 * 自定义View，用于设置添加图片
 */
public class SelectPictureView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "SelectPictureView";
    private int type;
    private ImageView imageView;
    private TextView noticeText;

    /**
     * 记录图片是否设置成功
     */
    private boolean isSetBackground = false;
    /**
     * 记录设置图片前后大小是否相同
     */
    private boolean isBackgroundChanged = false;
    /**
     * 记录图片大小
     */
    private int backgroundSize = 0;

    /**
     * 初始自定义View有值时背景的id
     */
    private int defaultBackground;

    /**
     * 初始自定义View有值时Text显示内容
     */
    private String defaultText;

    /**
     * 初始自定义View有值时Text字体颜色
     */
    private int defaultColor;

    public SelectPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public SelectPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * 对控件进行初始化，并加载控件属性
     *
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        // The icon view is added before any attribute is read, so it is always the first child.
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addView(imageView);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.selectPicAttr);

        type = array.getInteger(R.styleable.selectPicAttr_type, 0);

        // noticeText is created only for type 0 and stays null otherwise, which is why every later
        // use of it is guarded by type == 0.
        if (type == 0) {
            setBackgroundColor(getResources().getColor(R.color.pic_bg));

            // The icon is set as the ImageView's background, with icon_camera_blue as the default.
            imageView.setBackgroundResource(array.getResourceId(R.styleable.selectPicAttr_noticeImageSrc, R.mipmap.icon_camera_blue));

            int color = getResources().getColor(R.color.white);
            noticeText = new TextView(getContext());
            defaultText = array.getString(R.styleable.selectPicAttr_noticeText);
            defaultColor = array.getColor(R.styleable.selectPicAttr_noticeTextColor, color);

            noticeText.setText(defaultText);
            noticeText.setTextColor(defaultColor);
            // Text size 10 is in sp, with up to 3 lines and 10 px of padding above and below.
            noticeText.setTextSize(10);
            noticeText.setGravity(Gravity.CENTER);
            noticeText.setMaxLines(3);
            addView(noticeText);
            noticeText.setPadding(0, 10, 0, 10);

        } else {
            defaultBackground = array.getResourceId(R.styleable.selectPicAttr_noHasImageBg, 0);
            setBackgroundResource(defaultBackground);
        }

        // These must be read before recycle(); an absent attribute yields -2f, which casts back to
        // WRAP_CONTENT.
        int imageWidth = (int) array.getDimension(R.styleable.selectPicAttr_noticeImageWidth, LayoutParams.WRAP_CONTENT);
        int imageHeight = (int) array.getDimension(R.styleable.selectPicAttr_noticeImageHeight, LayoutParams.WRAP_CONTENT);

        array.recycle();
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        // The 20 px top margin is in raw pixels, not dp.
        imageParams.setMargins(0, 20, 0, 0);
        imageView.setLayoutParams(imageParams);
    }

    /**
     * 设置view的背景图片,图片显示撑满整个view
     *
     * @param path
     */
    public void setBackground(String path) {
        if (!StringUtil.emptyString(path)) {
            setBackground(ImageUtil.saveImageFile2Bitmap(getContext(), new File(path), 400, 400));
        }
    }

    /**
     * 设置view的背景图片,图片显示撑满整个view
     *
     * @param bitmap
     */
    public void setBackground(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // isBackgroundChanged becomes true only when a previous byte count was recorded
                // and the new one differs, e.g. 640000 followed by 480000. Nothing here clears it.
                if (backgroundSize != 0 && backgroundSize != bitmap.getByteCount()) {
                    isBackgroundChanged = true;
                }
                backgroundSize = bitmap.getByteCount();

                // This calls View.setBackground(Drawable), not an overload of this class, so the
                // picture fills the whole view behind its children.
                setBackground(new BitmapDrawable(getResources(), bitmap));
                // The icon and, for type 0, the text are hidden; their visibility later tells
                // onClick that a picture is set.
                imageView.setVisibility(GONE);
                if (type == 0)
                    noticeText.setVisibility(GONE);

                isSetBackground = true;
            } catch (Throwable e) {
                LogUtil.e(TAG, "setBackground: e=" + e.getMessage());
            }
        }
    }

    /**
     * 取消设置背景
     */
    public void deleteBackground() {
        imageView.setVisibility(VISIBLE);
        // Type 0 re-applies the color background and the remembered text and color; other types
        // only re-apply defaultBackground.
        if (type == 0) {
            noticeText.setVisibility(VISIBLE);
            setBackgroundColor(getResources().getColor(R.color.pic_bg));

            noticeText.setText(defaultText);
            noticeText.setTextColor(defaultColor);
            // The text's existing LayoutParams object is changed in place to WRAP_CONTENT.
            ViewGroup.LayoutParams linearLayoutParams = noticeText.getLayoutParams();
            linearLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            noticeText.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            setBackgroundResource(defaultBackground);
        }

        // backgroundSize and isBackgroundChanged are kept, so the next picture is still compared
        // with the last one.
        isSetBackground = false;
    }

    public boolean isSetBackground() {
        return isSetBackground;
    }

    /**
     * 判断背景图片是否发生变化
     *
     * @return
     */
    public boolean isBackgroundChanged() {
        return isBackgroundChanged;
    }

    /**
     * 设置点击事件
     */
    private OnClickCallbackListener callbackListener;

    /**
     * 实现这个方法，用于点击事件的监听，并需要调用setOnClickCallbackListener来设置点击事件监听
     */
    public interface OnClickCallbackListener {

        /**
         * 在设置图片时，回调此方法进行相关处理
         *
         * @param view v
         */
        public void onImageSet(View view);

        /**
         * 在取消图片时，回调此方法进行相关处理
         *
         * @param view v
         */
        public void onImageUnset(View view);
    }

    /**
     * 用于设置点击事件的监听类
     *
     * @param listener OnClickCallbackListener
     */
    public void setOnClickCallbackListener(OnClickCallbackListener listener) {
        this.callbackListener = listener;
    }

    /**
     * View的点击事件
     *
     * @param view v
     */
    @Override
    public void onClick(View view) {
        // Precondition: a listener must be set, or any tap throws.
        if (callbackListener == null) {
            throw new IllegalArgumentException("callbackListener is null!");
        }
        // The icon is visible exactly when no picture is set, so onImageUnset fires for an empty
        // slot and onImageSet for a filled one.
        if (imageView.getVisibility() == VISIBLE) {
            callbackListener.onImageUnset(this);
        } else {
            callbackListener.onImageSet(this);
        }
    }
}
