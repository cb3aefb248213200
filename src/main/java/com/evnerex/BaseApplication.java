package com.evnerex;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.evnerex.config.SystemContext;
import com.evnerex.msg.MyMsgMediator;
import com.evnerex.service.MessageService;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.ServiceAidlUtil;
import com.raltevio.sdk.network.NetworkManager;
import com.raltevio.sdk.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: sets up the network queue and the app's stores at start, and holds
 * what the screens share (the cached ad image, the permission codes, the foreground flag).
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /** true while one of the app's activities is in the foreground (BaseActivity keeps it). */
    public static boolean isAlive = false;

    private static BaseApplication sInstance;

    private static boolean sSdcardPermissionCheck = false;

    private final Map<String, Object> mAdsMap = new HashMap<>();

    private List<String> mCodeList;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        NetworkManager.getInstance().initManager(this);
        SystemContext.getInstance().init(this);
        GlobalConfigUtil.getInstance().init(this);
        MyMsgMediator.getInstance().init();
    }

    public static void enableSdcardPermissionCheck(boolean enable) {
        sSdcardPermissionCheck = enable;
    }

    /**
     * The app's cache folder on external storage, created when missing: the log SDK keeps its
     * database in its data/ (AppType: /LCKC/Cache/data for this package).
     */
    public static String getCachePath() {
        return mkdirs(new File(Environment.getExternalStorageDirectory(), "LCKC/Cache"));
    }

    /**
     * The folder of the user's own files, created when missing.
     */
    public static String getUserPath() {
        return mkdirs(new File(sInstance.getFilesDir(), "user"));
    }

    /**
     * The folder of the app's data, such as the unzipped H5 pages, created when missing.
     */
    public static String getDataPath() {
        return mkdirs(new File(sInstance.getFilesDir(), "data"));
    }

    private static String mkdirs(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "mkdirs: failed " + dir);
        }
        return dir.getPath();
    }

    public Map<String, Object> getAdsMap() {
        return mAdsMap;
    }

    public List<String> getCodeList() {
        return mCodeList;
    }

    public void setCodeList(List<String> codeList) {
        mCodeList = codeList;
    }

    /**
     * Starts MessageService and binds to it, so that ServiceAidlUtil hands its IServiceAidl on.
     */
    public void startMessageService() {
        startService(new Intent(this, MessageService.class));
        ServiceAidlUtil.getInstance().bindService(this);
    }
}
