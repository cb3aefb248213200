/*
 * EditViewItem for the plain and single-check types. Its filter array has the same order as
 * BaseEditViewItem's: the check filter, a length filter from the maximum text length, then AllCaps
 * if requested. The difference is that one ValidityCheck sees the whole edit, not single
 * characters, and can return its own replacement text. With no check, text passes through
 * unchanged. The hint and match regex come from params on every call, and checkState returns its
 * input unchanged.
 */
package com.raltevio.sdk.editview.item;

import android.text.InputFilter;
import android.text.Spanned;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.EditViewItem;
import com.raltevio.sdk.editview.intf.ValidityCheck;
import com.raltevio.sdk.editview.state.EditViewState;

import java.util.ArrayList;

public class SimpleEditViewItem implements EditViewItem {

    private InputParams params;

    private int inputType;

    private ValidityCheck validityCheck;

    public SimpleEditViewItem(InputParams params, int inputType, ValidityCheck check) {
        this.params = params;
        this.inputType = inputType;
        this.validityCheck = check;
    }

    @Override
    public int getInputType() {
        return inputType;
    }

    @Override
    public String getHint() {
        return params.getHint();
    }

    @Override
    public InputFilter[] getFilters() {
        ArrayList<InputFilter> filterList = new ArrayList<InputFilter>();
        InputFilter filter = getInputFilter();
        filterList.add(filter);
        InputFilter.LengthFilter lengthFilter = getLengthFilter();
        filterList.add(lengthFilter);
        if (params.isAllCaps()) {
            filterList.add(new InputFilter.AllCaps());
        }
        return filterList.toArray(new InputFilter[0]);
    }

    private InputFilter getInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (validityCheck != null) {
                    // An empty source is a deletion; returning null keeps it, so deletions never
                    // reach the check.
                    if ("".equals(source.toString())) {
                        return null;
                    }
                    // Android treats null from the check as "keep the edit" and any other value as
                    // the text to insert instead.
                    return validityCheck.validityCheck(source, start, end, dest, dstart, dend,
                            params);
                } else {
                    // Returning source unchanged accepts the edit as typed.
                    return source;
                }
            }
        };
    }

    private InputFilter.LengthFilter getLengthFilter() {
        return new InputFilter.LengthFilter(params.getMaxTextLen());
    }

    @Override
    public String getInputMatchRule() {
        return params.getMatchRule();
    }

    @Override
    public EditViewState checkState(EditViewState state) {
        return state;
    }
}
