package com.raltevio.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtil {

    private static String format(String pattern, Date date) {
        // A new formatter per call because SimpleDateFormat is not thread-safe. Locale.CHINA fixes
        // digits and names, and the zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return DateToYMDHMS(new Date());
    }

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getStringDateShort() {
        return DateToYMD(new Date());
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getStringDateWithMilli() {
        return DateToYMDHMSS(new Date());
    }

    /**
     * 从1970-01-01起的秒数
     */
    public static long getTimestampFromStart() {
        // Truncates: 1700000000999 ms gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getNowDayTime() {
        return System.currentTimeMillis();
    }

    /**
     * 给定时间（毫秒）是否早于当前时间
     */
    public static boolean isTimeBeforeCurrent(long time) {
        // Equal times count as not before.
        return time < System.currentTimeMillis();
    }

    /**
     * 按格式输出秒数表示的时间
     */
    public static String formatDateWithSec(String pattern, long seconds) {
        // For example, 1700000000 s becomes 1700000000000 ms. Long arithmetic keeps it from
        // overflowing.
        return formatDateWithMilliSec(pattern, seconds * 1000L);
    }

    /**
     * 按格式输出毫秒数表示的时间
     */
    public static String formatDateWithMilliSec(String pattern, long milliSeconds) {
        return format(pattern, new Date(milliSeconds));
    }

    public static String DateToYMD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String DateToYMDHMS(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String DateToYMDHMSS(Date date) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", date);
    }
}
