/*
 * EditViewItem for the combined character-check types. The input type is fixed at construction,
 * while the hint and match regex are read from params on every call. Each getFilters call builds a
 * new array in a fixed order: a per-character filter, a length filter from the maximum text
 * length, then AllCaps if requested. checkState returns the given state unchanged.
 */
package com.raltevio.sdk.editview.item;

import android.text.InputFilter;
import android.text.LoginFilter;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.BaseValidityCheck;
import com.raltevio.sdk.editview.intf.EditViewItem;
import com.raltevio.sdk.editview.state.EditViewState;

import java.util.ArrayList;
import java.util.List;

public class BaseEditViewItem implements EditViewItem {

    private final InputParams mParams;
    private final int mInputTypeType;
    private final List<BaseValidityCheck> mList;

    public BaseEditViewItem(InputParams params, int inputTypeType, List<BaseValidityCheck> list) {
        mParams = params;
        mInputTypeType = inputTypeType;
        mList = list;
    }

    @Override
    public int getInputType() {
        return mInputTypeType;
    }

    @Override
    public String getHint() {
        return mParams.getHint();
    }

    @Override
    public InputFilter[] getFilters() {
        ArrayList<InputFilter> filterList = new ArrayList<InputFilter>();
        InputFilter filter = getInputFilter();
        filterList.add(filter);
        InputFilter.LengthFilter lengthFilter = getLengthFilter();
        filterList.add(lengthFilter);
        if (mParams.isAllCaps()) {
            filterList.add(new InputFilter.AllCaps());
        }
        return filterList.toArray(new InputFilter[0]);
    }

    private InputFilter getInputFilter() {
        // LoginFilter runs isAllowed on each typed character and drops the ones it rejects.
        // Overriding isAllowed replaces the Gmail username character set with the check list.
        return new LoginFilter.UsernameFilterGMail() {
            @Override
            public boolean isAllowed(char c) {
                // A null or empty list allows every character. Otherwise the character is allowed
                // if any check accepts it; for example, Chinese and English checks together allow
                // both kinds of character.
                if (mList != null && mList.size() != 0) {
                    for (BaseValidityCheck check : mList) {
                        if (check.validityCheck(c)) {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
                return false;
            }
        };
    }

    private InputFilter.LengthFilter getLengthFilter() {
        return new InputFilter.LengthFilter(mParams.getMaxTextLen());
    }

    @Override
    public String getInputMatchRule() {
        return mParams.getMatchRule();
    }

    @Override
    public EditViewState checkState(EditViewState state) {
        return state;
    }
}
