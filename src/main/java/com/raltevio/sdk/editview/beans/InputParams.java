/*
 * Mutable configuration for one field, shared by reference between the factory and the item it
 * builds. The factory reads the type and writes the match regex, the maximum length and the
 * all-caps flag. Both item classes read the hint, maximum length, all-caps flag and regex on each
 * call. The whole object is also handed to each ValidityCheck and to DecimalsMatchRule. Fields
 * start at 0, false or null until set.
 */
package com.raltevio.sdk.editview.beans;

public class InputParams {

    /**
     * Bit mask read by the factory; 0 selects the accept-anything path.
     */
    private int mType;
    private String mHint;
    /**
     * Passed as is to InputFilter.LengthFilter in both items; the factory sets 11, 18 or 7 for the
     * phone, ID card and plate types.
     */
    private int mMaxTextLen;
    private int mMinTextLen;

    /**
     * Numeric bounds, their inclusive flags and fraction-digit limits are only stored here; this
     * class never checks them against each other.
     */
    private double mMaxValue;
    private boolean mIncludeMaxValue;
    private double mMinValue;
    private boolean mIncludeMinValue;
    private int mMinFractionDigits;
    private int mMaxFractionDigits;
    /**
     * When true, both items add InputFilter.AllCaps after the length filter.
     */
    private boolean mIsAllCaps;

    /**
     * Regex string returned unchanged by getInputMatchRule in both items.
     */
    private String mMatchRule;

    public String getMatchRule() {
        return mMatchRule;
    }

    public void setMatchRule(String matchRule) {
        this.mMatchRule = matchRule;
    }

    public boolean isAllCaps() {
        return mIsAllCaps;
    }

    public void setAllCaps(boolean allCaps) {
        this.mIsAllCaps = allCaps;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }

    public int getMaxTextLen() {
        return mMaxTextLen;
    }

    public void setMaxTextLen(int textLen) {
        this.mMaxTextLen = textLen;
    }

    public int getMinTextLen() {
        return mMinTextLen;
    }

    public void setMinTextLen(int mMinTextLen) {
        this.mMinTextLen = mMinTextLen;
    }

    public double getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(double mMaxNumber) {
        this.mMaxValue = mMaxNumber;
    }

    public boolean isIncludeMaxValue() {
        return mIncludeMaxValue;
    }

    public void setIncludeMaxValue(boolean mIncludeMaxNumber) {
        this.mIncludeMaxValue = mIncludeMaxNumber;
    }

    public double getMinValue() {
        return mMinValue;
    }

    public void setMinValue(double mMinNumber) {
        this.mMinValue = mMinNumber;
    }

    public boolean isIncludeMinValue() {
        return mIncludeMinValue;
    }

    public void setIncludeMinValue(boolean mIncludeMinNumber) {
        this.mIncludeMinValue = mIncludeMinNumber;
    }

    public int getMinFractionDigits() {
        return mMinFractionDigits;
    }

    public void setMinFractionDigits(int mMinFractionDigits) {
        this.mMinFractionDigits = mMinFractionDigits;
    }

    public int getMaxFractionDigits() {
        return mMaxFractionDigits;
    }

    public void setMaxFractionDigits(int mMaxFractionDigits) {
        this.mMaxFractionDigits = mMaxFractionDigits;
    }
}
