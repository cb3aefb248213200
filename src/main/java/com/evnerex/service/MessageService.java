package com.evnerex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evnerex.config.SystemContextService;
import com.raltevio.sdk.utils.LogUtil;

/**
 * The long-running service that GuardJobService, AccountSyncService and the app start. Through
 * IServiceAidl it keeps the mobile, token and global config in SystemContextService.
 */
public class MessageService extends Service {

    private static final String TAG = "MessageService";

    private final IServiceAidl.Stub mBinder = new IServiceAidl.Stub() {
        @Override
        public void setMobile(String mobile) {
            SystemContextService.getInstance().setMobile(mobile);
        }

        @Override
        public void setToken(String token) {
            SystemContextService.getInstance().setToken(token);
        }

        @Override
        public void setGlobalConfig(String globalConfig) {
            SystemContextService.getInstance().setGlobalConfig(globalConfig);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        SystemContextService.getInstance().init(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
