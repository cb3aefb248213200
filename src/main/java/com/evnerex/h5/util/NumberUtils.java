/*
 * Formats a number-like value as text without trailing fractional zeros or a dangling point,
 * giving "0" for null, empty text or BigDecimal.ZERO.
 */
package com.evnerex.h5.util;

import java.math.BigDecimal;

public class NumberUtils {

    public static String convertStringStripZerosOrDot(Object value) {
        String retValue;

        if (value == null || "".equals(value.toString())) {
            retValue = "0";
        } else {
            if (value.equals(BigDecimal.ZERO)) {
                retValue = "0";
            } else {
                retValue = value.toString();
                // Trimming runs only when a point follows the first character: "12.500" becomes
                // "12.5", "3.000" becomes "3", and "100" keeps its zeros.
                if (retValue.indexOf(".") > 0) {
                    retValue = retValue.replaceAll("0+?$", "");//去掉多余的0
                    retValue = retValue.replaceAll("[.]$", "");//如果最后一位是.则去掉
                }
            }
        }

        return retValue;
    }
}
