/*
 * Null-tolerant string helpers: a blank test, a null-to-empty conversion, and a splice that
 * replaces a range of one string with other text.
 */
package com.raltevio.sdk.editview.utils;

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
        // Whitespace-only text counts as empty because of trim.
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

    public static String jointString(String substring,
                                CharSequence src,
                                int dstart,
                                int dend) {
        // Keeps substring before dstart, then src, then substring from dend on; "1234" with src
        // "9", dstart 1, dend 3 gives "194". A dstart beyond the length throws
        // StringIndexOutOfBoundsException.
        StringBuffer Buffer = new StringBuffer();
        if (dstart != 0) {
            Buffer.append(substring.substring(0, dstart));
        }
        Buffer.append(src);
        if (substring.length() > dend) {
            Buffer.append(substring.substring(dend, substring.length()));
        }
        return Buffer.toString();
    }
}
