/*
 * Keeps app-wide session and screen state in one lazily created singleton, backed by two private
 * preference files: the main one for login data, user flags, filter cities, timestamps and cached
 * strings, and an instance-state one, which this class reads only for the image path. init must
 * run first with a Context, because every preference access dereferences it. Most persisted
 * getters read their key once and cache it in a field, and the matching setters update both. The
 * pull-to-refresh flags, waybill tab index, cookie and the three list caches live only in memory.
 * Setting the mobile number or token also forwards the value to the AIDL service when one is
 * available.
 */
package com.evnerex.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.evnerex.bean.SourceGoodsInfo;
import com.evnerex.bean.SourceOfGoodsBean1;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.service.IServiceAidl;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.ServiceAidlUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe :系统上下文对象
 */
public class SystemContext {
	/**
	 * Process-wide holder of login state, user flags, list caches and pull-to-refresh flags,
	 * backed by the "com.evnerex" preferences file.
	 */
	private static final String TAG = "SystemContext";
	/**
	 * Set only by init; both preference getters dereference it, so any preference access before
	 * init throws a NullPointerException.
	 */
	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences mInstanceStateSharedPreferences;
	/**
	 * Zero means not loaded yet; getInitialTime fills it on first use.
	 */
	private long mInitialTime;
	private String mMobile;
	private String mToken;
	private String cookie;
	private String mUserId;
	private String mPreToken;
	private String mNoPermissions;
	private boolean isRealAuthFlag;
	private boolean isCarAuthFlag;
	private boolean isRealAuthPhotoFlag;
	private boolean isCarAuthPhotoFlag;
	private boolean mIsSuccessAuth;
	private List<WayBillInfo> mWayBillInfos = new ArrayList<>();
	private List<SourceOfGoodsBean1.ContentBean.DataListBean> mSourceGoodsInfos = new ArrayList<>();
	private List<SourceGoodsInfo> mAlreadyQuotedList = new ArrayList<>();
	/**
	 * Read and written only through the synchronized accessors, so threads see each other's
	 * changes.
	 */
	private boolean mIsRequesting = false;
	private boolean mIsSendCarPullEnabled;
	private boolean mIsReceiptUploadPullEnabled;
	private boolean mIsAllWaybillPullEnabled;
	private boolean mIsGoodsPullEnabled;
	private boolean mIsWalletPullEnabled;
	private boolean mIsWithdrawPullEnabled;
	private boolean mIsNetWithdrawPullEnabled;
	private boolean mIsAlreadyQuotedPullEnabled;
	private boolean mIsCardPullEnabled;
	private boolean mIsMainTabPullEnabled;
	private boolean mIsUpdateWalletState;
	private boolean mIsUpdateHKBState;
	private boolean mIsCollectionListPullEnabled;
	private String mSendCityForSourceGoods;
	private String mArriveCityForSourceGoods;
	private String mSendCityForAlreadyQuoted;
	private String mArriveCityForAlreadyQuoted;
	private int mWayBillTabIndex;
	/**
	 * In-memory parse of the "runOnce" string preference; null until getRunOnce parses it or
	 * setRunOnce assigns it.
	 */
	private JSONObject mRunOnce;

	/**
	 * Reused by getIfFirstBoot, getHaveShowPermi and getCurrentVerison; each call overwrites it,
	 * so it holds whichever of the three was read last.
	 */
	private String mIsFirstBoot;

	private String mImagePath;
	private String mGlobalConfig;

	private SystemContext() {
	}

	/**
	 * Class initialization runs once, on the first getInstance call, so concurrent first callers
	 * all get the same instance.
	 */
	private static class SingleHolder {
		static final SystemContext INSTANCE = new SystemContext();
	}

	public static SystemContext getInstance() {
		return SingleHolder.INSTANCE;
	}

	/**
	 * @param context 上下文对象
	 * @describe 初始化
	 */
	public void init(Context context) {
		mContext = context;
		// Opens both files up front so later getters find them already cached.
		getSharedPreferences();
		getInstanceStatePreferences();
	}

