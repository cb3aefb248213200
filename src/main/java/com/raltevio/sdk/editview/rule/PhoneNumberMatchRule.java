/*
 * Supplies a regex for eleven-digit numbers: a 1, one of the listed two-digit prefixes, then eight
 * digits.
 */
package com.raltevio.sdk.editview.rule;

import com.raltevio.sdk.editview.intf.MatchRule;

/**
 * 电话号码验证规则
 */

public class PhoneNumberMatchRule implements MatchRule {

    @Override
    public String getMacthRule() {
        return "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)";
    }

}
