/*
 * Builds a tappable picture-picker tile. It stacks a full-size bgView under a centred vertical
 * column that holds an icon, a bold prompt and a smaller lower prompt, all configured from
 * selectPicAttr XML attributes. Loading an image from an http URL, a local file or a Bitmap makes
 * that bitmap the view's own background. doShow then either switches the column to the selected
 * icon and text, hides it for preview, or hides it and disables the view, based on canEdit and
 * isCanPreview. deleteBackground restores the defaults, and clicks are forwarded to an
 * OnClickCallbackListener.
 */
package com.evnerex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;

/**
 * 选择图片组件
 */
public class SelectPictureView extends FrameLayout implements View.OnClickListener {
    private final static String TAG = "SelectPictureView";

    private ImageView imageView;
    private TextView noticeText;
    private TextView mDownnoticeText;
    /**
     * Full-size layer drawn beneath the text column. It is tinted selected_pic_bg once a picture
     * is set and cleared again by deleteBackground.
     */
    private View  bgView;

    /**
     * Chooses the path in doShow: true runs doEdit, false runs doHide, which also disables clicks.
     */
    private boolean canEdit = true;

    private int selectedIcon;//选取状态默认添加图标
    private int selectedTextColor;//选取状态默认提示颜色

    private String selectedText;//选中状态下提示文案
    private int defaultColor;//默认状态下提示文案颜色
    private int defaultIcon;//默认状态下提示图标

    private String defaultText;//默认状态下提示文案
    private String mDowndefaultText;//默认状态下下方提示文案
    private int mDowndefaultColor;//默认状态下下方提示文案颜色

    /**
     * Set true only by saveState. setBackground(Bitmap) and deleteBackground clear it, so it marks
     * a picture that was committed and not yet replaced or removed.
     */
    private boolean backgroundState = false;//button是否设置了背景，即选取了图片
    /**
     * Set true by saveState and never cleared here. deleteBackground copies it into
     * isBackgroundChanged, so removing a picture after any save counts as a change, while removing
     * one that was never saved does not.
     */
    private boolean lastBackgroundState = false;//button是否设置了背景，即选取了图片，保存状态
    /**
     * Trace: on a fresh view, setBackground(bitmap) sets this true. saveState clears it and sets
     * backgroundState. A second setBackground(bitmap) then takes the else branch and clears both
     * flags.
     */
    private boolean isBackgroundChanged = false;
    /**
     * Resource id of the initial background, read from selected_bg with select_picture_view_bg as
     * the fallback.
     */
    private int backDrawable;
    /**
     * True once a bitmap has been applied. It makes doEdit swap in the selected icon and text, and
     * isSetBackground reports it.
     */
    private boolean isBackgroundSet = false;
    /**
     * Read only inside doEdit, so changing it with setCanPreview shows no effect until the next
     * doShow call.
     */
    private boolean isCanPreview = false;

    /**
     * Both constructors require an AttributeSet because init reads every setting through
     * obtainStyledAttributes.
     */
    public SelectPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters here: bgView is added first so it draws below the column added second. Calling
     * init again would add a second set of children.
     */
    public void init(Context context, AttributeSet attrs) {
        // The children register no listeners of their own, so a tap anywhere on the tile reaches
        // onClick.
        setOnClickListener(this);
        //背景
        bgView = new View(context);
        LayoutParams bgLayoutParam =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        bgView.setLayoutParams(bgLayoutParam);
        addView(bgView);

        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParam =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParam);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        addView(linearLayout);

        //默认颜色
        int defaultColor = getResources().getColor(R.color.background_blue);

