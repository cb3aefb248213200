package com.raltevio.sdk.editview.rule;

import com.raltevio.sdk.editview.intf.MatchRule;

/**
 * 身份证号验证规则
 */

public class IDCardNumberMatchRule implements MatchRule {

    /**
     * Accepts 18 characters; the last may be a digit, X or x.
     */
    @Override
    public String getMacthRule() {
        // Same pattern as CheckStateUtils.isIdCard and EditView.EDITVIEW_RULE_IDCARD_NUMBER.
        return "(^[1-9][0-9]{5}(19|20)\\d{2}(0[1-9]|1[0-2])([0-2]\\d|3[01])\\d{3}(\\d|X|x)$)";
    }

}
