/*
 * Vertical text input with a length cap and a live counter beneath it. init builds an EditText
 * limited by a LengthFilter to the limitMaxLength attribute, 20 by default, and a right-aligned
 * counter TextView. This view listens to its own EditText. afterTextChanged caches the text and
 * rewrites the counter from the receipt_goods_input_num string, using the current length and the
 * maximum. getInputText returns the cached text passed through StringUtil.safeTrimString.
 */
package com.evnerex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.StringUtil;

/**
 * 限制字数的输入框
 */
public class NumLimitInputView extends LinearLayout implements TextWatcher {

    private static final String TAG = "NumLimitInputView" ;

    private EditText mInputView ;
    private TextView mNumLimitView ;
    /**
     * Last text seen by afterTextChanged; null until the first edit.
     */
    private String mNoticeText ;
    private Context mContext ;
    private int mMaxLength ;

    public NumLimitInputView(Context context) {
        this(context, null);
    }

    public NumLimitInputView(Context context, AttributeSet attrs) {
        this(context, attrs,  0);
    }

    public NumLimitInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs) ;
    }

    private void init(Context context, AttributeSet attrs){
        this.setOrientation(LinearLayout.VERTICAL);
        if (context != null){
            mContext = context ;
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumLimitInputView);
            // 初始化输入框
            mInputView = new EditText(context) ;
            mMaxLength = array.getInteger(R.styleable.NumLimitInputView_limitMaxLength, 20);
            // LengthFilter drops input beyond mMaxLength chars. With the default 20, pasting 25
            // characters into an empty field keeps the first 20, so the counter never shows more
            // than the maximum.
            mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
            // Sizes are read as pixel dimensions and applied in px units, so they are not scaled a
            // second time; 20 px is the fallback.
            mInputView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimensionPixelSize(R.styleable.NumLimitInputView_limitInputSize, 20));
            mInputView.setTextColor(array.getColor(R.styleable.NumLimitInputView_limitInputColor, Color.GRAY));
            mInputView.setHint(array.getString(R.styleable.NumLimitInputView_limitTextHint)) ;
            mInputView.setPadding(0, 0, 0, 0);
            // No text is set on the field before the counter view is created, so afterTextChanged
            // never runs while mNumLimitView is still null.
            mInputView.addTextChangedListener(this);
            mInputView.setGravity(Gravity.TOP);
            mInputView.setBackground(null);
            LayoutParams editParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            mInputView.setLayoutParams(editParams);
            addView(mInputView) ;
            // 初始化当前文字数量和最大限制的文字数量
            mNumLimitView = new TextView(context) ;
            mNumLimitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimensionPixelSize(R.styleable.NumLimitInputView_limitCounterSize, 20));
            mNumLimitView.setTextColor(array.getColor(R.styleable.NumLimitInputView_limitCounterColor, Color.GRAY));
            // Recycled only after the last attribute read.
            array.recycle();
            mNumLimitView.setGravity(Gravity.RIGHT);

            addView(mNumLimitView);
            // Shows zero of the maximum before any input, for example 0 and 20 with the default.
            mNumLimitView.setText(mContext.getString(R.string.receipt_goods_input_num, 0, mMaxLength)) ;
        }
    }

    /**
     * 获取输入的文本内容
     *
     * @return
     */
    public String getInputText(){
        // Before any edit the cached text is still null.
        return StringUtil.safeTrimString(mNoticeText) ;
    }

    /**
     * 清空输入框
     */
    public void clearInputText(){
        // Setting empty text fires afterTextChanged, which resets the cached text to an empty
        // string and the counter to 0.
        mInputView.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The counter counts every char, spaces included, while getInputText trims, so the counter
        // can be larger than the length of the returned text.
        mNoticeText = s.toString() ;
        mNumLimitView.setText(mContext.getString(R.string.receipt_goods_input_num, mNoticeText.length(), mMaxLength));
    }
}
