package com.raltevio.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Util {

    /**
     * 字符串UTF-8字节的MD5，32位小写十六进制
     */
    public static String getMD5Str(String str) {
        try {
            // A null string is hashed as "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(StringUtil.safeString(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff drops the sign so each byte gives two hex digits: -1 becomes "ff", 10
                // becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Returns "" rather than throwing, so callers must treat "" as no hash.
            return "";
        }
    }
}
