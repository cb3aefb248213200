/*
 * Encrypts text or bytes with AES in ECB mode with PKCS5 padding, returning Base64 ciphertext, and
 * decrypts such Base64 back to a string. The key is the raw bytes of the seed string, so the
 * seed's byte length decides whether Cipher.init accepts it. Every public method catches
 * exceptions, logs them and returns null instead of throwing.
 */
package com.raltevio.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具
 *
 */
public class AESUtil {

    private static final String TAG = "AESUtil";

    /**
     * Null content gives null; on success the result is the Base64 text of the ciphertext as UTF-8
     * bytes, not raw cipher bytes, and any failure gives null.
     */
    public static byte[] encrypt(byte[] content, String seed) {
        LogUtil.d(TAG, "encrypt");
        byte[] bret = null;
        if (content == null) {
            return bret;
        }
        // 没有秘钥时原样返回
        if (StringUtil.emptyString(seed)) {
            return content;
        }
        try {
            bret = Base64Utils.encode(doEncrypt(content, seed)).getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, "encrypt: e=" + e.getMessage());
        }
        return bret;
    }

    public static String encrypt(String content, String seed) {
        LogUtil.d(TAG, "encrypt");
        String sret = null;
        // 内容或秘钥为空时原样返回
        if (StringUtil.emptyString(content)
                || (StringUtil.emptyString(seed))) {
            return content;
        }
        try {
            sret = Base64Utils.encode(doEncrypt(content.getBytes("UTF-8"), seed));
        } catch (Exception e) {
            LogUtil.e(TAG, "encrypt: e=" + e.getMessage());
        }
        return sret;
    }

    /**
     * The seed becomes key bytes through the platform default charset; a key length AES does not
     * accept makes init throw, which the callers turn into null.
     */
    private static byte[] doEncrypt(byte[] tmp, String seed) throws Exception {
        final byte[] raw = seed.getBytes();
        final SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);
        return cipher.doFinal(tmp);
    }

    /**
     * AES解密
     *
     * @param content
     * @param seed    秘钥字符串
     * @return
     */
    public static String decrypt(String content, String seed) {
        LogUtil.d(TAG, "decrypt");
        String sret = null;
        try {
            // Key bytes come from UTF-8 here; a null seed or null content throws inside the try
            // and yields null.
            byte[] raw = seed.getBytes("UTF-8");
            final SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
            final Cipher cipher = Cipher.getInstance(("AES/ECB/PKCS5Padding"));
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
            final byte[] encrypted1 = Base64Utils.decode(content);
            byte[] original = cipher.doFinal(encrypted1);
            // The plaintext bytes are turned into a string with the platform default charset.
            sret = new String(original);
        } catch (Exception e) {
            LogUtil.e(TAG, "decrypt: e=" + e.getMessage());
        }
        return sret;
    }

}
