/*
 * Accepts a single char only when its code lies within the inclusive range set by the two hex
 * bounds.
 */
package com.raltevio.sdk.editview.validitycheck;

import com.raltevio.sdk.editview.intf.BaseValidityCheck;

/**
 * 汉字验证规则
 */

public class ChineseValidityCheck implements BaseValidityCheck {
    @Override
    public boolean validityCheck(char c) {
        return c >= 0x4e00 && c <= 0x9fa5;
    }
}
