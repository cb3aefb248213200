/*
 * Filters an edit to a whole-number field: from inserted source, old dest and replaced range
 * dstart..dend, it returns the text to insert, "" to refuse, or null for empty source.
 * Leading-zero cases are settled first; other input is spliced into the old text, parsed as an int
 * and compared with the maximum from InputParams.
 */
package com.raltevio.sdk.editview.validitycheck;

import android.text.Spanned;
import android.text.TextUtils;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.ValidityCheck;
import com.raltevio.sdk.utils.StringUtil;

/**
 * 自然数验证规则
 */

public class NatureNumberValidityCheck implements ValidityCheck {
    @Override
    public String validityCheck(
            CharSequence source,
            int strat,
            int end,
            Spanned dest,
            int dstart,
            int dend,
            InputParams params
    ) {

        // 删除等特殊字符，直接返回
        if ("".equals(source.toString())) {
            return null;
        }
        // 原内容为0时，在首位输入返回0，否则不接受
        if (dend == 1 && TextUtils.equals(dest.toString(), "0")) {
            return dstart == 0 ? "0" : "";
        }
        // 被删完了，又重新输入0开头的多位数字的情况
        if (TextUtils.isEmpty(dest) && source.toString().startsWith("0") && source.toString().length() > 1) {
            return "";
        }
        // 前面是0的情况，必须是在第一个位置，而且，只能是0，直接返回0
        if (!TextUtils.isEmpty(dest) && dstart == 0 && source.toString().startsWith("0")) {
            //替换到最后位置，且输入必须是0
            if (dend == dest.toString().length() && source.toString().equals("0")) {
                return "0";
            } else {
                return "";
            }
        }
        //正常输入
        String newText = StringUtil.jointString(dest.toString(), source.toString(), dstart, dend);

        // Text that fails to parse, including values beyond the int range, keeps Integer.MAX_VALUE
        // and is treated as over any smaller maximum.
        int anInt = Integer.MAX_VALUE;
        try {
            anInt = Integer.parseInt(newText);
        } catch (NumberFormatException e) {

        }

        // With max 50 not included, "50" is refused and "49" kept.
        boolean in = params.isIncludeMaxValue() ? anInt > params.getMaxValue() : anInt >= params.getMaxValue();
        return in ? "" : source.toString();
    }
}
