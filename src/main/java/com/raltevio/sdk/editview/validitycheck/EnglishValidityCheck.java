package com.raltevio.sdk.editview.validitycheck;

import com.raltevio.sdk.editview.intf.BaseValidityCheck;

/**
 * 英文字母验证规则
 */

public class EnglishValidityCheck implements BaseValidityCheck {
    @Override
    public boolean validityCheck(char c) {
        // Accepts ASCII letters only; accented or full-width letters fail.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
