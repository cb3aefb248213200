package com.raltevio.sdk.utils;

import android.util.Base64;

/**
 * Base64编解码（不换行）
 */
class Base64Utils {

    /**
     * NO_WRAP gives one line with no line breaks. decode uses the same flag.
     */
    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
