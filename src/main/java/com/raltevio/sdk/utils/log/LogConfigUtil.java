/*
 * Holds the log module's parameter keys and defaults, maps package names to database folders, and
 * decodes a packed pattern value into a LogRuleBean. getLogRule uses masks to cut platform, app
 * id, level and a three-part version out of one long. getDBPath picks the folder for a package by
 * prefix. getPlatform and getMobile read stored parameters, passing a default to queryParam and
 * returning fixed values when there is no store.
 */
package com.raltevio.sdk.utils.log;

import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

class LogConfigUtil {

    public static final String NETWORK_STATE = "networkState";
    /**
     * 日志相关常理数据
     */
    static final int LOG_PLATFORM_ANDROID = 0;
    static final String LOG_PLATFORM_ANDROID_NAME = "a";
    static final String LOG_LEVEL_FILTER_DEFAULT_VALUE = "E";
    static final String LOG_CATCH_INFO_KEY = "log";
    static final String LOG_LEVEL_FILTER = "logFilter";
    static final String LOG_VERSION_SPECIFY_KEY = "v";
    static final String LOG_USER_MOBILE_DEFAULT_VALUE = "0";
    static final String CRASH_LOG_SAVE_PATH = "crashLogSavePath";
    static final String LOG_USER_MOBILE_KEY = "mobile";
    /**
     * 上报日志默认间隔周期（分钟）
     */
    static final int LOG_DEFAULT_INTERVAL_MIN = 24 * 60;
    static final int DEFAULT_APP_ID = 1;
    static final String LOG_APP_ID_KEY = "appId";
    static final String LAST_LOG_UPLOAD_TIME = "uploadLogTime";
    /**
     * 最多日志日期周期和数量阈值
     */
    static final String LOG_MAX_DAY_KEY = "maxDay";
    static final int LOG_MAX_DAY_VALUE = 7;
    static final String LOG_MIN_NUM_KEY = "minNum";
    static final int LOG_MIN_NUM_VALUE = 200;
    /**
     * 日志上传服务端参数
     */
    static final String LOG_INTERVAL_KEY = "intval";
    static final String LOG_VERSION_SECTION_KEY = "vs";
    static final int LOG_VERSION_START_VALUE = 10000;
    static final int LOG_VERSION_END_VALUE = 999999;
    static final String LOG_LAST_CLEAN_DATE_KEY = "logLastCleanDate";

    /**
     * 日志上传服务端PATTERN字段位操作掩码
     */
    private static final long LOG_MASK_RESERVED = 0x80000000;
    private static final long LOG_MASK_PLATFORM = 0x40000000;
    private static final long LOG_MASK_APP_ID = 0x38000000;
    private static final long LOG_MASK_LOG_LEVEL = 0x7_000_000;
    private static final long LOG_MASK_VERSION_MAJOR = 0xff0000;
    private static final long LOG_MASK_VERSION_MINOR = 0xff00;
    private static final long LOG_MASK_VERSION_BUILD = 0xff;

    /**
     * Double-brace initialization fills the map from both AppType entries when the class loads.
     */
    static final HashMap<String, String> PATH_MATCH = new HashMap<String, String>() {

        {
            put(AppType.APP_TYPE_LCKC.getPackageName(), AppType.APP_TYPE_LCKC.getDbPath());
            put(AppType.APP_TYPE_LCGC.getPackageName(), AppType.APP_TYPE_LCGC.getDbPath());
        }
    };

    /**
     * 文件名：应用ID、类型、平台、版本、时间戳、手机号
     *
     * @param id
     *         应用Id
     * @param type
     *         类型
     * @param platform
     *         平台
     * @param version
     *         版本
     * @param timeStamp
     *         时间戳
     * @param mobile
     *         手机号
     * @return 文件名
     */
    static String formatLogZipFileName(int id, String type, String platform, String version, long timeStamp, String mobile) {
        // Only dashes separate the parts: 1, "E", "a", "10203", 1500, "0" gives "1Ea10203-1500-0".
        return id + type + platform + version + "-" + timeStamp + "-" + mobile;
    }

    /**
     * 返回日志过滤器规则
     *
     * @param patternValue
     *         过滤器数值
     * @return 日志过滤规则对象
     */
    static LogRuleBean getLogRule(long patternValue) {
        LogRuleBean rule = null;
        // Zero means no rule and yields null, which callers have to check.
        if (patternValue != 0) {
            rule = new LogRuleBean();
            //平台
            int platform = (int) ((LOG_MASK_PLATFORM & patternValue) >> 30);
            //应用ID
            int id = (int) ((LOG_MASK_APP_ID & patternValue) >> 27);
            //日志级别
            int level = (int) ((LOG_MASK_LOG_LEVEL & patternValue) >> 24);
            //版本自动拼接后返回
            int major = (int) ((LOG_MASK_VERSION_MAJOR & patternValue) >> 16);
            int minor = (int) ((LOG_MASK_VERSION_MINOR & patternValue) >> 8);
            int build = (int) (LOG_MASK_VERSION_BUILD & patternValue);
            // Each part is padded to two digits, so 1, 2, 3 becomes "010203" and parses to 10203;
            // a part above 99, such as 255, adds a third digit.
            int version = NumberUtil.parseInt(String.format(Locale.CHINA, "%02d%02d%02d", major, minor, build));
            rule.setPlatform(platform);
            rule.setId(id);
            rule.setLevel(level);
            rule.setVersion(version);
        }
        return rule;
    }

    /**
     * 格式化日志等级
     *
     * @param logLevel
     *         日志等级
     * @return 日志等级简写
     */
    static String formatLogLevel(int logLevel) {
        String level;
        // Maps 0–4 to V, D, I, W and E; any other number also gives E.
        switch (logLevel) {
            case 0: {
                level = "V";
                break;
            }
            case 1: {
                level = "D";
                break;
            }
            case 2: {
                level = "I";
                break;
            }
            case 3: {
                level = "W";
                break;
            }
            case 4: {
                level = "E";
                break;
            }
            default: {
                level = "E";
                break;
            }
        }
        return level;
    }

    static String getDBPath(String packageName) {
        String path = "";
        Set<String> strings = PATH_MATCH.keySet();
        for (String key : strings) {
            // Prefix match, so a name like com.evnerex.debug also matches. If several keys match,
            // the last one iterated wins, and HashMap order is unspecified.
            if (StringUtil.safeString(packageName).startsWith(key)) {
                path = PATH_MATCH.get(key);
            }
        }
        // When no key matches, the initial empty string is returned.
        return StringUtil.safeString(path);
    }

    static String getPlatform(LogDBHandler logDBHandler) {
        if (logDBHandler == null) {
            return "";
        }

        //标记APP类型信息
        String appId = logDBHandler.queryParam(LOG_APP_ID_KEY, String.valueOf(DEFAULT_APP_ID));
        // A stored id equal to the default 1 gives the first name; any other value gives the
        // second.
        return String.valueOf(DEFAULT_APP_ID).equals(appId) ? "lckache" : "lcguanche";
    }

    static String getMobile(LogDBHandler logDBHandler) {
        if (logDBHandler == null) {
            return LOG_USER_MOBILE_DEFAULT_VALUE;
        }

        // "0" is both the default for queryParam and the value returned when there is no store.
        return logDBHandler.queryParam(LOG_USER_MOBILE_KEY, LOG_USER_MOBILE_DEFAULT_VALUE);
    }

}
