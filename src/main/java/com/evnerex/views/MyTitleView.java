/*
 * Wraps the public_title layout as a title bar and exposes setters and getters for its title,
 * back, right-side and message views. Every constructor ends in the three-argument one, which
 * inflates the layout and then reads the optional lckachetitle attribute as the first title. Both
 * setRedPointVisibility and getMsgImageview make the message icon and its frame visible.
 */
package com.evnerex.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnerex.R;

public class MyTitleView extends RelativeLayout {

    private TextView tvTitle, tvRightChange;
    private TextView imgBackArrow;
    private ImageView ivRightImg;
    private RelativeLayout mRlContainer;
    private ImageView msgImageview;
    private FrameLayout msgLayout ;

    private ImageView redPoint;

    /**
     * Every field is looked up here, so this must run before any setter. Each id must exist in
     * public_title, or later calls on that view throw NullPointerException.
     */
    private void iniView(final Context context) {
        View.inflate(context, R.layout.public_title, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgBackArrow = (TextView) findViewById(R.id.img_back_arrow);
        ivRightImg = (ImageView) findViewById(R.id.title_add_img);
        tvRightChange = (TextView) findViewById(R.id.textview_modify);
        mRlContainer = (RelativeLayout) findViewById(R.id.title_inner);
        msgImageview = (ImageView) findViewById(R.id.title_set_img);
        msgLayout = (FrameLayout) findViewById(R.id.title_msg_frameLayout);
        redPoint = (ImageView) findViewById(R.id.red_point_icon);
    }

    public TextView getBackView() {
        return imgBackArrow;
    }

    /**
     * Besides setting the red dot's visibility, this forces the message frame and icon visible, so
     * hiding the dot still leaves the icon shown.
     */
    public void setRedPointVisibility(int visable){

        msgLayout.setVisibility(View.VISIBLE);
        msgImageview.setVisibility(VISIBLE);
            redPoint.setVisibility(visable);


    }

    /**
     * Getting the icon also makes it and its frame visible.
     */
    public ImageView getMsgImageview() {

        msgLayout.setVisibility(View.VISIBLE);
        msgImageview.setVisibility(VISIBLE);


        return msgImageview;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for text it cannot parse.
     */
    public void setTitlBackGroundColor(String color) {
        mRlContainer.setBackgroundColor(Color.parseColor(color));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Takes a color resource id; 0 is treated as no resource and leaves the background unchanged.
     */
    public void setTitlBackGroundColor(@ColorRes int color) {
        if (color != 0) {
            mRlContainer.setBackgroundColor(getResources().getColor(color));
        }
    }

    public MyTitleView(Context context) {
        this(context, null);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniView(context);
        // With no AttributeSet, as with the one-argument constructor, the title is set to null.
        String title = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto",
                "lckachetitle") : null;
        setTitle(title);
    }

    /**
     * 制定标题
     */
    public void setTitle(String text) {
        tvTitle.setText(text );
    }

    /**
     * Expects a color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor.
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(getResources().getColor(color));
    }
}
