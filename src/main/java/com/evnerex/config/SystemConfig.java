/*
 * Gathers string constants used with SharedPreferences: two file names, then a run of key strings.
 * Each is only text, so a stored value is found again only by the exact string it was saved under,
 * and changing a value here leaves earlier data under the old text. Every string in the class is
 * distinct, so no two constants point at the same entry.
 */
package com.evnerex.config;

/**系统常量
 * 
 */
public class SystemConfig {

	//SharedPreferences文件主名称
	public static final String SHAREDPREFERENCES_NAME_GLOBAL_SERVICE = "com.evnerex.service";
	/**
	 * These values are SharedPreferences file names, separate from the key names further down.
	 * Renaming one opens a new, empty file, so values stored earlier are no longer found.
	 * com.evnerex and com.evnerex.service are two different files.
	 */
	public static final String SHAREDPREFERENCES_NAME_GLOBAL = "com.evnerex";
	/**
	 * Shares the SHAREDPREFERENCES_ prefix of the two file names above, but nothing in this class
	 * fixes whether this string or the next names a file or a key; their callers decide, so check
	 * them before changing either value.
	 */
	public static final String SHAREDPREFERENCES_INSTANCE_STATE = "instanceState";
	public static final String SHAREDPREFERENCES_RUN_ONCE = "runOnce";

	/**首次启动 **/
	public static final String SHAREDPREFERRENCE_FIRST_BOOT = "firstboot";

	/** 当前用户id */
	public static final String SHAREDPREFERRENCE_USERID = "userId";
	
	/** 当前用户名 */
	public static final String SHAREDPREFERRENCE_USER_NAME = "userName";

	/** 当前用户token */
	public static final String SHAREDPREFERRENCE_NAME_TOKEN = "token";

	/** 之前的用户token */
	public static final String SHAREDPREFERRENCE_PRETOKEN = "preToken";
	
	/** 初审时间 **/
	public static final String SHAREDPREFERRENCE_INITIALTIME = "initialTime";
	
	//SharedPreferences文件
	public static final String SHAREDPREFERRENCE_NAME_GLOBAL_CONFIG = "globalConfig";
	/**
	 * Like globalConfig above, these five are plain strings; whether they serve as file names or
	 * as keys is decided where they are passed to SharedPreferences.
	 */
	public static final String SHAREDPREFERRENCE_NAME_IMAGE_PATH = "imagePath";
	/**
	 * The source-goods pair and the already-quoted pair use four different strings, so cities
	 * saved through one pair are not read back through the other.
	 */
	public static final String SHAREDPREFERRENCE_NAME_ARRIVE_CITY_FOR_SOURCE_GOODS = "arriveCityForSourceGoods";
	public static final String SHAREDPREFERRENCE_NAME_SEND_CITY_FOR_SOURCE_GOODS = "sendCityForSourceGoods";
	public static final String SHAREDPREFERRENCE_NAME_ARRIVE_CITY_FOR_ALREADY_QUOTED = "arriveCityForAlreadyQuoted";
	public static final String SHAREDPREFERRENCE_NAME_SEND_CITY_FOR_ALREADY_QUOTED = "sendCityForAlreadyQuoted";
	/** 当前安装版本 */
	public final static String SHAREDPREFERRENCE_CURRENT_VERISON = "version";

	/** 当前手机号 */
	public final static String SHAREDPREFERRENCE_NAME_MOBILE = "mobile";


	/** 当前选择的广告路径 */
	public final static String SHAREDPREFERRENCE_ADS_PATH = "adspath";

	/** 是否为vip */
	public final static String SHAREDPREFERRENCE_VIP = "is_vip";

	/** 实名认证vip */
	public final static String SHAREDPREFERRENCE_REAL_VIP = "real_vip";

	/** 定损vip */
	public final static String SHAREDPREFERRENCE_CAR_VIP = "car_vip";
	/** 车辆拍照vip */
	public final static String SHAREDPREFERRENCE_CAR_PHOTO_VIP = "cp_vip";
	/** 实名认证拍照vip */
	public final static String SHAREDPREFERRENCE_REAL_PHOTO_VIP = "rp_vip";

	/** 专业贷款驾驶证缓存时间 */
	public final static String SHAREDPREFERRENCE_DRIVERLOAN_CACHE_DATE = "driverloandate";

	/**专项贷款驾驶证缓存头像*/
	public final static String SPECIALLOANADIMG = "specialloanimg";
	/** 首次显示权限提示  */
	public final static String SHAREDPREFERRENCE_FIRST_SHOW_PERMI = "firstpermission";

	/** 最后上传联系人时间 **/
	public static final String SHAREDPREFERRENCE_LAST_UPLOAD_TIME = "lastuploadtime";
	/** 最后上传通话记录时间 **/
	public static final String SHAREDPREFERRENCE_LAST_UPLOAD_CALL_LOG_TIME = "lastuploadcalllogtime";
	/** 最后上传短信时间 **/
	public static final String SHAREDPREFERRENCE_LAST_UPLOAD_SMS_TIME = "lastuploadsmstime";

	/** 无权限列表 **/
	public static final String SHAREDPREFERRENCE_NO_PERMISSION_LIST = "no_permission";

	/** 钱包是否开通 **/
	public static final String SHAREDPREFERRENCE_WALLET = "isKaitongWallet";

	/** 电话本补录 **/
	public static final String PERMISSION_CONTACTS_DENY = "contact_deny";

	/** 通话记录补录 **/
	public static final String PERMISSION_CALL_LOG_DENY = "call_log_deny";

	/** 短信补录 **/
	public static final String PERMISSION_MSG_DENY = "msg_deny";
}
