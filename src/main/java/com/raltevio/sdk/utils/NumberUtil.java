/*
 * Validates and masks phone and ID numbers by length and pattern, and parses strings to numbers
 * with 0 as the fallback. It also formats numbers as money, grouped integers or human-readable
 * file sizes. The parse methods feed formatMoney and formatData, and JSONUtil relies on parseInt
 * returning 0 for bad input.
 */
package com.raltevio.sdk.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 数值操作工具
 *
 */
public class NumberUtil {

    /**
     * Each constant is the exclusive upper bound of the unit below it: SIZE_B is 1024, the first
     * size shown in KB, and each following one is 1024 times larger.
     */
    private static final long SIZE_B = 1024;
    private static final long SIZE_KB = SIZE_B * 1024;
    private static final long SIZE_MB = SIZE_KB * 1024;
    private static final long SIZE_GB = SIZE_MB * 1024;
    private static final long SIZE_TB = SIZE_GB * 1024;

    /**
     * 验证手机号码
     *
     * @param mobile
     * @return
     */
    public static boolean isPhoneNumber(String mobile) {
        if (StringUtil.emptyString(mobile)) {
            return false;
        }
        // Only the first character and the length are checked; the other characters are not
        // required to be digits.
        return mobile.startsWith("1") && (mobile.length() == 11);
    }

    /**
     * 获取用星号掩码处理的手机号码
     *
     * @param mobile
     * @return
     */
    public static String getMaskMobile(String mobile) {
        String maskMobile = "";
        // Shorter input gives an empty string, and for longer input any characters after the
        // eleventh are dropped, e.g. 13812345678 becomes 138****5678.
        if (StringUtil.emptyString(mobile) || mobile.length() < 11) {
            return maskMobile;
        }
        StringBuffer mobileSB = new StringBuffer();
        mobileSB.append(mobile.substring(0, 3));
        mobileSB.append("****");
        mobileSB.append(mobile.substring(7, 11));
        maskMobile = mobileSB.toString();
        return maskMobile;
    }

    /**
     * 验证身份证号码
     *
     * @param idCard
     * @return
     */
    public static boolean isIdCard(String idCard) {
        // Matches 18 or 15 characters that are all digits except the last, which may also be x or
        // X; a null argument makes Pattern.matches throw.
        String regex_id_card = "(^\\d{17}[0-9xX]$)|(^\\d{14}[0-9xX]$)";
        return Pattern.matches(regex_id_card, idCard);
    }

    /**
     * 获取用星号掩码处理的身份证号码
     *
     * @param idNo
     * @return
     */
    public static String getMaskIdNo(String idNo) {
        String maskIdNo = idNo;
        if (StringUtil.emptyString(idNo)) {
            return maskIdNo;
        }
        // Only 15- or 18-character values are masked, keeping four characters at each end around
        // ten asterisks, so a 15-character number comes out 18 characters long; other lengths are
        // returned as given.
        if (idNo.length() == 18 || idNo.length() == 15) {
            StringBuffer idCodeSB = new StringBuffer();
            idCodeSB.append(idNo.substring(0, 4));
            idCodeSB.append("**********");
            idCodeSB.append(idNo.substring(idNo.length() - 4));
            maskIdNo = idCodeSB.toString();
        }
        return maskIdNo;
    }

    /**
     * 验证车牌号码
     *
     * @param carNo
     * @return
     */
    public static boolean isCarNo(String carNo) {
        String rex = "[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        return Pattern.matches(rex, carNo);
    }

