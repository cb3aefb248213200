package com.raltevio.sdk.utils;

import com.google.gson.Gson;

import java.io.File;

/**
 * Gson序列化工具，解析失败时返回null
 */
public class GsonUtil {

    private static final String TAG = "GsonUtil";

    /**
     * One shared Gson instance is used for all calls, since Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clz) {
        // A blank string or a null class returns null without calling Gson.
        if (StringUtil.emptyString(json) || clz == null) {
            return null;
        }
        try {
            // Gson itself also returns null for the JSON text "null".
            return GSON.fromJson(json, clz);
        } catch (Exception e) {
            LogUtil.e(TAG, "fromJson: e=" + e.getMessage());
            return null;
        }
    }

    /**
     * 读取UTF-8的JSON文件并解析
     */
    public static <T> T fromJsonFile(File file, Class<T> clz) {
        if (file == null) {
            return null;
        }
        // A missing or unreadable file reads as "" and so gives null.
        return fromJson(FileUtil.getFileContent(file.getPath()), clz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
