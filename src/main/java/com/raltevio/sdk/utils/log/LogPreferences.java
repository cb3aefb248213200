/*
 * Keeps logging settings and bookkeeping values, such as upload and clean times, the level filter
 * and saved path sets, in a SharedPreferences file named log_preferences opened in private mode.
 * init must store a Context before any accessor runs, because the file is opened lazily from that
 * context on first use. Writes use apply(), so the new value is readable at once while the disk
 * write happens in the background. Every accessor is synchronized on the shared singleton.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 *         SharedPreferences permission == Context.MODE_PRIVATE 
 */
class LogPreferences {
    private static final String LOG_PREFERENCE_NAME = "log_preferences";
    private SharedPreferences preferences;
    private Context context;

    private LogPreferences() {

    }

    public static LogPreferences getInstance() {
        return LogPreferences.SingletonHolder.INSTANCE;
    }

    public void init(@NonNull Context context) {
        // Only stores the context, and the preferences file itself is opened on the first read or
        // write.
        this.context = context;
    }

    /**
     * Opened once and cached, and calling this before init dereferences a null context and throws.
     */
    private SharedPreferences getSharedPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(LOG_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public synchronized void setCrashLogSavePath(String fileName) {
        getSharedPreferences().edit().putString("crashLogSavePath", fileName).apply();
    }

    public synchronized String getCrashSavePath() {
        // An empty string means no crash log path has been saved.
        return getSharedPreferences().getString("crashLogSavePath", "");
    }

    public synchronized void setLastLogUploadTime(long uploadTime) {
        getSharedPreferences().edit().putLong("uploadLogTime", uploadTime).apply();
    }

    public synchronized long getLastLogUploadTime() {
        // 0 means no upload time has been recorded yet, and the same holds for the last clean
        // date.
        return getSharedPreferences().getLong("uploadLogTime", 0);
    }

    public synchronized void setStringSet(String key, Set<String> values) {
        getSharedPreferences().edit().putStringSet(key, values).apply();
    }

    public synchronized Set<String> getStringSet(String key) {
        // When the key is missing, a new empty set is returned, never null.
        return getSharedPreferences().getStringSet(key, new HashSet<String>());
    }

    public synchronized String getLogLevelFilter() {
        // Without a stored value the filter is "E".
        return getSharedPreferences().getString("logFilter", "E");
    }

    public synchronized void setLogLevelFilter(String levelFilter) {
        getSharedPreferences().edit().putString("logFilter", levelFilter).apply();
    }

    public synchronized long getLogLastCleanDate() {
        return getSharedPreferences().getLong("logLastCleanDate", 0);
    }

    public synchronized void setLogLastCleanDate(long lastCleanDate) {
        getSharedPreferences().edit().putLong("logLastCleanDate", lastCleanDate).apply();
    }

    public synchronized int getAppId() {
        // Defaults are 1 for appId and "0" for mobile when nothing has been stored.
        return getSharedPreferences().getInt("appId", 1);
    }

    public synchronized void setAppId(int appId) {
        getSharedPreferences().edit().putInt("appId", appId).apply();
    }

    public synchronized String getMobile() {
        return getSharedPreferences().getString("mobile", "0");
    }

    public synchronized void setMobile(String mobile) {
        getSharedPreferences().edit().putString("mobile", mobile).apply();
    }

    private static class SingletonHolder {
        static final LogPreferences INSTANCE = new LogPreferences();
    }
}
