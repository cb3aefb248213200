package com.raltevio.sdk.editview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.rule.DecimalsMatchRule;
import com.raltevio.sdk.editview.validitycheck.DecimalValidityCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputRulesTest {

    private static InputParams params(double max, int minFraction, int maxFraction) {
        InputParams p = new InputParams();
        p.setMaxValue(max);
        p.setIncludeMaxValue(true);
        p.setMinFractionDigits(minFraction);
        p.setMaxFractionDigits(maxFraction);
        return p;
    }

    /**
     * Types at the end of the old text, with the caret at old.length() for both start and end so
     * nothing is replaced; the result is the text to insert, and empty means rejected.
     */
    private static CharSequence type(String old, String typed, InputParams p) {
        return new DecimalValidityCheck().validityCheck(typed, 0, typed.length(),
                new SpannedString(old), old.length(), old.length(), p);
    }

    @Test
    public void typedDigitsAreKeptUntilTheMaximum() {
        InputParams p = params(100, 0, 2);
        assertEquals("5", type("1", "5", p).toString());
        assertEquals(".", type("12", ".", p).toString());
        // "99" plus "9" would be 999, above the maximum of 100, so the digit is refused.
        assertEquals("", type("99", "9", p).toString());
        // A point is refused as the first character.
        assertEquals("", type("", ".", p).toString());
    }

    @Test
    public void matchRuleFollowsFractionDigits() {
        String optional = new DecimalsMatchRule(params(100, 0, 2)).getMacthRule();
        assertTrue("12".matches(optional));
        assertTrue("12.5".matches(optional));
        assertFalse("12.345".matches(optional));
        // With at least 2 fraction digits required, "3.1" must fail even though it is a number.
        String required = new DecimalsMatchRule(params(100, 2, 4)).getMacthRule();
        assertTrue("3.14".matches(required));
        assertFalse("3.1".matches(required));
    }
}
