/*
 * Builds a picture slot from a full-size image view with a centered icon-and-text prompt laid over
 * it. init reads the selectPicAttr attributes to build these children and to remember the
 * placeholder background, text and color. setBackground shows a picture and hides the prompt,
 * deleteBackground restores the placeholder, and both update flags that callers query later. Taps
 * go to an OnClickCallbackListener, and the prompt's visibility picks which callback runs, so
 * setOnClickCallbackListener must be called before the first tap.
 */
package com.evnerex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.utils.DisplayUtil;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;

public class SelectEditPictureView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "SelectPictureView";
    private int type;
    private ImageView mBgImageView;
    private ImageView mNoticeImageView;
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
    LinearLayout linearLayout;

    public SelectEditPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectEditPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // Every attribute read below must happen before array.recycle() at the end of init.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.selectPicAttr);

        type = array.getInteger(R.styleable.selectPicAttr_type, 0);

        setOnClickListener(this);

        // The image view fills the frame with CENTER_CROP. It is added first, so the prompt layout
        // added later draws above it.
        mBgImageView = new ImageView(getContext());
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams mBgimageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBgImageView.setLayoutParams(mBgimageParams);
        addView(mBgImageView);

        mNoticeImageView = new ImageView(getContext());
        mNoticeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // When the attribute is absent, the WRAP_CONTENT default (-2) comes back as -2f and casts
        // back to WRAP_CONTENT.
        int imageWidth = (int) array.getDimension(R.styleable.selectPicAttr_noticeImageWidth, LayoutParams.WRAP_CONTENT);
        int imageHeight = (int) array.getDimension(R.styleable.selectPicAttr_noticeImageHeight, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        imageParams.gravity = Gravity.CENTER;
        mNoticeImageView.setLayoutParams(imageParams);

        noticeText = new TextView(getContext());
        LinearLayout.LayoutParams noticeTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        noticeTextParams.topMargin = DisplayUtil.getInstance().dp2px(context,5);
        noticeText.setGravity(Gravity.CENTER);
        noticeText.setLayoutParams(noticeTextParams);

        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // CENTER gravity on these FrameLayout params centers the prompt block inside the frame.
        lineLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(lineLayoutParams);

        linearLayout.addView(mNoticeImageView);
        linearLayout.addView(noticeText);
        addView(linearLayout);

        // The notice icon is set as the ImageView's background rather than its image, and it falls
        // back to icon_camera_blue.
        mNoticeImageView.setBackgroundResource(array.getResourceId(R.styleable.selectPicAttr_noticeImageSrc, R.mipmap.icon_camera_blue));

        // This is 0 when noHasImageBg is absent, and setBackgroundResource(0) then leaves the slot
        // without a placeholder background.
        defaultBackground = array.getResourceId(R.styleable.selectPicAttr_noHasImageBg, 0);
        mBgImageView.setBackgroundResource(defaultBackground);
        mBgImageView.setImageBitmap(null);

        int color = getResources().getColor(R.color.white);
        defaultText = array.getString(R.styleable.selectPicAttr_noticeText);
        defaultColor = array.getColor(R.styleable.selectPicAttr_noticeTextColor, color);
        noticeText.setText(defaultText);
        noticeText.setTextColor(defaultColor);

        noticeText.setTextSize(14);
        array.recycle();
    }

    /**
     * 设置view的背景图片,图片显示撑满整个view
     *
     * @param path
     */
    public void setBackground(String path) {
        // Nothing happens for an empty path. If the decoder returns null, nothing happens either,
        // because the Bitmap overload ignores null.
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
                // Only a later bitmap whose byte count differs from the previous one sets the
                // flag; the first bitmap never does, because 0 is still recorded. For example,
                // 400x400 ARGB_8888 (640000 bytes) followed by 400x300 (480000 bytes) sets it,
                // while two 400x400 images do not. Nothing here clears the flag.
                if (backgroundSize != 0 && backgroundSize != bitmap.getByteCount()) {
                    isBackgroundChanged = true;
                }
                backgroundSize = bitmap.getByteCount();

                mBgImageView.setImageBitmap(bitmap);
                // Clearing the resource removes the placeholder that would otherwise stay drawn
                // behind the picture.
                mBgImageView.setBackgroundResource(0);//置空新建view背景图片
                linearLayout.setVisibility(GONE);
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
        // Restores the prompt and placeholder but keeps backgroundSize and isBackgroundChanged, so
        // the next picture is still compared with the last one.
        linearLayout.setVisibility(VISIBLE);
        mBgImageView.setImageBitmap(null);
        mBgImageView.setBackgroundResource(defaultBackground);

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
        // The prompt is visible exactly when no picture is shown, so onImageUnset fires for an
        // empty slot and onImageSet for a filled one.
        if (linearLayout.getVisibility()==VISIBLE) {
            callbackListener.onImageUnset(this);
        } else {
            callbackListener.onImageSet(this);
        }
    }
}
