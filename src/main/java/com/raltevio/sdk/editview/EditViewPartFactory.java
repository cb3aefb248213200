/*
 * Builds an EditViewItem for one text field from the type bit mask in InputParams, and fills in
 * the params' match regex, maximum length and all-caps flag on the way. A type of 0 accepts any
 * text. A type with validity-check bits gets one whole-edit check wrapped in SimpleEditViewItem.
 * Any other type collects per-character checks into BaseEditViewItem, optionally with an ID card
 * or licence plate rule. The input type builds up in the static mInputType through setInputType,
 * which keeps the smallest value asked for, and is reset to Integer.MAX_VALUE after each item is
 * created.
 */
package com.raltevio.sdk.editview;

import android.text.InputType;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.BaseValidityCheck;
import com.raltevio.sdk.editview.intf.EditViewItem;
import com.raltevio.sdk.editview.intf.MatchRule;
import com.raltevio.sdk.editview.intf.ValidityCheck;
import com.raltevio.sdk.editview.item.BaseEditViewItem;
import com.raltevio.sdk.editview.item.SimpleEditViewItem;
import com.raltevio.sdk.editview.rule.DecimalsMatchRule;
import com.raltevio.sdk.editview.rule.IDCardNumberMatchRule;
import com.raltevio.sdk.editview.rule.LicensePlateMatchRule;
import com.raltevio.sdk.editview.rule.NaturalNumberMatchRule;
import com.raltevio.sdk.editview.rule.PhoneNumberMatchRule;
import com.raltevio.sdk.editview.validitycheck.ChineseValidityCheck;
import com.raltevio.sdk.editview.validitycheck.DecimalValidityCheck;
import com.raltevio.sdk.editview.validitycheck.EnglishValidityCheck;
import com.raltevio.sdk.editview.validitycheck.IDCardNumberValidityCheck;
import com.raltevio.sdk.editview.validitycheck.LicensePlateValidityCheck;
import com.raltevio.sdk.editview.validitycheck.NatureNumberValidityCheck;
import com.raltevio.sdk.editview.validitycheck.NumberValidityCheck;
import com.raltevio.sdk.editview.validitycheck.PhoneValidityCheck;

import java.util.ArrayList;
import java.util.List;

public class EditViewPartFactory {

    /**
     * Input type chosen during the current initValidityCheck call. Integer.MAX_VALUE means nothing
     * has been chosen yet, so the first setInputType call always takes effect.
     */
    private static int mInputType = Integer.MAX_VALUE;

    /**
     * The branches are tried in order: exactly 0, then any validity-check bit, then everything
     * else. Only one branch runs, and the chosen item receives the input type collected so far.
     */
    public static EditViewItem initValidityCheck(InputParams params) {
        EditViewItem item;
        int type = params.getType();
        if (type == 0) {
            // no check
            mInputType = InputType.TYPE_CLASS_TEXT;
            // Regex that matches any string, including line breaks, so the field has no pattern
            // constraint.
            params.setMatchRule("([\\s\\S]*)");
            item = new SimpleEditViewItem(params, mInputType, null);
            mInputType = Integer.MAX_VALUE;
        } else if ((type & EditView.EDITVIEW_TYPE_VALIDITY_CHECK) != 0) {
            // bit 1: phone number, bit 2: natural number, bit 4: decimal
            type = type & EditView.EDITVIEW_TYPE_VALIDITY_CHECK;
            // If none of the three branches below matches, check stays null and mInputType stays
            // Integer.MAX_VALUE; the item then passes all input through.
            ValidityCheck check = null;
            // When several bits are set, phone wins over natural number, which wins over decimal.
            if ((type & EditView.EDITVIEW_TYPE_PHONE_NUMBER) != 0) {
                // Phone input is capped at 11 characters by the item's LengthFilter.
                params.setMaxTextLen(11);
                check = new PhoneValidityCheck();
                setInputType(InputType.TYPE_CLASS_PHONE);
                setInputMatchRule(params, new PhoneNumberMatchRule());
            } else if ((type & EditView.EDITVIEW_TYPE_NATURAL_NUMBER) != 0) {
                check = new NatureNumberValidityCheck();
                setInputType(InputType.TYPE_CLASS_NUMBER);
                setInputMatchRule(params, new NaturalNumberMatchRule());
            } else if ((type & EditView.EDITVIEW_TYPE_DECIMAL_TEXT) != 0) {
                check = new DecimalValidityCheck();
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setInputMatchRule(params, new DecimalsMatchRule(params));
            }

            item = new SimpleEditViewItem(params, mInputType, check);
            mInputType = Integer.MAX_VALUE;
        } else {
            // Character bits can combine, and each adds one check. The resulting filter admits a
            // character when any one of the checks accepts it.
            List<BaseValidityCheck> list = new ArrayList<BaseValidityCheck>();
            // Chinese characters
            if ((type & EditView.EDITVIEW_TYPE_ONLY_CHINESE) != 0) {
                list.add(new ChineseValidityCheck());
                setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // digits
            if ((type & EditView.EDITVIEW_TYPE_ONLY_NUMBER) != 0) {
                list.add(new NumberValidityCheck());
                // For Chinese plus number, TEXT (1) is requested before PHONE (3); setInputType
                // keeps 1, so the keyboard stays a text keyboard.
                setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // English letters
            if ((type & EditView.EDITVIEW_TYPE_ONLY_ENGLISH) != 0) {
                list.add(new EnglishValidityCheck());
                setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Resets the regex to accept anything, so it holds unless the ID card or plate branch
            // below overrides it.
            params.setMatchRule("([\\s\\S]*)");
            // ID card number
            if ((type & EditView.EDITVIEW_TYPE_IDCARD_NUMBER) != 0) {
                params.setMaxTextLen(18);
                list.add(new IDCardNumberValidityCheck());
                setInputType(InputType.TYPE_CLASS_TEXT);
                setInputMatchRule(params, new IDCardNumberMatchRule());
            // license plate
            } else if ((type & EditView.EDITVIEW_TYPE_LICENSE_PLATE) != 0) {
                // Plates are capped at 7 characters, and the all-caps flag makes the item append
                // an AllCaps filter.
                params.setMaxTextLen(7);
                list.add(new LicensePlateValidityCheck());
                setInputMatchRule(params, new LicensePlateMatchRule());
                params.setAllCaps(true);
                setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // If no bit matched, the list is empty and mInputType is still Integer.MAX_VALUE; the
            // item's character filter then allows everything.
            item = new BaseEditViewItem(params, mInputType, list);
            mInputType = Integer.MAX_VALUE;
        }
        return item;
    }

    private static void setInputMatchRule(InputParams params, MatchRule rule) {
        // Overwrites any regex set earlier in the same call with the rule's string.
        params.setMatchRule(rule.getMacthRule());
    }

    // keeps the smallest input type requested
    private static void setInputType(int type) {
        // Example: a current value of 3 with a requested 1 becomes 1; a later request for 3 leaves
        // it at 1.
        if (mInputType > type) {
            mInputType = type;
        }
    }
}
