package com.raltevio.sdk.editview.validitycheck;

import android.text.Spanned;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.ValidityCheck;

/**
 * 手机号码输入验证：只接受数字
 */

public class PhoneValidityCheck implements ValidityCheck {
    @Override
    public CharSequence validityCheck(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend,
            InputParams params
    ) {
        // A deletion (start == end) always passes. A single non-digit, as in a pasted "138-0",
        // drops the whole insertion.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c < '0' || c > '9') {
                return "";
            }
        }
        // Null keeps the typed digits as they are.
        return null;
    }
}
