/*
 * Parses a hexadecimal string carrying a 0x or 0X prefix into an int.
 */
package com.raltevio.sdk.editview.utils;

/**
 * 数字操作工具
 */

public class NumberUtil {
    private static final String TAG = "NumberUtil";

    private static final String HEX_NUMBER_PREFIX = "0x";
    private static final int NUMBER_BASE_HEX = 16;

    /**
     * 十六进制数字字符串转换成整数.格式：0x012或0x0F2E, or 0x4A5B ，0X1A2B
     *
     * @param s 十六进制数字字符串
     * @return 整形结果
     * @throws NumberFormatException
     */
    public static int convertNumberHex(String s) throws NumberFormatException {
        if (StringUtil.emptyString(s)) {
            throw new IllegalArgumentException("hex number is empty");
        }
        // Trimming and lowercasing let " 0X1A2B " pass the prefix test; "0x0F2E" becomes "0f2e"
        // and parses to 3886.
        String _s = s.trim().toLowerCase();
        // Text that lacks the prefix, or is only the prefix such as "0x", is refused here.
        if (_s.length() <= HEX_NUMBER_PREFIX.length()
                || !_s.startsWith(HEX_NUMBER_PREFIX)) {
            throw new IllegalArgumentException("invalid number string: " + s);
        }
        // Radix 16 parsing throws NumberFormatException for non-hex digits or values above
        // Integer.MAX_VALUE, such as "0xffffffff".
        return Integer.parseInt(_s.substring(HEX_NUMBER_PREFIX.length(), _s
                .length()), NUMBER_BASE_HEX);
    }
}
