/*
 * Supplies a regex of digits only; because of the star, empty text also matches.
 */
package com.raltevio.sdk.editview.rule;

import com.raltevio.sdk.editview.intf.MatchRule;

/**
 * 自然数验证规则
 */

public class NaturalNumberMatchRule implements MatchRule {
    @Override
    public String getMacthRule() {
        return "^[0-9]*$";
    }
}
