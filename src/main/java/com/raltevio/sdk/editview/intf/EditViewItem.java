/*
 * What the factory returns for one field: input type, hint, filters, match regex and a state hook.
 */
package com.raltevio.sdk.editview.intf;

import android.text.InputFilter;

import com.raltevio.sdk.editview.state.EditViewState;

public interface EditViewItem {
    int getInputType();

    String getHint();

    InputFilter[] getFilters();

    String getInputMatchRule();

    EditViewState checkState(EditViewState state);
}
