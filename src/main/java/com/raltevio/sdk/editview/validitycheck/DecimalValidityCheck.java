/*
 * Filters an edit to a decimal field: from the inserted src, the old text dest and the replaced
 * range dstart..dend, it returns the text to insert, "" to drop the input, or the replaced text
 * itself to leave the field unchanged. It refuses results over the maximum, treats a leading 0
 * specially and caps fraction digits.
 */
package com.raltevio.sdk.editview.validitycheck;

import android.text.Spanned;
import android.text.TextUtils;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.ValidityCheck;
import com.raltevio.sdk.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小数验证
 */

public class DecimalValidityCheck implements ValidityCheck {
    @Override
    public CharSequence validityCheck(
            CharSequence src,
            int strat,
            int end,
            Spanned dest,
            int dstart,
            int dend,
            InputParams params
    ) {
        // The pattern is tested against src alone, not the combined text.
        Pattern p = Pattern.compile("^(0|[1-9]+[0-9]*)(\\.{1}[0-9]{1," + params.getMaxFractionDigits() + "}){0,1}$");
        String oldtext = dest.toString();
        String newText = StringUtil.jointString(oldtext, src, dstart, dend);

        // If newText does not parse, a stays Integer.MAX_VALUE, so the check below treats it as
        // above any smaller maximum.
        double a = Integer.MAX_VALUE;
        try {
            a = Double.parseDouble(newText);
        } catch (NumberFormatException e) {

        }

        // With max 100, "100" passes when the maximum is included and is refused otherwise.
        boolean in = params.isIncludeMaxValue() ? a > params.getMaxValue() : a >= params.getMaxValue();
        if (in) {
            return "";
        }

        // dend 1 with a leading 0 also covers typing at index 1: after "0", "." is kept and a
        // digit dropped.
        if (dend == 1 && !TextUtils.isEmpty(dest.toString()) && dest.toString().startsWith("0")) {

            if (dstart == 0) {
                src = "0";

            } else if (src.toString().equals(".")) {
                src = ".";
            } else {
                src = "";
            }

        } else if (!TextUtils.isEmpty(dest) && dstart == 0 && src.toString().startsWith("0")) {

            // Replacing text at the front with a 0 is kept only when the result lies between 0 and
            // 1, such as "1.5" becoming "0.5".
            if (0 < a && a < 1 && dend != 0) {
                src = "0";
            } else {
                src = "";
            }

        } else {
            Matcher m = p.matcher(src);
            if (oldtext.contains(".")) {
                if (!m.matches()) {
                    src = "";
                    return src;
                }
            } else {
                if (src.toString().equals(".")) {
                    if (oldtext.length() > 0) {
                        src = ".";
                        return src;
                    } else {
                        src = "";
                        return src;
                    }

                } else {
                    if (!m.matches()) {
                        src = "";
                        return src;
                    } else if (oldtext.equals("0") && m.matches()) {
                        src = "";
                        return src;
                    }
                }
            }

            if (!src.toString().equals("")) {
                double dold = Integer.MAX_VALUE;
                try {
                    // src is appended to the end of the old text here, whatever the cursor
                    // position.
                    dold = Double.parseDouble(oldtext + src.toString());
                } catch (NumberFormatException e) {

                }

                if (dold > params.getMaxValue()) {
                    // Returning the replaced range keeps the field as it was.
                    src = dest.subSequence(dstart, dend);
                    return src;
                } else if (dold == params.getMaxValue()) {
                    if (src.toString().equals(".")) {
                        src = dest.subSequence(dstart, dend);
                        return src;
                    }
                }
            }
            if (newText.contains(".")) {
                int index = newText.indexOf(".");
                // len counts the characters after the first "."; with max 2, "3.141" gives 3 and
                // the input is dropped.
                int len = newText.length() - index - 1;
                if (len > params.getMaxFractionDigits()){
                    src = "";
                }
            }
        }

        return src;
    }
}
