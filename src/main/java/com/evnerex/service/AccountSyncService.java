/*
 * Exposes a sync adapter to the Android sync framework through this bound service. A sync run does
 * not sync any data; each run only starts MessageService. The adapter is created in onCreate so
 * that onBind can return its binder.
 */
package com.evnerex.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.raltevio.sdk.utils.LogUtil;

public class AccountSyncService extends Service {

    private static final String TAG = "AccountSyncService";

    private SyncAdapter syncAdapter;


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        // Uses the application context so the adapter does not hold this service's context.
        // autoInitialize is true.
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The system calls onCreate before onBind, so syncAdapter is already set here.
        return syncAdapter.getSyncAdapterBinder();
    }

    private class SyncAdapter extends AbstractThreadedSyncAdapter {


        /**
         * Set up the sync adapter
         */
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            LogUtil.d(TAG, "onPerformSync");
            try {
                // Any Throwable from starting the service is caught and logged, so a refused start
                // cannot break the sync run.
                startService(new Intent(AccountSyncService.this, MessageService.class));
            } catch (Throwable e) {
                LogUtil.e(TAG, "onPerformSync: e=" + e.getMessage());
            }
        }
    }
}
