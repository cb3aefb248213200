/*
 * Builds a decimal-number regex whose fraction-digit bounds come from the InputParams given at
 * construction.
 */
package com.raltevio.sdk.editview.rule;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.MatchRule;

/**
 * 小数验证规则
 */

public class DecimalsMatchRule implements MatchRule {

    private final InputParams mParams;

    public DecimalsMatchRule(InputParams params) {
        mParams = params;
    }

    @Override
    public String getMacthRule() {

        // With min 0 and max 2, "12" and "12.5" match but "12.345" fails; with min 2 and max 4,
        // "3.14" matches, "3.1" fails, and empty text matches.
        String rules = mParams.getMinFractionDigits() == 0 ? "^(0|[0-9]+[0-9]*)(\\.{1}[0-9]{1," + mParams.getMaxFractionDigits() + "}){0,1}$"
                : "^([0-9]+[0-9]*\\.{1}[0-9]{" + mParams.getMinFractionDigits() + "," + mParams.getMaxFractionDigits() + "}){0,1}$";
        return rules;
    }

}
