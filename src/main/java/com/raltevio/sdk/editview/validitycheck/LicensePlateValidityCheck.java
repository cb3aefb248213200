/*
 * Accepts a char if any of three per-char checks accepts it: ChineseValidityCheck,
 * EnglishValidityCheck and NumberValidityCheck.
 */
package com.raltevio.sdk.editview.validitycheck;

import com.raltevio.sdk.editview.intf.BaseValidityCheck;

import java.util.ArrayList;
import java.util.List;

public class LicensePlateValidityCheck implements BaseValidityCheck {
    @Override
    public boolean validityCheck(char c) {
        List<BaseValidityCheck> list = new ArrayList<>();
        list.add(new ChineseValidityCheck());
        list.add(new EnglishValidityCheck());
        list.add(new NumberValidityCheck());
        StringBuffer stringBuffer = new StringBuffer();
        boolean z;
        // Checks are tried in list order and the first acceptance returns true at once; false
        // results only when all three refuse.
        for (BaseValidityCheck vc : list) {
            if (vc.validityCheck(c)) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }
}
