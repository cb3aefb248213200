/*
 * Whole-edit check with InputFilter.filter's arguments plus params; its return value is handed
 * back as the filter's result.
 */
package com.raltevio.sdk.editview.intf;

import android.text.Spanned;

import com.raltevio.sdk.editview.beans.InputParams;

public interface ValidityCheck {
    CharSequence validityCheck(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend, InputParams params);
}
