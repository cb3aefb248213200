package com.evnerex.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evnerex.config.SystemContext;
import com.evnerex.service.IServiceAidl;
import com.evnerex.service.MessageService;
import com.raltevio.sdk.utils.LogUtil;

/**
 * Binds to MessageService and holds its IServiceAidl; null until the service is connected.
 */
public class ServiceAidlUtil {

    private static final String TAG = "ServiceAidlUtil";

    private IServiceAidl mServiceAidl;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, "onServiceConnected");
            // In the same process this is the service object itself; otherwise it is a proxy.
            mServiceAidl = IServiceAidl.Stub.asInterface(service);
            // The app's settings so far reach the service, which binds later than they are set.
            if (mServiceAidl != null) {
                SystemContext context = SystemContext.getInstance();
                try {
                    // One RemoteException skips the calls after it, so the later settings may not
                    // reach the service.
                    mServiceAidl.setMobile(context.getMobile());
                    mServiceAidl.setToken(context.getToken());
                    mServiceAidl.setGlobalConfig(context.getGlobalConfig());
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onServiceConnected: e=" + e.getMessage());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "onServiceDisconnected");
            // With BIND_AUTO_CREATE the system reconnects when the service restarts, and
            // onServiceConnected pushes the settings again.
            mServiceAidl = null;
        }
    };

    private ServiceAidlUtil() {
    }

    /**
     * The holder class builds the instance on the first getInstance, and class initialisation
     * keeps this thread-safe.
     */
    private static class SingletonHolder {
        static final ServiceAidlUtil INSTANCE = new ServiceAidlUtil();
    }

    public static ServiceAidlUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void bindService(Context context) {
        // Returns before the connection exists; getServiceAidl stays null until
        // onServiceConnected.
        context.bindService(new Intent(context, MessageService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public IServiceAidl getServiceAidl() {
        return mServiceAidl;
    }
}
