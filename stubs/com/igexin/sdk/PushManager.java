/*
 * Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk), which Maven Central does not
 * serve. There is no push service here: the client id is made once on this device and kept in
 * its preferences; registering the app's GTIntentService hands that id to it, as the push
 * service would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "igexin_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * @param userPushService the SDK's own push service class, or null for its default
     */
    public void initialize(Context context, Class<?> userPushService) {
        getClientid(context);
    }

    /**
     * Starts the app's service with the client id, which calls its onReceiveClientId.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
        context.startService(intent);
    }

    /**
     * @return this device's client id, made on the first call and the same afterwards
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
