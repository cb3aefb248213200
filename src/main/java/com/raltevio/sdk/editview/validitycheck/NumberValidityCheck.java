/*
 * Accepts a single char only when it is an ASCII decimal digit.
 */
package com.raltevio.sdk.editview.validitycheck;

import com.raltevio.sdk.editview.intf.BaseValidityCheck;

public class NumberValidityCheck implements BaseValidityCheck {
    @Override
    public boolean validityCheck(char c) {
        return c >= '0' && c <= '9';
    }
}
