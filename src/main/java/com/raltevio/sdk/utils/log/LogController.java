/*
 * Keeps one shared instance that collects runtime and crash logs, packs them into zip files and
 * queues those files for upload. init must run first, because every later step reads the parameter
 * store it opens and the cache path it saves. After that, initLogCollection starts capture, and
 * initLogUpload builds the upload queue, reloads saved file paths, watches the network and submits
 * any crash log left from before. handleLogMessage applies a JSON rule message and schedules
 * periodic runtime zipping on the main thread. Each zip path flows through handlePath into the
 * path set, the store and the queue, then out to the callback listener, whose result returns
 * through onFileUploadSuccess or onFileUploadFailure.
 */
package com.raltevio.sdk.utils.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.raltevio.sdk.utils.AsyncTaskUtil;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.VersionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc: 日志收集处理类
 */
public class LogController {

    private final static String TAG = "LogController";

    /**
     * Both are appended to cachePath, so any path built before init has set cachePath starts with
     * "null".
     */
    private final static String LOG_DIR = "/file";
    private final static String DB_DIR = "/data";

    private Context context;
    private LogDBHandler logDBHandler;
    private String cachePath;
    private LogControllerCallbackListener callbackListener;
    /**
     * Becomes true only when handleLogMessage finds a rule for this platform and appId; no method
     * shown here sets it back to false.
     */
    private boolean isRuntimeLog = false;
    /**
     * Collection period in milliseconds. It stays 0 until a rule message arrives, and
     * handleRuntimeLog does nothing while it is 0.
     */
    private long intervalTime;
    private long maxDayTime;
    /**
     * Holds the latest network state from the callbacks. When false, uploadLogFile re-queues files
     * instead of handing them to the listener.
     */
    private boolean isWifiState = false;
    //起始版本
    private int startVersion;
    //结束版本
    private int endVersion;
    //指定版本列表
    private int[] versions;

