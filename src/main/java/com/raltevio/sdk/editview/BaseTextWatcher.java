/*
 * Watches an EditText, hiding its hint and showing a suffix view while it holds text, and after
 * each edit tells an EditViewStateListener whether the text is correct or in error. onTextChanged
 * caches the text, and afterTextChanged checks that cached copy against a subclass regex, numeric
 * bounds for param types 2 and 4, and a minimum length. The constructor rejects a null listener,
 * EditText or suffix view, so later callbacks use them unchecked.
 */
package com.raltevio.sdk.editview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.EditViewStateListener;
import com.raltevio.sdk.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @类描述: 输入框监听器，该类作为抽象类，具体子类实现
 */
abstract class BaseTextWatcher implements TextWatcher {
    
    /**
     * The listener is checked first because the EditText and suffix view are read from it; params
     * is stored unchecked, yet later callbacks call it.
     */
    protected BaseTextWatcher(EditViewStateListener listener, InputParams params) {
        if(listener == null) {
            throw new IllegalArgumentException("invalid edit view state listener");
        }
        this.mListener = listener;
        this.mParams = params;
        
        EditText et = listener.getEditText();
        if(et == null) {
            throw new IllegalArgumentException("invalid edit text");
        }
        mEt = et;
        
        TextView tv = listener.getSuffixText();
        if(tv == null) {
            throw new IllegalArgumentException("invalid suffix text");
        }
        mSuffixText = tv;
    }
    
    /**
     * 检验输入是否合法
     * @param editText 文本输入框
     * @param inputStr 输入框内容
     * @return 合法返回true，否则返回false。
     */
    protected boolean validate(EditText editText, String inputStr) {
        //获取匹配正则
        String rule = getInputMatchRule();
        
        // The rule is compiled on every call, and matches() needs the whole string to fit: rule
        // "\\d+" accepts "12" but not "12a".
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(inputStr);
        
        return matcher.matches();
    }

    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cached here because afterTextChanged and both bound checks read mText, not the Editable.
        mText = s.toString();
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            mEt.setHint("");
            mSuffixText.setVisibility(View.VISIBLE);
        } else {
            mEt.setHint(mParams.getHint());
            mSuffixText.setVisibility(View.GONE);
        }

		String inputStr = StringUtil.safeString(mText);// 空安全
		mListener.afterTextChanged(inputStr);
        
        // Correct only when all four hold: regex match, not below minimum, not above maximum, and
        // length at least getMinTextLen.
        if (validate(mEt, inputStr) && !judgeMinValue() && !judgeMaxValue()
            && mText.length()>=mParams.getMinTextLen()) {
            mListener.onCorrect();
        } else {
            mListener.onError();
        }
        if (!inputStr.equals(mText)) {
            mEt.setText(inputStr);
        }
        if (inputStr.equals("")) {
            mListener.onClearState();
        }
    }
    
    /**
     * Only types 2 and 4 are checked; empty or unparsable text stays Integer.MAX_VALUE, so it
     * exceeds any smaller maximum. With max 100, input "100" returns false when the max is
     * included, true otherwise.
     */
    private boolean judgeMaxValue() {
        boolean result = false;
        if (mParams.getType() == 4
            || mParams.getType() == 2) {
            double dInput = Integer.MAX_VALUE;
            if (!StringUtil.emptyString(mText)) {
                try {
                    dInput = Double.valueOf(mText);
                } catch (NumberFormatException ex) {

                }
            }
            if (mParams.isIncludeMaxValue()) {
                result = dInput > mParams.getMaxValue();
            } else {
                result = dInput >= mParams.getMaxValue();
            }
        }
        return result;
    }
    
    /**
     * Mirrors judgeMaxValue, but empty or unparsable text counts as 0: with min 0, "" passes when
     * the min is included (0 < 0 is false) and fails otherwise.
     */
    public boolean judgeMinValue() {
        boolean result = false;
        if (mParams.getType() == 4
            || mParams.getType() == 2) {
            double dInput = 0D;
            if (!StringUtil.emptyString(mText)) {
                try {
                    dInput = Double.valueOf(mText);
                } catch (NumberFormatException ex) {

                }
            }
            if (mParams.isIncludeMinValue()) {
                result = dInput < mParams.getMinValue();
            } else {
                result = dInput <= mParams.getMinValue();
            }

        }
        return result;

    }

    /**
     * 获取特定输入框的正则输入匹配规则
     */
    protected abstract String getInputMatchRule();
    
    private EditViewStateListener mListener;
    private EditText mEt;
    private InputParams mParams;
    private TextView mSuffixText;
    /**
     * Last text seen in onTextChanged; null until the first change.
     */
    private String mText;

}