	/**
	 * @return 配置对象
	 * @describe 获取配置信息对象
	 */
	private SharedPreferences getSharedPreferences() {
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("com.evnerex", Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}

	/**
	 * @param key   键
	 * @param value 值
	 * @describe 更新或删除值
	 */
	public void setSharedPreferences(final String key, final String value) {
		if (value != null) {
			// commit writes to disk before returning and blocks the caller; a null value deletes
			// the key, so later reads fall back to their default.
			getSharedPreferences().edit().putString(key, value).commit();
		} else {
			getSharedPreferences().edit().remove(key).commit();
		}
	}

	private SharedPreferences getInstanceStatePreferences() {
		if (mInstanceStateSharedPreferences == null) {
			mInstanceStateSharedPreferences = mContext.getSharedPreferences("instanceState", Context.MODE_PRIVATE);
		}
		return mInstanceStateSharedPreferences;
	}

	/**
	 * @param key   键
	 * @param value 值
	 * @describe 存储页面处于非正常状态之前的数据
	 */
	public void setInstanceStateSharedPreferences(final String key, final String value) {
		if (value != null) {
			getInstanceStatePreferences().edit().putString(key, value).commit();
		} else {
			getInstanceStatePreferences().edit().remove(key).commit();
		}
	}

	/**
	 * @param key   键
	 * @param value 值
	 * @describe 更新或删除值
	 */
	public void setSharedPreferences(final String key, final long value) {
		// Zero deletes the key instead of storing it. For example, setInitialTime(0) removes
		// "initialTime", and the next getInitialTime sees 0 and returns the current time again.
		if (value != 0) {
			getSharedPreferences().edit().putLong(key, value).commit();
		} else {
			getSharedPreferences().edit().remove(key).commit();
		}
	}

	/**
	 * @param key   键
	 * @param value 值
	 * @describe 更新值
	 */
	public void setSharedPreferences(final String key, final boolean value) {
		// apply updates memory at once and writes to disk in the background, unlike the commit
		// used by the other overloads; there is no delete path here.
		getSharedPreferences().edit().putBoolean(key, value).apply();
	}

	public void setCookie(final String cookies) {
		cookie = cookies;
	}

	public String getCookie() {
		// Never returns null: an unset cookie yields an empty string.
		return cookie != null ? cookie : "";
	}

	public long getInitialTime() {
		// With no stored value this returns the current time and caches it only in memory. After a
		// process restart a new time comes back, until setInitialTime stores one.
		if (mInitialTime == 0) {
			mInitialTime = getSharedPreferences().getLong("initialTime", System.currentTimeMillis());
		}
		return mInitialTime;
	}

	public void setInitialTime(final long value) {
		mInitialTime = value;
		setSharedPreferences("initialTime", value);
	}

	public synchronized boolean getIsRequestingGlobal() {
		return mIsRequesting;
	}

	public synchronized void setIsRequestingGlobal(final boolean isEnbaled) {
		mIsRequesting = isEnbaled;
	}

	public void setMobile(final String value) {
		mMobile = value;
		setSharedPreferences("mobile", value);

		// The binder is null when the service is not connected; the local copy is already updated,
		// and a RemoteException is only logged.
		IServiceAidl serviceAidl = ServiceAidlUtil.getInstance().getServiceAidl();
		if (serviceAidl != null) {
			try {
				serviceAidl.setMobile(value);
			} catch (RemoteException e) {
				LogUtil.e(TAG, "setMobile: e=" + e.getMessage());
			}
		}
	}

	public String getMobile() {
		// The cache test is on null, so after setMobile(null) removes the key, each call reads the
		// file again and gets null.
		if (mMobile == null) {
			mMobile = getSharedPreferences().getString("mobile", null);
		}
		return mMobile;
	}

	public void setToken(final String value) {
		mToken = value;
		setSharedPreferences("token", value);

		IServiceAidl serviceAidl = ServiceAidlUtil.getInstance().getServiceAidl();
		if (serviceAidl != null) {
			try {
				// Same forwarding as setMobile; a failed remote call leaves the local token
				// changed.
				serviceAidl.setToken(value);
			} catch (RemoteException e) {
				LogUtil.e(TAG, "setToken: e=" + e.getMessage());
			}
		}
	}

	public String getToken() {
		if (mToken == null) {
			mToken = getSharedPreferences().getString("token", null);
		}
		return mToken;
	}

	public void setUserId(final String value) {
		mUserId = value;
		setSharedPreferences("userId", value);
	}

	public String getUserId() {
		if (mUserId == null) {
			mUserId = getSharedPreferences().getString("userId", null);
		}
		return mUserId;
	}

	public void setPreToken(final String value) {
		mPreToken = value;
		setSharedPreferences("preToken", value);
	}

	public String getPreToken() {
		if (mPreToken == null) {
			mPreToken = getSharedPreferences().getString("preToken", null);
		}
		return mPreToken;
	}

	public void setNoPermission(final String value) {
		mNoPermissions = value;
		setSharedPreferences("no_permission", value);
	}

	public String getNopermissions() {
		if (mNoPermissions == null) {
			mNoPermissions = getSharedPreferences().getString("no_permission", null);
		}
		return mNoPermissions;
	}

	public boolean isSuccessAuth() {
		// Reads the file on every call; apply in the setter updates the in-memory map at once, so
		// a read straight after a set sees the new value.
		return getSharedPreferences().getBoolean("is_vip", false);
	}

	public boolean isRealAuthFlag() {
		return getSharedPreferences().getBoolean("real_vip", false);
	}

	public void setRealAuthFlag(boolean realAuthFlag) {
		isRealAuthFlag = realAuthFlag;
		setSharedPreferences("real_vip", realAuthFlag);
	}

	public boolean isCarAuthFlag() {
		return getSharedPreferences().getBoolean("car_vip", false);
	}

	public void setCarAuthFlag(boolean carAuthFlag) {
		isCarAuthFlag = carAuthFlag;
		setSharedPreferences("car_vip", carAuthFlag);
	}

	public boolean isRealAuthPhotoFlag() {
		return getSharedPreferences().getBoolean("rp_vip", false);
	}

	public void setRealAuthPhotoFlag(boolean realAuthPhotoFlag) {
		isRealAuthPhotoFlag = realAuthPhotoFlag;
		setSharedPreferences("rp_vip", realAuthPhotoFlag);
	}

	public boolean isCarAuthPhotoFlag() {
		return getSharedPreferences().getBoolean("cp_vip", false);
	}

	public void setCarAuthPhotoFlag(boolean carAuthPhotoFlag) {
		isCarAuthPhotoFlag = carAuthPhotoFlag;
		setSharedPreferences("cp_vip", carAuthPhotoFlag);
	}


	public void setSuccessAuth(boolean successAuth) {
		mIsSuccessAuth = successAuth;
		setSharedPreferences("is_vip", successAuth);
	}

	public int getNetworkTimeoutMilliSec() {
		// The configured value is in seconds: the default of 60 becomes 60000 ms.
		return GlobalConfigUtil.getInstance().getInt("timeoutSeconds", 60) * 1000;
	}

	/**
	 * Sets all three waybill flags together; the setters below change one flag each.
	 */
	public synchronized void setWaybillPullEnabled(final boolean isPullEnabled) {
		mIsSendCarPullEnabled = isPullEnabled;
		mIsReceiptUploadPullEnabled = isPullEnabled;
		mIsAllWaybillPullEnabled = isPullEnabled;
	}

	public synchronized void setSendCarPullEnabled(final boolean isPullEnabled) {
		mIsSendCarPullEnabled = isPullEnabled;
	}

	public synchronized void setReceiptUploadPullEnabled(final boolean isPullEnabled) {
		mIsReceiptUploadPullEnabled = isPullEnabled;
	}

	public synchronized void setAllWaybillPullEnabled(final boolean isPullEnabled) {
		mIsAllWaybillPullEnabled = isPullEnabled;
	}

	public synchronized boolean getWaybillPullEnabled(String TypeForWB) {
		// "W" selects the send-car flag and "D" the receipt-upload flag; any other value,
		// including null, falls back to the all-waybill flag.
		return "W".equals(TypeForWB) ? mIsSendCarPullEnabled
				: "D".equals(TypeForWB) ? mIsReceiptUploadPullEnabled : mIsAllWaybillPullEnabled;
	}

	public synchronized void setGoodsPullEnabled(final boolean isGoodsPullEnabled) {
		mIsGoodsPullEnabled = isGoodsPullEnabled;
	}

	public synchronized boolean getGoodsPullEnabled() {
		return mIsGoodsPullEnabled;
	}

	public boolean isWalletPullEnabled() {
		return mIsWalletPullEnabled;
	}

	public void setWalletPullEnabled(boolean walletPullEnabled) {
		mIsWalletPullEnabled = walletPullEnabled;
	}

	public synchronized void setAlreadyQuotedPullEnabled(final boolean isAlreadyQuotedPullEnabled) {
		mIsAlreadyQuotedPullEnabled = isAlreadyQuotedPullEnabled;
	}

	public synchronized boolean getAlreadyQuotedPullEnabled() {
		return mIsAlreadyQuotedPullEnabled;
	}

	public synchronized void setCardPullEnabled(final boolean isCardPullEnabled) {
		mIsCardPullEnabled = isCardPullEnabled;
	}

	public synchronized boolean getCardPullEnabled() {
		return mIsCardPullEnabled;
	}

	public synchronized void setMainTabPullEnabled(final boolean mainTabPullEnabled) {
		mIsMainTabPullEnabled = mainTabPullEnabled;
	}

	public synchronized boolean getMainTabPullEnabled() {
		return mIsMainTabPullEnabled;
	}

	public synchronized void setWalletStateUpdate(boolean updateWalletState) {
		mIsUpdateWalletState = updateWalletState;
	}

	public synchronized boolean getWalletStateUpdate() {
		return mIsUpdateWalletState;
	}

	public synchronized void setHKBStateUpdate(boolean updateHKBState) {
		mIsUpdateHKBState = updateHKBState;
	}

	public synchronized boolean getHKBStateUpdate() {
		return mIsUpdateHKBState;
	}

	public boolean isCollectionListPullEnabled() {
		return mIsCollectionListPullEnabled;
	}

	public void setCollectionListPullEnabled(boolean collectionListPullEnabled) {
		mIsCollectionListPullEnabled = collectionListPullEnabled;
	}

	public synchronized List<WayBillInfo> getWayBillInfos() {
		// Returns the live list, not a copy; changes made through this reference bypass the lock.
		return mWayBillInfos;
	}

	public synchronized void setWayBillInfos(List<WayBillInfo> wayBillInfos) {
		// Clears and refills the same list object, so references already handed out see the new
		// contents. Passing the list that getWayBillInfos returned leaves it empty, because clear
		// runs before the copy. A null argument just empties the cache.
		mWayBillInfos.clear();
		if (wayBillInfos != null) {
			for (WayBillInfo wayInfo : wayBillInfos) {
				mWayBillInfos.add(wayInfo);
			}
		}
	}

	public synchronized List<SourceOfGoodsBean1.ContentBean.DataListBean> getSourceGoodsInfos() {
		return mSourceGoodsInfos;
	}

	public synchronized void setSourceGoodsInfos(List<SourceOfGoodsBean1.ContentBean.DataListBean> sourceGoodsInfos) {
		// Same clear-then-copy rule as setWayBillInfos.
		mSourceGoodsInfos.clear();
		if (sourceGoodsInfos != null) {
			for (SourceOfGoodsBean1.ContentBean.DataListBean sourceGoodsInfo : sourceGoodsInfos) {
				mSourceGoodsInfos.add(sourceGoodsInfo);
			}
		}
	}


	public synchronized List<SourceGoodsInfo> getAlreadyQuotedList() {
		return mAlreadyQuotedList;
	}

	public synchronized void setAlreadyQuotedList(List<SourceGoodsInfo> Alreadylist) {
		// Same clear-then-copy rule as setWayBillInfos.
		mAlreadyQuotedList.clear();
		if (Alreadylist != null) {
			for (SourceGoodsInfo Alist : Alreadylist) {
				mAlreadyQuotedList.add(Alist);
			}
		}
	}

	public synchronized void setRunOnce(JSONObject jsonObject) {
		mRunOnce = jsonObject;
		if (jsonObject != null) {
			// Stored as JSON text; null deletes the key, so getRunOnce then returns null.
			getSharedPreferences().edit().putString("runOnce", jsonObject.toString()).commit();
		} else {
			getSharedPreferences().edit().remove("runOnce").commit();
		}
	}

	public synchronized JSONObject getRunOnce() {
		// If parsing fails, the error is logged and the field stays null, so the next call reads
		// and parses again.
		if (mRunOnce == null) {
			String jSonString = getSharedPreferences().getString("runOnce", null);
			if (!StringUtil.emptyString(jSonString)) {
				try {
					mRunOnce = new JSONObject(jSonString);
				} catch (JSONException e) {
					LogUtil.e(TAG, "getRunOnce: e=" + e.getMessage());
				}
			}
		}
		return mRunOnce;
	}

	public String getImagePath() {
		// The check is for emptiness, so an empty stored path is read from the instance-state file
		// again on every call.
		if (StringUtil.emptyString(mImagePath)) {
			mImagePath = getInstanceStatePreferences().getString("imagePath", "");
		}
		return mImagePath;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
		setInstanceStateSharedPreferences("imagePath", imagePath);
	}

	public String getSendCityForSourceGoods() {
		// An empty value in the field triggers a fresh read; a null set removes the key and later
		// reads return "".
		if (StringUtil.emptyString(mSendCityForSourceGoods)) {
			mSendCityForSourceGoods = getSharedPreferences().getString("sendCityForSourceGoods", "");
		}
		return mSendCityForSourceGoods;
	}

	public void setSendCityForSourceGoods(String sendCity) {
		mSendCityForSourceGoods = sendCity;
		setSharedPreferences("sendCityForSourceGoods", sendCity);
	}

	public String getArriveCityForSourceGoods() {
		if (StringUtil.emptyString(mArriveCityForSourceGoods)) {
			mArriveCityForSourceGoods = getSharedPreferences().getString("arriveCityForSourceGoods", "");
		}
		return mArriveCityForSourceGoods;
	}

	public void setArriveCityForSourceGoods(String arriveCity) {
		mArriveCityForSourceGoods = arriveCity;
		setSharedPreferences("arriveCityForSourceGoods", arriveCity);
	}

	public String getSendCityForAlreadyQuoted() {
		if (StringUtil.emptyString(mSendCityForAlreadyQuoted)) {
			mSendCityForAlreadyQuoted = getSharedPreferences().getString("sendCityForAlreadyQuoted", "");
		}
		return mSendCityForAlreadyQuoted;
	}

	public void setSendCityForAlreadyQuoted(String sendCity) {
		mSendCityForAlreadyQuoted = sendCity;
		setSharedPreferences("sendCityForAlreadyQuoted", sendCity);
	}

	public String getArriveCityForAlreadyQuoted() {
		if (StringUtil.emptyString(mArriveCityForAlreadyQuoted)) {
			mArriveCityForAlreadyQuoted = getSharedPreferences().getString("arriveCityForAlreadyQuoted", "");
		}
		return mArriveCityForAlreadyQuoted;
	}

	public void setArriveCityForAlreadyQuoted(String arriveCity) {
		mArriveCityForAlreadyQuoted = arriveCity;
		setSharedPreferences("arriveCityForAlreadyQuoted", arriveCity);
	}

	public int getWayBillTabIndex() {
		return mWayBillTabIndex;
	}

	public void setWayBillTabIndex(int index) {
		mWayBillTabIndex = index;
	}

	public void setGlobalConfig(String jsonString) {
		mGlobalConfig = jsonString;
		// apply returns before the disk write finishes; the field already holds the new text.
		getSharedPreferences().edit().putString("globalConfig", jsonString).apply();
	}

	public String getGlobalConfig() {
		if (StringUtil.emptyString(mGlobalConfig)) {
			mGlobalConfig = getSharedPreferences().getString("globalConfig", null);
		}
		return mGlobalConfig;
	}


	public boolean isWithdrawPullEnabled() {
		return mIsWithdrawPullEnabled;
	}

	public void setWithdrawPullEnabled(boolean enabled) {
		mIsWithdrawPullEnabled = enabled;
	}

	public boolean isNetWithdrawPullEnabled() {
		return mIsNetWithdrawPullEnabled;
	}

	public void setNetWithdrawPullEnabled(boolean enabled) {
		mIsNetWithdrawPullEnabled = enabled;
	}

	public static final String SEL_RECEIVER_PRIFIX = "sel_receiver_prifix";
	public static final String APP_CENTER_TOKEN =  "sel_receiver_prifix";

	public void setHaveFirstBoot() {
		setSharedPreferences("firstboot", "first++");
	}

	public String getIfFirstBoot() {
		// Reads the file on every call; it stays null until setHaveFirstBoot stores its fixed
		// marker.
		mIsFirstBoot = getSharedPreferences().getString("firstboot", null);
		return mIsFirstBoot;
	}

	public void setHaveShowPermi() {
		setSharedPreferences("firstpermission", "first++permission");
	}

	public String getHaveShowPermi() {
		// Defaults to "" rather than null, unlike getIfFirstBoot and getCurrentVerison.
		mIsFirstBoot = getSharedPreferences().getString("firstpermission", "");
		return mIsFirstBoot;
	}

	public void saveCurrentVersion(String verison) {
		setSharedPreferences("version", verison);
	}

	public String getCurrentVerison() {
		mIsFirstBoot = getSharedPreferences().getString("version", null);
		return mIsFirstBoot;
	}


	public void savelastUploadSmsTime(long timeStamp) {
		// Goes through the long overload, so a zero timestamp removes the key; the getter's
		// default of 0 then returns the same value.
		setSharedPreferences("lastuploadsmstime", timeStamp);
	}

	public long getlastUploadSmsTime() {
		long mLastTimeStamp = getSharedPreferences().getLong("lastuploadsmstime", 0L);
		return mLastTimeStamp;
	}

	public void savelastUploadCallLogTime(long timeStamp) {
		setSharedPreferences("lastuploadcalllogtime", timeStamp);
	}

	public long getlastUploadCallLogTime() {
		long mLastTimeStamp = getSharedPreferences().getLong("lastuploadcalllogtime", 0L);
		return mLastTimeStamp;
	}

	public void savelastUploadTime(long timeStamp) {
		setSharedPreferences("lastuploadtime", timeStamp);
	}

	public long getlastUploadTime() {
		long mLastTimeStamp = getSharedPreferences().getLong("lastuploadtime", 0L);
		return mLastTimeStamp;
	}

	public void saveAdsCachePath(String cacheURl) {
		setSharedPreferences("adspath", cacheURl);
	}

	public String getAdsCachePath() {
		String cachePath = getSharedPreferences().getString("adspath", "");
		return cachePath;
	}
	
	public void saveDriverCacheDate(String data) {
		setSharedPreferences("driverloandate", data);
	}

	public String getDriverCachDate() {
		String cachePath = getSharedPreferences().getString("driverloandate", "");
		return cachePath;
	}
	public String getAdsImgUrl() {
		String mAdsImg = getSharedPreferences().getString("specialloanimg", "");
		return mAdsImg;
	}

	public void saveAdsImgURL(String mAdsImg) {
		setSharedPreferences("specialloanimg", mAdsImg);
	}

	public boolean isPermiMsgDeny() {
		boolean isDeny = getSharedPreferences().getBoolean("msg_deny", false);
		return isDeny;
	}

	public void setPermiMsgDeny(boolean isTrue) {
		setSharedPreferences("msg_deny", isTrue);
	}

	public boolean isPermiCallLogDeny() {
		boolean isDeny = getSharedPreferences().getBoolean("call_log_deny", false);
		return isDeny;
	}

	public void setPermiCallLogDeny(boolean isTrue) {
		setSharedPreferences("call_log_deny", isTrue);
	}

	public boolean isPermiContactsDeny() {
		boolean isDeny = getSharedPreferences().getBoolean("contact_deny", false);
		return isDeny;
	}

	public void setPermiContactsDeny(boolean isTrue) {
		setSharedPreferences("contact_deny", isTrue);
	}

	public String getH5CacheData(String url) {
		String mH5Data = "";
		if (!StringUtil.emptyString(url)) {
			// URL keys share the main file with every other key; an empty URL returns "" without a
			// lookup.
			mH5Data = getSharedPreferences().getString(url, "");
		}
		return mH5Data;
	}
	
	public String getString(String key, String def) {		
		return getSharedPreferences().getString(key, def);
	}
	
	public void cacheH5CacheData(String url, String data) {
		// An empty URL or empty data is ignored, so this method cannot clear a cached entry.
		if (!StringUtil.emptyString(url) && !StringUtil.emptyString(data)) {
			getSharedPreferences().edit().putString(url, data).commit();
		}
	}

}
