package com.evnerex.utils;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts of the driver loan and waybill screens.
 */
public class DriverLoanNumberFormateUtil {
    private static final String TAG = "DriverLoanNumberFormateUtil";

    /**
     * The fixed Chinese symbols keep '.' as the decimal mark and ',' as the grouping mark,
     * whatever the device locale.
     */
    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.CHINA);

    /**
     * Grouped with two decimals: 12345.6 gives "12,345.60".
     */
    public static String format(double amount) {
        // A new DecimalFormat is made per call because instances are not thread-safe. Rounding is
        // half-even by default.
        return new DecimalFormat("#,##0.00", SYMBOLS).format(amount);
    }

    /**
     * Two decimals without grouping: 12345.6 gives "12345.60".
     */
    public static String format1(double amount) {
        return new DecimalFormat("0.00", SYMBOLS).format(amount);
    }

    /**
     * For a waybill row: grouped, trailing zeros dropped, with the unit; "1200.50" gives
     * "1,200.5元". Empty or unparseable input gives "0元".
     */
    public static String waybillFormat(String amount) {
        return new DecimalFormat("#,##0.##", SYMBOLS).format(parse(amount)) + "元";
    }

    /**
     * For the waybill detail: grouped with two decimals, "1200.5" gives "1,200.50". Empty or
     * unparseable input gives "0.00".
     */
    public static String waybillDetialFormat(String amount) {
        return format(parse(amount));
    }

    /**
     * Empty or unparseable text such as "abc" is logged and read as 0, so the screen shows zero
     * instead of failing.
     */
    private static double parse(String amount) {
        if (!StringUtil.emptyString(amount)) {
            try {
                return Double.parseDouble(amount.trim());
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "parse: e=" + e.getMessage());
            }
        }
        return 0;
    }
}
