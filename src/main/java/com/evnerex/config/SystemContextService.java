/*
 * Holds the service side's mobile, token, global config, network state and GPS timestamps in a
 * singleton backed by its own "com.evnerex.service" preference file, separate from the app-side
 * file. init must run first, because the lazy preference getter uses the stored Context. String
 * getters cache their first read in a field. Every write goes through apply, so it returns before
 * the disk write ends.
 */
package com.evnerex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltevio.sdk.utils.StringUtil;

/**
 * @describe :service进程上下文信息
 */
public class SystemContextService {
	private static final String TAG = "SystemContextService";
	/**
	 * Set by init; getSharedPreferences throws a NullPointerException if it is used before then.
	 */
	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private String mMobile;
	private String mToken;
	private String mNetworkState;
	private String mGlobalConfig;

	private SystemContextService() {
	}

	private static class SingleHolder {
		static final SystemContextService INSTANCE = new SystemContextService();
	}

	public static SystemContextService getInstance() {
		return SingleHolder.INSTANCE;
	}

	/**
	 * @describe 初始化
	 */
	public void init(Context context) {
		mContext = context;
		getSharedPreferences();
	}

	/**
	 * @describe 获取配置信息对象
	 */
	private SharedPreferences getSharedPreferences() {
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("com.evnerex.service", Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}

	public void setGlobalConfig(String jsonString) {
		mGlobalConfig = jsonString;
		getSharedPreferences().edit().putString("globalConfig", jsonString).apply();
	}

	public String getGlobalConfig() {
		// Tests for emptiness, so an empty config is read from the file again on each call.
		if (StringUtil.emptyString(mGlobalConfig)) {
			mGlobalConfig = getSharedPreferences().getString("globalConfig", null);
		}
		return mGlobalConfig;
	}

	public void setToken(final String value) {
		mToken = value;
		getSharedPreferences().edit().putString("token", value).apply();
	}

	public String getToken() {
		if (mToken == null) {
			mToken = getSharedPreferences().getString("token", null);
		}
		return mToken;
	}

	public void setMobile(final String value) {
		mMobile = value;
		getSharedPreferences().edit().putString("mobile", value).apply();
	}

	public String getMobile() {
		if (mMobile == null) {
			mMobile = getSharedPreferences().getString("mobile", null);
		}
		return mMobile;
	}

	public long getLastUploadDate() {
		// 0 means no upload time was ever stored.
		return getSharedPreferences().getLong("lastGpsUpload", 0);
	}

	public void setLastUploadDate(final long value) {
		getSharedPreferences().edit().putLong("lastGpsUpload", value).apply();
	}

	public long getLastLocationDate() {
		return getSharedPreferences().getLong("lastGpsLocation", 0);
	}

	public void setLastLocationDate(final long value) {
		getSharedPreferences().edit().putLong("lastGpsLocation", value).apply();
	}

	public String getNetworkState() {
		if (StringUtil.emptyString(mNetworkState)) {
			mNetworkState = getSharedPreferences().getString("networkState", "");
		}
		return mNetworkState;
	}

	public void setNetworkState(final String value) {
		mNetworkState = value;
		// The file gets the result of StringUtil.safeString(value), while the field keeps value as
		// passed.
		getSharedPreferences().edit().putString("networkState", StringUtil.safeString(value)).apply();
	}
}
