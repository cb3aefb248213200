/*
 * Supplies a fixed plate regex: one character from the listed set, one Latin letter, then five
 * letters or digits.
 */
package com.raltevio.sdk.editview.rule;

import com.raltevio.sdk.editview.intf.MatchRule;

/**
 * 车牌验证规则
 */

public class LicensePlateMatchRule implements MatchRule {

    @Override
    public String getMacthRule() {
        return "^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|渝|川|贵|黔|云|滇|藏|陕|秦|甘|陇|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5}$";
    }

}
