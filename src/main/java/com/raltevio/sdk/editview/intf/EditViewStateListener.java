/*
 * Callbacks to a field's host for its value, views, text changes, and clear, error and correct
 * states.
 */
package com.raltevio.sdk.editview.intf;

import android.widget.EditText;
import android.widget.TextView;

public interface EditViewStateListener {
    String getValue();

    EditText getEditText();

    TextView getSuffixText();

    void afterTextChanged(String value);

    void onClearState();

    void onError();

    void onCorrect();
}