        //选取组件摄像机图片
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.selectPicAttr);

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        defaultIcon = array.getResourceId(R.styleable.selectPicAttr_default_icon, 0);
        // With no default_icon attribute the id falls back to 0.
        imageView.setImageResource(defaultIcon);
        linearLayout.addView(imageView);

        //摄像机说明文本
        noticeText = new TextView(getContext());
        mDownnoticeText = new TextView(getContext());
        defaultText = array.getString(R.styleable.selectPicAttr_default_text);
        // The local background_blue colour is the fallback for all three text colours. If only
        // default_text_color is set, the lower text and the selected text still use
        // background_blue.
        this.defaultColor =
                array.getColor(R.styleable.selectPicAttr_default_text_color, defaultColor);
        noticeText.setText(defaultText);
        noticeText.setTextColor(this.defaultColor);
        noticeText.getPaint().setFakeBoldText(true);
        noticeText.setTextSize(12);
        noticeText.setGravity(Gravity.CENTER);
        // Long prompts wrap onto at most three centred lines.
        noticeText.setMaxLines(3);
        linearLayout.addView(noticeText);

        //下方说明文本
        mDowndefaultText = array.getString(R.styleable.selectPicAttr_default_down_text);
        mDowndefaultColor =
                array.getColor(R.styleable.selectPicAttr_default_down_text_color, defaultColor);
        mDownnoticeText.setText(mDowndefaultText);
        mDownnoticeText.setTextColor(this.mDowndefaultColor);
        mDownnoticeText.setTextSize(10);
        mDownnoticeText.setGravity(Gravity.CENTER);
        mDownnoticeText.setMaxLines(3);
        linearLayout.addView(mDownnoticeText);

        //参数初始化
        int defaultWidth = (int) array.getDimension(R.styleable.selectPicAttr_default_width, LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float. The WRAP_CONTENT fallback of -2 becomes -2.0 and
        // casts back to -2, so an absent attribute still means wrap content for the icon.
        int defaultHeight = (int) array.getDimension(R.styleable.selectPicAttr_default_height, LayoutParams.WRAP_CONTENT);


        selectedTextColor =
                array.getColor(R.styleable.selectPicAttr_selected_text_color, defaultColor);

        selectedText = array.getString(R.styleable.selectPicAttr_selected_text);

        // Without selected_icon, the selected state shows icon_camera_white.
        selectedIcon = array.getResourceId(R.styleable.selectPicAttr_selected_icon,
                R.mipmap.icon_camera_white);
        backDrawable = array.getResourceId(R.styleable.selectPicAttr_selected_bg,
                R.drawable.select_picture_view_bg);
        this.setBackgroundResource(backDrawable);

        // Must come after the last attribute read, because the TypedArray may not be used once
        // recycled.
        array.recycle();

        //设置尺寸
        LinearLayout.LayoutParams imageLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // These override the WRAP_CONTENT values passed to the constructor just above with the
        // attribute sizes.
        imageLayoutParams.width = defaultWidth;
        imageLayoutParams.height = defaultHeight;
        // The 20 is a raw pixel top margin that separates the icon from the top of the column.
        imageLayoutParams.setMargins(0, 20, 0, 0);
        imageView.setLayoutParams(imageLayoutParams);
    }

    /**
     * 设置背景
     *
     * @param url 图片地址或本地文件路径
     */
    public void setBackground(String url) {
        // When StringUtil.emptyString reports the url empty, nothing changes.
        if (!StringUtil.emptyString(url)) {
            // Any url beginning with "http", https included, is fetched through HttpUtils. The
            // loaded bitmap then goes through setBackground(Bitmap) like a local one.
            if (url.startsWith("http")) {
                HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        setBackground(bitmap);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed load sets the icon_default_pic placeholder directly, without
                        // touching the flags or calling doShow, so the default icon and text stay
                        // in place.
                        setBackgroundResource(R.mipmap.icon_default_pic);
                    }
                });
            } else {
                // Any other string is treated as a file path and decoded with 400 and 400 as size
                // arguments. A null result is ignored by setBackground(Bitmap).
                Bitmap bitmap = ImageUtil.saveImageFile2Bitmap(getContext(), new File(url), 400, 400);
                setBackground(bitmap);
            }
        }
    }

    /**
     * 设置背景
     */
    public void setBackground(Bitmap bitmap) {
        // A null bitmap leaves both state and display unchanged.
        if (bitmap != null) {
            if(!backgroundState) {
                isBackgroundChanged = true;
            } else {
                backgroundState = false;
                isBackgroundChanged = false;
            }
            isBackgroundSet = true;
            // Replaces the whole view's background, including backDrawable. bgView's tint is drawn
            // over it.
            this.setBackground(new BitmapDrawable(this.getResources(), bitmap));
            // Refreshes the icon, text and enabled state for the new picture.
            this.doShow();
        }
    }

    /**
     * 展示当前状态
     */
    private void doShow() {
        if (this.canEdit) {
            doEdit();
        } else {
            doHide();
        }
    }

    /**
     * 在可操作状态时调整显示状态
     */
    private void doEdit() {
        //可预览时隐藏图标和说明文本，否则显示
        if(this.isCanPreview) {
            // viewGone leaves mDownnoticeText untouched, so in preview mode the lower prompt keeps
            // its current visibility.
            this.viewGone();
        } else {
            this.viewVisible();
        }

        // Runs even in preview mode, so the hidden icon and text are already switched if preview
        // is later turned off.
        if (isBackgroundSet) {
            this.imageView.setImageResource(selectedIcon);
            this.noticeText.setText(selectedText);
            this.noticeText.setTextColor(this.selectedTextColor);
            this.bgView.setBackgroundColor(
                    this.getResources().getColor(R.color.selected_pic_bg));
            //下方提示文字隐藏
            this.mDownnoticeText.setVisibility(GONE);
        }

        //可点击
        this.setEnabled(true);
    }

    /**
     * 在不可操作状态时调整显示状态
     */
    private void doHide() {
        //不可点击
        this.viewGone();
        // Disabling the view stops onClick, so a read-only tile reports no taps.
        this.setEnabled(false);
    }

    /**
     * Hides the icon, the prompt and bgView, but leaves the lower prompt as it is.
     */
    private void viewGone() {
        this.imageView.setVisibility(GONE);
        this.noticeText.setVisibility(GONE);
        this.bgView.setVisibility(GONE);
    }

    /**
     * 设置控件可视
     */
    private void viewVisible() {
        // Also shows the lower prompt. When a picture is set, doEdit hides it again right after
        // this call.
        this.imageView.setVisibility(VISIBLE);
        this.noticeText.setVisibility(VISIBLE);
        this.mDownnoticeText.setVisibility(VISIBLE);
        this.bgView.setVisibility(VISIBLE);
    }

    /**
     * 删除照片，恢复默认状态
     */
    public void deleteBackground() {
        //记录图片背景改变
        this.isBackgroundChanged = this.lastBackgroundState;
        // Clearing the flags first means a later setBackground(bitmap) takes the not-saved branch
        // and marks a change.
        this.backgroundState = false;
        //图片背景未设置
        this.isBackgroundSet = false;
        //不可预览
        this.isCanPreview = false;
        // Removes the selected_pic_bg tint that doEdit applied.
        this.bgView.setBackground(null);
        //重置默认背景
        this.setBackgroundResource(R.drawable.select_picture_view_bg);
        //默认摄像机图片和提示文本显示
        this.imageView.setImageResource(defaultIcon);
        this.noticeText.setText(defaultText);
        this.noticeText.setTextColor(defaultColor);
        //隐藏的组件显示
        this.viewVisible();
        // The existing layout params object is edited in place, resetting the prompt to wrap
        // content with a transparent background.
        ViewGroup.LayoutParams lp = this.noticeText.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.noticeText.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Stays null until setOnClickCallbackListener is called. While it is null, onClick does
     * nothing.
     */
    private OnClickCallbackListener callbackListener;

    public interface OnClickCallbackListener {
        void onImageSet(View v);

        void onImageUnset(View v);
    }

    public void setOnClickCallbackListener(OnClickCallbackListener ls) {
        this.callbackListener = ls;
    }

    /**
     * Unlike setCanPreview, this applies the new mode at once through doShow.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        this.doShow();
    }

    public void setBackgroundChanged(boolean isBackgroundChanged) {
        this.isBackgroundChanged = isBackgroundChanged;
    }

    public boolean isBackgroundChanged() {
        return isBackgroundChanged;
    }

    public boolean isBackgroundState() {
        return this.backgroundState;
    }

    public boolean isSetBackground() {
        return this.isBackgroundSet;
    }

    public void setCanPreview(boolean isCanPreview) {
        this.isCanPreview = isCanPreview;
    }

    /**
     * Commits the current picture: backgroundState and lastBackgroundState become true, and the
     * pending-change flag is cleared.
     */
    public void saveState() {
        this.backgroundState = true;
        this.lastBackgroundState = true;
        this.isBackgroundChanged = false;
    }

    @Override
    public void onClick(View v) {
        if (callbackListener != null) {
            // Icon visibility decides the callback. A visible icon, which is the default state or
            // a picture shown without preview, reports onImageUnset. A hidden icon in preview mode
            // reports onImageSet.
            if (imageView.getVisibility() == VISIBLE) {
                callbackListener.onImageUnset(this);
            } else {
                callbackListener.onImageSet(this);
            }
        }
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spValue) {
        // Scales by the display's font scale and truncates through the int cast. For example, 12
        // sp at a scale of 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                context.getResources().getDisplayMetrics()
        );
    }
}