    /**
     * Rules whose id differs from this value are ignored. initLogUpload replaces it with the
     * stored "appId", or 1 if none is stored.
     */
    private int appId = 0;
    /**
     * In-memory copy of the zip paths still waiting for upload, kept in step with the store's path
     * table.
     */
    private Set<String> logPaths;
    /**
     * Until initLogUpload sets this, handleLogMessage ignores every message.
     */
    private boolean isLogUploadInitialized = false;
    private boolean isReceiverRegistered = false;
    private AsyncTaskUtil<String> asyncTaskUtil;
    /**
     * Bound to the main looper, so uploadRunnable and all runtime collection run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * handleRuntimeLog posts this runnable again with intervalTime, so one run keeps the cycle
     * going for as long as runtime logging is on.
     */
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            //循环执行，间隔执行运行日志和闪退日志上传动作
            handleRuntimeLog();
            handleCrashLog();
        }
    };

    /**
     * The holder class is loaded on first call, so the instance is built lazily, and the JVM's
     * class initialisation makes that happen once.
     */
    public static LogController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final LogController INSTANCE = new LogController();
    }

    private LogController() {
    }

    /**
     * The change listener makes every later change to the stored parameters re-read "logFilter"
     * into LogUtil.
     */
    @SuppressLint("MissingPermission")
    public void init(@NonNull Context context, String cachePath) {
        LogUtil.d(TAG, "init");
        this.context = context;
        this.cachePath = cachePath;
        logDBHandler = LogDBHandler.getInstance();
        logDBHandler.init(context);
        logDBHandler.registerOnParamDataChangedCallbackListener(new LogDBHandler.LogDataChangedListener() {
            @Override
            public void onChange() {
                //设置最新的等级
                updateLogLevel();
            }
        });
        updateLogLevel();
    }

    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // The receiver is unregistered here only if registerNetworkListener has registered it.
        if (context != null && isReceiverRegistered) {
            context.unregisterReceiver(LogMessageReceiver.getInstance());
            isReceiverRegistered = false;
        }
    }

    /**
     * Needs init first: initRuntime and initCrash both use cachePath and context, and the crash
     * path comes from the store.
     */
    public void initLogCollection() {
        LogUtil.d(TAG, "initLogCollection");
        initRuntime();
        initCrash();
    }

    /**
     * 初始化日志上传
     */
    public void initLogUpload() {
        LogUtil.d(TAG, "initLogUpload");
        isLogUploadInitialized = true;
        if (asyncTaskUtil == null) {
            asyncTaskUtil = new AsyncTaskUtil<>();
            asyncTaskUtil.setCallbackListener(new AsyncTaskUtil.TaskCallbackListener<String>() {
                @Override
                public void onNewTask(String path) {
                    uploadLogFile(path);
                }
            });
        }

        // Read before any rule message is handled, so the rules in handleLogMessage are matched
        // against the stored id.
        appId = NumberUtil.parseInt(logDBHandler.queryParam("appId", "1"));
        initNetworkListener();
        initLogPaths();
        // A crash file written in an earlier run sits at the saved crash path, so it can be zipped
        // and queued here right away.
        handleCrashLog();
    }

    /**
     * 初始化Runtime数据库操作类路径
     */
    private void initRuntime() {
        String dbPath = cachePath + DB_DIR;
        // A failed directory creation is only logged; start-up goes on.
        boolean isOk = FileUtil.createDirectory(dbPath);
        LogUtil.d(TAG, "initRuntime: isOk=" + isOk);
        // The context gives each log its app version code, which the upload rules filter on.
        RuntimeLogCatchHandler.getInstance().init(context);
        RuntimeLogCatchHandler.getInstance().init();
    }

    /**
     * 初始化闪退日志收集
     */
    private void initCrash() {
        LogUtil.d(TAG, "initCrash");
        // The crash file path is saved in the store, so the file written after a crash is found
        // again on the next start.
        CrashLogCatchHandler.getInstance().init(context, getCrashLogFilePath());
    }

    /**
     * 初始化专门的网络监听
     */
    @SuppressLint("MissingPermission")
    private void initNetworkListener() {
        LogUtil.d(TAG, "initNetworkListener");
        try {
            // On API 21 and later a NetworkCallback tracks connectivity. Older versions, or any
            // exception on the callback route, fall back to the broadcast receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest networkRequest = new NetworkRequest.Builder()
                        .build();
                connectivityManager.requestNetwork(networkRequest, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // The request adds no transport type, so the state follows whatever
                        // network the request matches, not Wi-Fi alone.
                        setWifiState(true);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        setWifiState(false);
                    }
                });
            } else {
                registerNetworkListener();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "initNetworkListener: e=" + e.getMessage());
            registerNetworkListener();
        }
    }

    private void registerNetworkListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(LogMessageReceiver.getInstance(), filter);
        // Marks the receiver for destroy, which unregisters only what this method registered.
        isReceiverRegistered = true;
    }

    /**
     * 初始化日志文件路径表
     */
    private void initLogPaths() {
        // Relies on queryAllPath returning a set and never null, since size() is called on it
        // straight away.
        logPaths = logDBHandler.queryAllPath();
        LogUtil.d(TAG, "initLogPaths: logPaths.size=" + logPaths.size());
        for (String path : logPaths) {
            if (asyncTaskUtil != null) {
                // Queues every path saved by an earlier run, so files not yet uploaded are tried
                // again.
                asyncTaskUtil.addTask(path);
            }
        }
    }


    /**
     * 初始化参数，并尝试收集运行时日志
     */
    public void handleLogMessage(JSONObject jsonObject) {
        if (isLogUploadInitialized) {
            try {
                if (jsonObject != null) {
                    //收集频率
                    intervalTime = jsonObject.optInt("intval", LogConfigUtil.LOG_DEFAULT_INTERVAL_MIN) * 60 * 1000L;
                    LogUtil.d(TAG, "handleLogMessage: intervalTime=" + intervalTime);

                    int minNum = jsonObject.optInt("minNum", LogConfigUtil.LOG_MIN_NUM_VALUE);
                    // Only stored here; this class never reads it back.
                    logDBHandler.insertOrUpdateParam("minNum", minNum + "");

                    //日志清理时间
                    maxDayTime = jsonObject.optInt("maxDay", LogConfigUtil.LOG_MAX_DAY_VALUE) * 24 * 60 * 60 * 1000L;
                    LogUtil.d(TAG, "handleLogMessage: maxDay=" + maxDayTime);

                    //区间上传，高32位为起始规则
                    JSONArray vs = jsonObject.optJSONArray("vs");
                    if (vs != null) {
                        for (int i = 0; i < vs.length(); i++) {
                            long versionValue = vs.optLong(i);//取不到时默认0
                            // The arithmetic shift gives the high 32 bits as the start rule. The
                            // end rule below is looked up from the whole value, unmasked.
                            LogRuleBean startBean = LogConfigUtil.getLogRule(versionValue >> 32);
                            // Each matching entry overwrites startVersion, endVersion and the
                            // level, so the last matching entry in "vs" wins. If the end rule is
                            // null, endVersion keeps its earlier value.
                            if (startBean != null && startBean.getPlatform() == LogConfigUtil.LOG_PLATFORM_ANDROID && startBean.getId() == appId) {
                                isRuntimeLog = true;

                                //取出起始版本
                                LogUtil.d(TAG, "handleLogMessage: startBean=" + startBean.toString());
                                startVersion = startBean.getVersion();

                                //取出结束版本
                                LogRuleBean endBean = LogConfigUtil.getLogRule(versionValue);
                                if (endBean != null) {
                                    LogUtil.d(TAG, "handleLogMessage: endBean=" + endBean.toString());
                                    endVersion = endBean.getVersion();
                                }

                                String logLevel = LogConfigUtil.formatLogLevel(startBean.getLevel());
                                LogUtil.setLogLevel(logLevel);
                                // The level is also saved, so updateLogLevel restores it after a
                                // restart.
                                logDBHandler.insertOrUpdateParam("logFilter", logLevel);
                            }
                        }
                    }

                    //精确上传，用于存在两个版本需要不同等级日志的情况
                    JSONArray versionArray = jsonObject.optJSONArray("v");
                    // versions is replaced only when "v" is non-empty. It can become an empty
                    // array if no entry matches, and it stays null if "v" never arrives.
                    if (versionArray != null && versionArray.length() > 0) {
                        List<Integer> versionList = new ArrayList<>();
                        for (int i = 0; i < versionArray.length(); i++) {
                            LogRuleBean logRuleBean = LogConfigUtil.getLogRule(versionArray.optLong(i));
                            if (logRuleBean != null && logRuleBean.getPlatform() == LogConfigUtil.LOG_PLATFORM_ANDROID && logRuleBean.getId() == appId) {
                                versionList.add(logRuleBean.getVersion());
                                isRuntimeLog = true;
                            }
                        }

                        versions = new int[versionList.size()];
                        for (int i = 0; i < versionList.size(); i++) {
                            Integer version = versionList.get(i);
                            if (version != null) {
                                versions[i] = version;
                            }
                        }
                    }

                    if (isRuntimeLog) {
                        //开启日志，才开始收集
                        long lastTime = NumberUtil.parseLong(logDBHandler.queryParam("uploadLogTime", "0"));
                        long nowTime = System.currentTimeMillis();
                        long lastInterval = nowTime - lastTime;
                        LogUtil.d(TAG, "handleLogMessage: lastInterval(ms)=" + lastInterval);
                        // Removing any pending run first stops repeated rule messages from
                        // stacking several timers.
                        handler.removeCallbacks(uploadRunnable);
                        if (lastInterval < intervalTime) {
                            //未到收集时间，设置到计时器
                            handler.postDelayed(uploadRunnable, intervalTime - lastInterval);
                            return;
                        } else {
                            //已经达到或超过收集周期，马上执行收集动作
                            handleRuntimeLog();
                        }
                    }
                }

                //检查是否需要清理日志
                if (DateUtil.isTimeBeforeCurrent(NumberUtil.parseLong(
                        logDBHandler.queryParam("logLastCleanDate", "0")))) {
                    LogManager.getInstance().getRuntimeLogger().deleteLogByDate(maxDayTime);
                    logDBHandler.insertOrUpdateParam("logLastCleanDate", System.currentTimeMillis() + "");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "handleLogMessage: e=" + e.getMessage());
            }
        }
    }

    /**
     * 设置最新的等级
     */
    private void updateLogLevel() {
        if (logDBHandler != null) {
            // With nothing stored, the level falls back to "E".
            String logFilter = logDBHandler.queryParam("logFilter", "E");
            LogUtil.setLogLevel(logFilter);
        }
    }

    /**
     * 运行时日志文件获得
     */
    private void handleRuntimeLog() {
        LogUtil.d(TAG, "handleRuntimeLog");
        // The time is saved and the next run posted before zipping starts, so a zip failure or
        // exception does not stop the cycle.
        if (isRuntimeLog && intervalTime != 0 && logDBHandler != null && handler != null) {
            //保存日志收集的最新时间值
            logDBHandler.insertOrUpdateParam("uploadLogTime", System.currentTimeMillis() + "");
            //下一个收集周期到来
            handler.postDelayed(uploadRunnable, intervalTime);
            //执行日志收集动作
            try {
                RuntimeLogger runtimeLogger = LogManager.getInstance().getRuntimeLogger();
                // Each run gets a new "r_" plus millis file. If the directory can't be made, an
                // empty path is passed.
                runtimeLogger.init(context, getRuntimeLogFilePath());
                runtimeLogger.setZipFile(getRuntimeZipFilePath(VersionUtil.getAppVersionCode(context) + ""));
                runtimeLogger.setZipName(System.currentTimeMillis() + "");
                runtimeLogger.setCallbackListener(new LogManager.LogFileCallbackListener() {
                    @Override
                    public void onSuccess(String path) {
                        handlePath(path);
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtil.d(TAG, "RuntimeLog: onFailure: message=" + message);
                    }
                });
                // versions may be null and endVersion 0 if no rule has set them.
                runtimeLogger.getRuntimeLogZipFile(versions, startVersion, endVersion, true);
            } catch (Exception e) {
                LogUtil.e(TAG, "handleRuntimeLog: e=" + e.getMessage());
            }
        }
    }

    /**
     * 闪退日志文件获得
     */
    private void handleCrashLog() {
        String path = getCrashLogFilePath();
        // The path is always created and saved in the store. This check means a zip is made only
        // once a crash file has actually been written there.
        if (!StringUtil.emptyString(path) && FileUtil.isFileExists(path) && logDBHandler != null) {
            CrashLogger crashLogger = LogManager.getInstance().getCrashLogger();
            crashLogger.setZipFile(getCrashZipFilePath(VersionUtil.getAppVersionCode(context) + ""));
            crashLogger.setZipName(System.currentTimeMillis() + "");
            crashLogger.setCallbackListener(new LogManager.LogFileCallbackListener() {
                @Override
                public void onSuccess(String path) {
                    handlePath(path);
                    //闪退日志只需要收集一次，这里清空收集的闪退日志的缓存文件路径
                    if (logDBHandler != null) {
                        // Clearing the saved path makes the next getCrashLogFilePath create a
                        // fresh "c_" path, so the same crash is not sent twice.
                        logDBHandler.insertOrUpdateParam("crashLogSavePath", "");
                    }
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.d(TAG, "CrashLog: onFailure: message=" + message);
                }
            });
            crashLogger.getCrashLogZipFile();
        }
    }

    /**
     * 将文件路径添加到文件路径表
     */
    private void handlePath(String path) {
        // An empty path is dropped. The set removes duplicate paths, but the store and the queue
        // each get an entry for every call.
        if (!StringUtil.emptyString(path)) {
            if (logPaths == null) {
                logPaths = new HashSet<>();
            }
            logPaths.add(path);
            if (logDBHandler != null) {
                logDBHandler.insertLogPath(StringUtil.safeString(path));
            }

            if (asyncTaskUtil != null) {
                asyncTaskUtil.addTask(path);//入队列，异步顺序执行文件上传
            }
        }
    }

    /**
     * 开始上传日志文件
     */
    private void uploadLogFile(String path) {
        File file = new File(StringUtil.safeTrimString(path));
        // A missing, non-regular or empty file can't be uploaded, so it is removed from the set
        // and the store. setWaiting(false) then lets the queue move on, since no upload result
        // will arrive for it.
        if (!file.exists() || !file.isFile() || file.length() == 0) {
            file.delete();
            if (logPaths != null) {
                logPaths.remove(path);
            }
            if (logDBHandler != null) {
                logDBHandler.deletePathByPath(path);
            }
            if (asyncTaskUtil != null) {
                asyncTaskUtil.setWaiting(false);//置立即执行状态
            }
            return;
        }

        if (!isWifiState) {
            if (asyncTaskUtil != null) {
                // Without a network the path goes back into the queue, so it is tried again later.
                asyncTaskUtil.addTask(path);
            }
        } else if (callbackListener != null) {
            // The listener does the upload, and its result must come back through
            // onFileUploadSuccess or onFileUploadFailure. With no listener set, a valid file is
            // neither sent nor re-queued.
            callbackListener.uploadLogFile(path);
        }
    }

    /**
     * 记录当前Wifi状态
     */
    public void setWifiState(boolean isWifiState) {
        LogUtil.d(TAG, "setWifiState: wifiState=" + isWifiState);
        this.isWifiState = isWifiState;
        if (asyncTaskUtil != null) {
            // The queue's waiting flag is the reverse of the network state, so tasks wait while
            // offline.
            asyncTaskUtil.setWaiting(!isWifiState);
        }
    }

    /**
     * 获取运行时日志文件路径
     */
    private String getRuntimeLogFilePath() {
        String path = "";
        try {
            String dirPath = cachePath + LOG_DIR;
            boolean isOk = FileUtil.createDirectory(dirPath);
            if (isOk) {
                // Every call makes a new name, so each collection run writes a separate file.
                path = dirPath + "/r_" + System.currentTimeMillis();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getRuntimeLogFilePath: e=" + e.getMessage());
        }

        return path;
    }

    /**
     * 获取crash日志文件路径
     */
    private String getCrashLogFilePath() {
        String path = "";
        try {
            // A saved path is reused across runs. A new one is built and saved only when none is
            // stored, and an empty path is saved if the directory fails.
            path = logDBHandler.queryParam("crashLogSavePath", "");
            if (StringUtil.emptyString(path)) {
                String dirPath = cachePath + LOG_DIR;
                boolean isOk = FileUtil.createDirectory(dirPath);
                if (isOk) {
                    path = dirPath + "/c_" + System.currentTimeMillis();
                } else {
                    path = "";
                }

                logDBHandler.insertOrUpdateParam("crashLogSavePath", path);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCrashLogFilePath: e=" + e.getMessage());
        }

        return path;
    }

    /**
     * 获取日志压缩文件路径
     */
    private String getLogZipFilePath(String logPrefix, String appVersion) {
        // The zip name joins appId, prefix, "a", app version, a timestamp and the stored mobile
        // value ("0" if unset), using LogConfigUtil's format.
        String mobile = logDBHandler.queryParam("mobile", "0");
        String platform = "a";// a: android
        String zipName = LogConfigUtil.formatLogZipFileName(appId, logPrefix, platform, appVersion,
                DateUtil.getTimestampFromStart(), mobile);

        String path = "";
        try {
            String dirPath = cachePath + LOG_DIR;
            boolean isOk = FileUtil.createDirectory(dirPath);
            if (isOk) {
                path = dirPath + "/" + zipName;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getLogZipFilePath: e=" + e.getMessage());
        }

        return path;
    }

    /**
     * 获取运行时日志压缩文件路径
     */
    private String getRuntimeZipFilePath(String appVersion) {
        // The "r" and "c" prefixes tell runtime and crash zips apart, in the same way as the "r_"
        // and "c_" raw files.
        return getLogZipFilePath("r", appVersion);
    }

    /**
     * 获取闪退日志压缩文件路径
     */
    private String getCrashZipFilePath(String appVersion) {
        return getLogZipFilePath("c", appVersion);
    }

    /**
     * 日志文件上传成功回调
     */
    public void onFileUploadSuccess(Map<String, String> pathMap) {
        // Only non-empty paths are deleted from disk, but every value, empty or not, is removed
        // from the set and the store.
        for (String path : pathMap.values()) {
            if (!StringUtil.emptyString(path)) {
                FileUtil.deleteFileOrDirectory(new File(path));
            }
            if (logPaths != null) {
                logPaths.remove(path);
            }
            if (logDBHandler != null) {
                logDBHandler.deletePathByPath(path);
            }
        }

        if (asyncTaskUtil != null) {
            asyncTaskUtil.setWaiting(false);//直接执行下一个任务
        }
    }

    /**
     * 日志文件上传失败回调
     */
    public void onFileUploadFailure() {
        if (asyncTaskUtil != null) {
            asyncTaskUtil.setWaiting(false);//直接执行下一个任务
        }
    }

    /**
     * Called before init, the id lives only in memory, and initLogUpload then overwrites it with
     * the stored value. Called after, it changes rule matching for later messages.
     */
    public void setAppId(int appId) {
        this.appId = appId;
        if (logDBHandler != null) {
            logDBHandler.insertOrUpdateParam("appId", appId + "");
        }
    }

    /**
     * The value is read into each zip file name. Before init it is dropped, because logDBHandler
     * is null.
     */
    public void setMobile(String mobile) {
        if (logDBHandler != null) {
            logDBHandler.insertOrUpdateParam("mobile", mobile);
        }
    }

    public void setCallbackListener(LogControllerCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * The host app implements this to upload the file at the given path.
     */
    public interface LogControllerCallbackListener {
        /**
         * 有新的文件需要上传回调
         */
        void uploadLogFile(String path);
    }

}
