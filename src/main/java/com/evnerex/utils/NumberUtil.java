/*
 * Static helpers that turn numeric strings into display text: trimmed amounts, two-decimal and
 * grouped money, relative publish times and counts in units of 10,000. Each method parses its own
 * input. When the text does not parse as a number, it logs the error and returns a fixed default
 * ("0", "0.00", "" or 0) instead of throwing.
 */
package com.evnerex.utils;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtil {
    private static final String TAG = "NumberUtil";

    /**
     * All intervals are in seconds, matching the second-based timestamps that formatTimeToInterval
     * compares against.
     */
    private static final long TIME_INTERVAL_JUST = 600;//10*60s
    private static final long TIME_INTERVAL_HALF_HOUR = 1800;//30*60s
    private static final long TIME_INTERVAL_ONE_HOUR = 3600;//60*60s
    private static final long TIME_INTERVAL_ONE_DAY = (long) 24 * 60 * 60;


    /**
     * Rounds to two decimals, then drops a trailing ".00" or a single trailing zero: "6.00" gives
     * "6", "6.50" gives "6.5" and "6.456" gives "6.46". Null or unparsable input returns "0".
     */
    public static String formatAmount(String amount) {
        String result = "0";
        // 6.00 ->6
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            Double dAmount = Double.parseDouble(amount);

            String s = df.format(dAmount);
            // Checking "00" first matters; otherwise "6.00" would lose only its last zero and show
            // "6.0".
            if (s != null && s.endsWith("00"))
                result = s.substring(0, s.length() - 3);
            else if (s != null && s.endsWith("0"))
                result = s.substring(0, s.length() - 1);
            else result = s;

        } catch (NumberFormatException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return result;
    }


    /**
     * 格式化时间值
     *
     * @param timestampSec 传进来的是时间戳 , 单位:秒
     */
    public static String formatTimeToInterval(String timestampSec) {
        String result = "";
        if (!StringUtil.emptyString(timestampSec)) {
            try {
                long time = Long.parseLong(timestampSec);
                long currentTime = System.currentTimeMillis() / 1000;

                // n秒前发布
                long interval = currentTime - time;
                if (interval < TIME_INTERVAL_JUST) {
                    result = "刚刚发布";
                } else if (interval < TIME_INTERVAL_HALF_HOUR) {
                    result = "10分钟前";
                } else if (interval < TIME_INTERVAL_ONE_HOUR) {
                    result = "30分钟前";
                } else if (interval < TIME_INTERVAL_ONE_DAY) {
                    // The division is on longs and truncates before Math.ceil sees it, so 5400
                    // seconds gives 1小时前 and 86399 seconds gives 23小时前.
                    int hour = (int) Math.ceil(interval / TIME_INTERVAL_ONE_HOUR);
                    result = hour + "小时前";
                } else {
                    int day = (int) Math.ceil(interval / TIME_INTERVAL_ONE_DAY);
                    result = day + "天前";
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 把数字变成以"万"为单位的,最多保留1位小数
     *
     * @param number 只是个数值 ,不带有金额的概念,比如接单数量
     */
    public static String formatNumberToWan(String number) {
        String result = "0";
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        df.setGroupingSize(0);
        // FLOOR with one fraction digit cuts rather than rounds, so 12999 becomes 1.2999 and shows
        // as "1.2万".
        df.setRoundingMode(RoundingMode.FLOOR);
        if (!StringUtil.emptyString(number)) {
            try {
                int rawNumber = Integer.parseInt(number);
                // Below 10000, negative numbers included, the input text is returned unchanged, so
                // "0500" stays "0500". Values outside the int range fail to parse and give "0".
                if (rawNumber < 10000) {
                    result = number;
                } else {
                    BigDecimal rawNumberBd = BigDecimal.valueOf(rawNumber);
                    BigDecimal wanBd = BigDecimal.valueOf(10000);
                    // Dividing an integer by 10000 always terminates, so this divide without a
                    // MathContext cannot throw.
                    double wan = rawNumberBd.divide(wanBd).doubleValue();

                    result = df.format(wan) + "万";
                }

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return result;
    }


    /**
     * 格式化金额格式:XX.XX
     */
    public static String formatMoneyWithFraction(String data) {
        String result = "0.00";
        if (!StringUtil.emptyString(data)) {
            try {
                double dResult = Double.parseDouble(data);

                // The pattern "0.00" always keeps two decimals; for example, "5" gives "5.00" and
                // "3.456" gives "3.46".
                DecimalFormat df = new DecimalFormat("0.00");
                result = df.format(dResult);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "formatMoneyWithFraction: e=" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 格式化金额格式,用逗号分隔成千元为单位:xxx,yyy.zz
     */
    public static String formatMoneyWithGroup(String data) {
        String result = "0";
        if (!StringUtil.emptyString(data)) {
            try {
                double dResult = Double.parseDouble(data);
                // Uses the default locale's number format, so the separators follow that locale
                // and at most three decimals are kept by default. In a locale that groups with
                // commas, "1234567.5" shows as "1,234,567.5".
                DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
                df.setGroupingSize(3);

                result = df.format(dResult);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "formatMoneyWithGroup: e=" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns 0 for empty or unparsable text, so callers cannot tell a real zero from bad input.
     */
    public static float parseToFloat(String data) {
        float result = 0;
        if (!StringUtil.emptyString(data)) {
            try {
                result = Float.parseFloat(data);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "parseToFloat: e=" + e.getMessage());
            }

        }
        return result;
    }


}
