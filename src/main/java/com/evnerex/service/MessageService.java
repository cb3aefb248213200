package com.evnerex.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.evnerex.R;
import com.evnerex.account.AccountActivity;
import com.evnerex.config.SystemContextService;
import com.evnerex.dao.GpsDAO;
import com.evnerex.data.GpsPoint;
import com.evnerex.handler.LocationHandler;
import com.evnerex.handler.LocationListener;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GpsUploader;
import com.raltevio.sdk.utils.LogUtil;

/**
 * The long-running service that GuardJobService, AccountSyncService and the app start. Through
 * IServiceAidl it keeps the mobile, token and global config in SystemContextService. It locates
 * every gps.loc seconds of that config and uploads each position with its token. It starts the
 * keep-alive parts: the guard job, the sync account and the one-pixel page while the screen is off.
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
            LocationHandler.getInstance(getApplicationContext()).updateLocationParameter();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        SystemContextService.getInstance().init(getApplicationContext());
        // GuardJobService schedules its periodic job when it is created.
        startService(new Intent(this, GuardJobService.class));
        AppUtil.addAccount(this, getString(R.string.content_authority), AccountActivity.SYNC_FREQUENCY_SEC);
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new GuardServiceReceiver(), screen);
        LocationHandler.getInstance(getApplicationContext()).startLocation();
        LocationHandler.getInstance(getApplicationContext()).getCurrentLocation(new LocationListener() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                long now = System.currentTimeMillis();
                SystemContextService service = SystemContextService.getInstance();
                service.setLastLocationDate(now);
                GpsDAO.getInstance(getApplicationContext()).addGpsPoint(new GpsPoint(now,
                        bdLocation.getLongitude(), bdLocation.getLatitude(), 0, 0));
                service.setLastUploadDate(now);
                GpsUploader.getInstance(getApplicationContext()).upload(service.getToken());
            }
        });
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
