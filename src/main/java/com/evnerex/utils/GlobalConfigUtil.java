/*
 * Holds one in-memory JSON object of configuration values and gives typed reads that fall back to
 * a default supplied by the caller. restoreGlobalConfig loads the object from the DAO.
 * persistGlobalConfig writes server data through the DAO and then reloads it, so memory follows
 * what was stored. Each getter first calls checkGlobalObject, which returns true only when the
 * trimmed key exists in the loaded object; while nothing is loaded it may start a network request,
 * and the getter returns its default. init must run before persist or restore, because both use
 * the DAO that init sets.
 */
package com.evnerex.utils;

import android.content.Context;

import com.evnerex.config.SystemContext;
import com.evnerex.dao.GlobalConfigDAO;
import com.evnerex.exception.DbException;
import com.evnerex.mediator.GlobalConfigNetUtil;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalConfigUtil
{
    private static final String TAG = "GlobalConfigUtil";

    /**
     * Lock object for getInstance. A string literal is interned, so every caller synchronizes on
     * the same object.
     */
    private static final String SYNC_KEY = "GET_CONFIG_KEY";

    private static GlobalConfigUtil instance;

    /**
     * Set by init. Each getter passes it to checkGlobalObject, so before init every getter returns
     * its default.
     */
    private Context mContext;

    private GlobalConfigDAO mGlobalConfigDAO;

    /**
     * Null until restoreGlobalConfig succeeds. Each reload replaces the whole reference.
     */
    private JSONObject mGlobalConfigJsonObject;

    /**
     * 私有构造方法
     */
    private GlobalConfigUtil()
    {
    }

    /**
     * 获得GlobalConfigUtil类的当前对象，支持多线程同步
     * @return GlobalConfigUtil当前实例
     */
    public static GlobalConfigUtil getInstance()
    {
        // Creation happens under the lock, so concurrent first calls share one instance.
        synchronized (SYNC_KEY) {
            if (null == instance) {
                instance = new GlobalConfigUtil();
            }

            return instance;
        }
    }

    /**
     * 初始化
     * @param context      上下文对象
     */
    public void init(Context context)
    {
        this.mContext = context;

        this.mGlobalConfigDAO = GlobalConfigDAO.getInstance(this.mContext);
    }

    /**
     * 取得Int配置
     * @param  key         配置项名称
     * @param  defaultValue 默认值
     * @return 配置值
     */
    public int getInt(String key, int defaultValue) {
        int retValue = defaultValue;

        // A value of the wrong type is caught below and the default is kept. For example, org.json
        // turns "12" into 12 but throws on "abc".
        if (checkGlobalObject(mContext, key)) {
            try {
                // The key is trimmed here just as checkGlobalObject trimmed it, so " timeout " and
                // "timeout" find the same entry.
                retValue = mGlobalConfigJsonObject.getInt(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getInt: Exception=" + ex.getMessage());
            }
        }

        return retValue;
    }

    /**
     * 取得Long配置
     * @param  key         配置项名称
     * @param  defaultValue 默认值
     * @return 配置值
     */
    public long getLong(String key, long defaultValue) {
        long retValue = defaultValue;

        if (checkGlobalObject(mContext, key)) {
            try {
                retValue = mGlobalConfigJsonObject.getLong(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getInt: Exception=" + ex.getMessage());
            }
        }

        return retValue;
    }

    /**
     * 取得Double配置
     * @param  key         配置项名称
     * @param  defaultValue 默认值
     * @return 配置值
     */
    public double getDouble(String key, double defaultValue) {
        double retValue = defaultValue;

        if (checkGlobalObject(mContext, key)) {
            try {
                retValue = mGlobalConfigJsonObject.getDouble(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getDouble: Exception=" + ex.getMessage());
            }
        }

        return retValue;
    }

    /**
     * 取得Boolean配置
     * @param  key         配置项名称
     * @param  defaultValue 默认值
     * @return 配置值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean retValue = defaultValue;

        if (checkGlobalObject(mContext, key)) {
            try {
                retValue = mGlobalConfigJsonObject.getBoolean(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getBoolean: Exception=" + ex.getMessage());
            }
        }

        return retValue;
    }

    /**
     * 取得String配置
     * @param  key         配置项名称
     * @param  defaultValue 默认值
     * @return 配置值
     */
    public String getString(String key, String defaultValue) {
        String retValue = defaultValue;

        if (checkGlobalObject(mContext, key)) {
            try {
                retValue = mGlobalConfigJsonObject.getString(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getString: Exception=" + ex.getMessage());
            }
        }

        return retValue;
    }

    /**
     * 取得List配置
     * @param  key         配置项名称
     * @param  defaultValue 默认值
     * @return 配置值
     */
    public String[] getJSONArray(String key, String[] defaultValue) {
        String[] retArray = defaultValue;

        if (checkGlobalObject(mContext, key)) {
            try {
                JSONArray jsonArray = mGlobalConfigJsonObject.getJSONArray(key.trim());

                // An empty array keeps the default rather than returning a zero-length array. For
                // example, [] with default {"a"} returns {"a"}.
                if ((null != jsonArray) && (jsonArray.length() > 0)) {

                    int len = jsonArray.length();
                    retArray = new String[len];

                    for (int i = 0; i < len; i++) {
                        // Each element becomes its text form, so numbers and nested objects come
                        // back as JSON text. For example, [1,{"x":2}] gives "1" and "{\"x\":2}".
                        retArray[i] = jsonArray.get(i).toString();
                    }
                }
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getList: Exception=" + ex.getMessage());
            }
        }

        return retArray;
    }

    /**
     * 取得List配置队列
     * @param  key         配置项名称
     * @return 配置值队列
     */
    public JSONArray getJSONArray(String key) {
        // Starting with an empty array means a missing key or a value that is not an array still
        // returns a non-null array.
        JSONArray jsonArray = new JSONArray();

        if (checkGlobalObject(mContext, key)) {
            try {
                jsonArray = mGlobalConfigJsonObject.getJSONArray(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getJSONArray: Exception=" + ex.getMessage());
            }
        }

        return jsonArray;
    }

    /**
     * 取得Map配置
     * @return 配置值
     */
    public JSONObject getJsonObject(String key) {
        // Like getJSONArray, this returns an empty object instead of null when the key is absent
        // or the value is not an object.
        JSONObject retValue = new JSONObject();

        if (checkGlobalObject(mContext, key)) {
            try {
                retValue = mGlobalConfigJsonObject.getJSONObject(key.trim());
            }
            catch (Exception ex) {
                LogUtil.e(TAG, "getDoubleToMap: Exception=" + ex.getMessage());
            }
        }

        return retValue;
    }

    /**
     * 把服务端返回的配置数据持久化
     * @param jsonData 配置数据
     */
    public void persistGlobalConfig(JSONObject jsonData) {
        // A null payload skips the write, but memory is still reloaded from storage below. A
        // DbException is only logged.
        if (null != jsonData) {
            try {
                this.mGlobalConfigDAO.setGlobalConfig(jsonData);
            }
            catch (DbException ex) {
                LogUtil.e(TAG, "persistGlobalConfig: Exception=" + ex.getMessage());
            }
        }

        // 更新内存中的数据
        restoreGlobalConfig();
    }

    /**
     * 读取持久化的配置数据
     */
    public void restoreGlobalConfig() {
        try {
            // Whatever the DAO returns, including null, replaces the held object. An exception
            // leaves the previous object in place.
            mGlobalConfigJsonObject = mGlobalConfigDAO.getGlobalConfig();

            LogUtil.d(TAG, "restoreGlobalConfig: json data=" + mGlobalConfigJsonObject);
        }
        catch(Exception ex) {
            LogUtil.e(TAG, "restoreGlobalConfig: exception=" + ex.getMessage());
        }
    }

    /**
     * 判断内存里的配置是否有效
     * @param context 上下文环境
     * @param key 配置项Key
     * @return true 有效 false 无效
     */
    public boolean checkGlobalObject(Context context, String key) {
        boolean result = false;

        // The key is trimmed before the check, which is why each getter looks up key.trim().
        String _key = StringUtil.safeString(key).trim();

        // A null context or a blank key gives false without touching memory or the network.
        if ((null != context) && (!StringUtil.emptyString(_key))) {
            if (null == mGlobalConfigJsonObject) {
                // 全局配置项为Null时，若已过初始时间且当前未在请求中，则重新请求全局配置
                SystemContext instance = SystemContext.getInstance();
                long initialTime = instance.getInitialTime();

                // A new request starts only when DateUtil reports the stored initial time as
                // before now and SystemContext reports no global request running.
                if (DateUtil.isTimeBeforeCurrent(initialTime) && (!SystemContext.getInstance().getIsRequestingGlobal())) {
                    // The initial time is reset to now before requesting, so the next check
                    // compares against this attempt.
                    instance.setInitialTime(System.currentTimeMillis());

                    LogUtil.d(TAG, "requestGlobalConfig");
                    // The request is not awaited. result stays false, so the current getter
                    // returns its default.
                    GlobalConfigNetUtil.getGlobalConfig(context, false);
                }
            }
            else
            {
                // 判断配置项是否存在
                if (mGlobalConfigJsonObject.has(_key)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 返回全局配置的JSONObject对象
     * @return 全局配置的JSONObject对象
     */
    public JSONObject getGlobalConfigJsonObject()
    {
        // Returns the held reference itself, which is null until a restore has produced an object.
        return mGlobalConfigJsonObject;
    }
}
