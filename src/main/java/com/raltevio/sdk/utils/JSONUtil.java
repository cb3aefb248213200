/*
 * Reads typed values from an org.json JSONObject. The caller's default is returned when the object
 * is null, the key is empty or the lookup throws JSONException. Only getInt converts values
 * itself; the other methods rely on the coercion done by JSONObject's own getters.
 */
package com.raltevio.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON操作工具
 *
 */
public class JSONUtil {

    private static final String TAG = "JSONUtil";

    /**
     * 获取int值
     *
     * @param jo   json object
     * @param key  key
     * @param defalut 默认值
     * @return
     */
    public static int getInt(JSONObject jo, String key, int defalut) {
        int value = defalut;
        if (jo == null || StringUtil.emptyString(key)) {
            return value;
        }
        try {
            Object _obj = null;
            // A missing key keeps the default. Numbers are truncated by intValue (3.9 gives 3),
            // true and false become 1 and 0, strings go through NumberUtil.parseInt, and any other
            // type keeps the default.
            if (jo.has(key)) {
                _obj = jo.get(key);
                if (_obj instanceof Number) {//1.数值型
                    value = ((Number) _obj).intValue();
                } else if (_obj instanceof Boolean) {//2.布尔型
                    value = ((Boolean) _obj) ? 1 : 0;
                } else if (_obj instanceof String) {//3.字符型
                    // A non-numeric string gives 0 here, not the default, because parseInt returns
                    // 0 on failure.
                    value = NumberUtil.parseInt((String) _obj);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "getInt: e=" + e.getMessage());
        }
        return value;
    }

    /**
     * 获取String值
     *
     * @param jo      json object
     * @param key     key
     * @param defalut 默认值
     * @return
     */
    public static String getString(JSONObject jo, String key, String defalut) {
        String value = defalut;
        if (jo == null || StringUtil.emptyString(key)) {
            return value;
        }
        try {
            // A missing key makes getString throw, so the default is returned.
            value = jo.getString(key);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getString: e=" + e.getMessage());
        }
        return value;
    }

    /**
     * 获取Boolean
     *
     * @param jo       json object
     * @param key      key
     * @param defaults 默认值
     * @return
     */
    public static Boolean getBoolean(JSONObject jo, String key, boolean defaults) {
        boolean value = defaults;
        if (jo == null || StringUtil.emptyString(key)) {
            return value;
        }
        try {
            // A value org.json cannot read as a boolean throws and leaves the default; the
            // primitive result is boxed on return.
            value = jo.getBoolean(key);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getBoolean: e=" + e.getMessage());
        }
        return value;
    }

    /**
     * 获取Object
     *
     * @param jo
     * @param key
     * @param defaults
     * @return
     */
    public static Object getObject(JSONObject jo, String key, Object defaults) {
        Object value = defaults;
        if (jo == null || StringUtil.emptyString(key)) {
            return value;
        }
        try {
            // Returns the stored value as is, which may be a JSONObject, JSONArray, String,
            // Number, Boolean or JSONObject.NULL.
            value = jo.get(key);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getObject: e=" + e.getMessage());
        }
        return value;
    }

}
