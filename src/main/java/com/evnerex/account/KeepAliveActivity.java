/*
 * Opens a window one pixel wide and one pixel high, pinned to the top-left corner of the screen.
 * Each time it comes to the foreground, it registers itself with KeepAliveManager. Every lifecycle
 * step is logged under the same tag, which makes it easy to follow when the activity is created,
 * shown, hidden and destroyed.
 */
package com.evnerex.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evnerex.service.KeepAliveManager;
import com.raltevio.sdk.utils.LogUtil;

public class KeepAliveActivity extends Activity {

    private static final String TAG = "KeepAliveActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // With LEFT | TOP gravity, the x and y offsets of 0 are measured from the top-left corner,
        // so the window sits exactly in that corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();

        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        LogUtil.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();

        // Runs on every resume, so the manager receives this instance again each time the activity
        // returns to the foreground.
        KeepAliveManager.getInstance().setAliveActivity(this);
    }

    @Override
    protected void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

}
