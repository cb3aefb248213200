package com.raltevio.sdk.utils;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * 字符串工具类
 */

public class StringUtil {
    /**
     * 验证字符串空
     *
     * @param string 字符串
     * @return null or "" 为true, 否则为false
     */
    public static boolean emptyString(String string) {
        // Whitespace-only text counts as empty.
        return string == null || string.trim().length() == 0;
    }

    /**
     * 字符串空安全
     *
     * @param string 源字符串
     * @return 空字符串或源字符串
     */
    public static String safeString(String string) {
        return string == null ? "" : string;
    }

    /**
     * 字符串空安全，并去掉首尾空白
     */
    public static String safeTrimString(String string) {
        return string == null ? "" : string.trim();
    }

    /**
     * Builds the text after replacing substring[dstart, dend) with src, as the edit would leave
     * it. Example: "1234", "9", 1, 3 gives "194".
     */
    public static String jointString(String substring,
                                     CharSequence src,
                                     int dstart,
                                     int dend) {
        StringBuilder buffer = new StringBuilder();
        // Needs a non-null substring and dstart no greater than its length, or substring() throws.
        if (dstart != 0) {
            buffer.append(substring.substring(0, dstart));
        }
        buffer.append(src);
        // A dend at or past the end leaves no tail.
        if (substring.length() > dend) {
            buffer.append(substring.substring(dend));
        }
        return buffer.toString();
    }

    /**
     * The map as "{key=value, ...}" for the log; "null" for no map.
     */
    public static String printMap(Map<String, String> map) {
        return String.valueOf(map);
    }

    /**
     * "13812345678" becomes "138****5678"; null or shorter input is returned as it is, made safe.
     */
    public static String getPhoneWithMask(String phone) {
        // Only the first 11 characters are used: "138123456789" gives "138****5678" and drops the
        // last digit.
        if (phone == null || phone.length() < 11) {
            return safeString(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /**
     * A new random id; the caller stores it so that later runs reuse it.
     */
    public static String getUUID(Context context) {
        return UUID.randomUUID().toString();
    }
}
