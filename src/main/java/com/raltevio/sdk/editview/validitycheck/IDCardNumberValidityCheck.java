/*
 * Accepts a single char that is a decimal digit or the letter X in either case.
 */
package com.raltevio.sdk.editview.validitycheck;

import com.raltevio.sdk.editview.intf.BaseValidityCheck;

/**
 * 身份证号码数字验证规则
 */

public class IDCardNumberValidityCheck implements BaseValidityCheck {
    @Override
    public boolean validityCheck(char c) {
        return (c >= '0' && c <= '9') || c == 'x' || c == 'X';
    }
}