    /**
     * 转换为double数值
     *
     * @param doubleString
     * @return
     */
    public static double parseDouble(String doubleString) {
        double ret = 0;
        if (!StringUtil.emptyString(doubleString)) {
            try {
                // Empty or unparsable input gives 0, so a real 0 and a failure look the same;
                // Double.parseDouble ignores surrounding whitespace, while Integer.parseInt and
                // Long.parseLong reject it.
                ret = Double.parseDouble(doubleString);
            } catch (NumberFormatException e) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 转换为long数值
     *
     * @param longString
     * @return
     */
    public static long parseLong(String longString) {
        long ret = 0;
        if (!StringUtil.emptyString(longString)) {
            try {
                ret = Long.parseLong(longString);
            } catch (NumberFormatException e) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 转换为int
     *
     * @param intString
     * @return
     */
    public static int parseInt(String intString) {
        int ret = 0;
        if (!StringUtil.emptyString(intString)) {
            try {
                // A decimal such as 3.5, or a value beyond the int range, fails and gives 0.
                ret = Integer.parseInt(intString);
            } catch (NumberFormatException e) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 转换为float
     *
     * @param floatString
     * @return
     */
    public static float parseFloat(String floatString) {
        float ret = 0;
        if (!StringUtil.emptyString(floatString)) {
            try {
                ret = Float.parseFloat(floatString);
            } catch (NumberFormatException e) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 将数值格式化为货币格式:有千分位，保留两位小数
     *
     * @param data
     * @return
     */
    public static String formatMoney(String data) {
        // 获取格式化对象
        final DecimalFormat nFromat = (DecimalFormat) DecimalFormat.getInstance();
        // 设置分组
        nFromat.setGroupingSize(3);
        // 设置精度
        nFromat.setMinimumFractionDigits(2);
        nFromat.setMaximumFractionDigits(2);
        // Invalid input formats as 0.00, and separators follow the default locale, e.g.
        // 1234567.891 gives 1,234,567.89 where comma grouping is used.
        return nFromat.format(parseDouble(data));
    }

    /**
     * 将数值格式化为两位小数，无千分位
     *
     * @param data
     * @return
     */
    public static String formatMoneyWithFraction(String data) {
        String result = "0.00";
        if (StringUtil.emptyString(data)) {
            return result;
        }
        try {
            double dResult = Double.parseDouble(data);
            // The pattern has no grouping and always shows two decimals, e.g. 1234.5 gives
            // 1234.50; unparsable input keeps the preset 0.00.
            DecimalFormat df = new DecimalFormat("0.00");
            result = df.format(dResult);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 验证为中文字符,不包括标点
     *
     * @param chinecase
     * @return
     */
    public static boolean isChinese(String chinecase) {
        String rex = "[\\u4e00-\\u9fa5]*";
        // The * quantifier accepts the empty string, so an empty string returns true; null makes
        // Pattern.matches throw.
        return Pattern.matches(rex, chinecase);
    }

    /**
     * 格式化数值,1,000,000
     *
     * @param data
     * @return
     */
    public static String formatData(double data) {
        DecimalFormat nFromat = (DecimalFormat) DecimalFormat.getInstance();
        nFromat.setGroupingSize(3);
        // The int cast drops the fraction and caps values at the int range, e.g. 1234567.89
        // becomes 1234567 and is shown as 1,234,567 in a comma-grouping locale.
        String money = String.valueOf((int) data);
        double originDoubleData = parseDouble(money);
        return nFromat.format(originDoubleData);
    }

    /**
     * 格式化文件长度显示
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        String result = "error";
        DecimalFormat format = new DecimalFormat("####.00");
        // For example, 1536 is not below 1024 but is below SIZE_KB, so it is divided by 1024 and
        // shown as 1.50KB. Sizes of SIZE_TB and above return error, and negative sizes fall into
        // the bytes branch.
        if (size < SIZE_B) {// bytes
            result = new StringBuilder().append(size).append("bytes").toString();
        } else if (size < SIZE_KB) {// KB
            float KBSize = (float) size / SIZE_B;
            result = new StringBuilder().append(format.format(KBSize)).append("KB").toString();
        } else if (size < SIZE_MB) {// MB
            float MBSize = (float) size / SIZE_KB;
            result = new StringBuilder().append(format.format(MBSize)).append("MB").toString();
        } else if (size < SIZE_GB) {// GB
            float GBSize = (float) size / SIZE_MB;
            result = new StringBuilder().append(format.format(GBSize)).append("GB").toString();
        } else if (size < SIZE_TB) {// TB
            float TBSize = (float) size / SIZE_GB;
            result = new StringBuilder().append(format.format(TBSize)).append("TB").toString();
        }
        return result;
    }
}
