package com.evnerex.h5.util;

import android.content.Context;

import com.raltevio.sdk.utils.LogUtil;

/**
 * Strings of the H5 package handling.
 */
public class StringUtilH5 {
    private static final String TAG = "StringUtilH5";

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * The name of the first file at the top of the assets that starts with prefix and ends with
     * suffix (e.g. "www_" and "" find "www_1.0.3.zip"); "" when there is none.
     */
    public static String getZipFileName(Context context, String prefix, String suffix) {
        try {
            // With several matches, the first in the listing order wins.
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String name : names) {
                    if (name.startsWith(prefix) && name.endsWith(suffix)) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure gives "", the same as no match.
            LogUtil.e(TAG, "getZipFileName: e=" + e.getMessage());
        }
        return "";
    }
}
