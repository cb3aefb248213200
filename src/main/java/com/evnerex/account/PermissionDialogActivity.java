/*
 * Shows a full-screen prompt for whichever of the SMS, call log and contacts read permissions are
 * not yet granted. It finishes with RESULT_OK when none are missing or the SDK level is M or
 * lower. SystemContext keeps a deny flag for each permission: initView clears the flag for granted
 * ones, onRequestPermissionsResult sets it when a denial comes with no rationale to show, and
 * initView reads it to choose between a request button with close, or a settings button alone. The
 * back key is consumed, so the page closes only through its buttons or the permission result.
 */
package com.evnerex.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kj.xanalytics.proto.XEventType;
import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialogActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int ALL_PERMISSION = 1004;

    /**
     * True when the matching permission is not granted; these are set only on SDK levels above M.
     */
    boolean mNoSMSPermission;
    boolean mNoContactsPermission;
    boolean mNoCallLogPermission;

    @Override
    protected int createView(Bundle savedInstanceState) {
        // 隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        return R.layout.activity_permisson_dialog;
    }

    @Override
    protected void initView() {

        // Sets the window to match its parent in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Collects only the missing permissions, in SMS, call log, contacts order; the request
        // button asks for exactly this list.
        final List<String> mPerList = new ArrayList<>();

        // The comparison is strictly greater than M, so M itself takes the else branch and
        // finishes with RESULT_OK.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            // 获取短信权限
            mNoSMSPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED;

            // 获取通话记录
            mNoCallLogPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED;
            // 联系人权限
            mNoContactsPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;


            if (mNoSMSPermission) {

                findViewById(R.id.per_msg).setVisibility(View.VISIBLE);
                mPerList.add(Manifest.permission.READ_SMS);
            } else {
                // A granted permission clears its stored deny flag, so if it is later revoked, the
                // page starts again from the request path.
                SystemContext.getInstance().setPermiMsgDeny(false);
            }

            if (mNoCallLogPermission) {
                findViewById(R.id.per_call_log).setVisibility(View.VISIBLE);
                mPerList.add(Manifest.permission.READ_CALL_LOG);
            } else {
                SystemContext.getInstance().setPermiCallLogDeny(false);
            }

            if (mNoContactsPermission) {
                findViewById(R.id.per_contact).setVisibility(View.VISIBLE);
                mPerList.add(Manifest.permission.READ_CONTACTS);
            } else {
                SystemContext.getInstance().setPermiContactsDeny(false);
            }

            // With nothing missing, the page returns RESULT_OK; finish() does not end this method,
            // so the lines below still run.
            if (mPerList.size() < 1) {
                setResult(RESULT_OK);
                finish();
            }

            // 是否已经提示过了
            boolean isMsgDeny  = SystemContext.getInstance().isPermiMsgDeny();
            boolean isCallLogDeny  = SystemContext.getInstance().isPermiCallLogDeny();
            boolean isContactDeny  = SystemContext.getInstance().isPermiContactsDeny();
            // If any missing permission is not yet flagged as denied, the request and close
            // buttons are shown; only when every missing one is flagged does the settings button
            // show alone. Example: SMS missing and flagged, contacts missing and not flagged gives
            // the request path.
            if ((mNoSMSPermission && !isMsgDeny)
                    || (mNoCallLogPermission && !isCallLogDeny)
                    || (mNoContactsPermission && !isContactDeny)) {
                findViewById(R.id.tv_setting).setVisibility(View.GONE);
                findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
                findViewById(R.id.close).setVisibility(View.VISIBLE);


            } else {
                findViewById(R.id.tv_setting).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_next).setVisibility(View.GONE);
                findViewById(R.id.close).setVisibility(View.GONE);
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }

        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied into an array of its own size for requestPermissions.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    String[] permArray = new String[mPerList.size()];
                    String[] permissionArray = mPerList.toArray(permArray);
                    requestPermissions(permissionArray, ALL_PERMISSION);
                } else {
                    finish();
                }
            }
        });

        // 关闭按钮
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system settings screen through the general settings action and closes
                // this page.
                Intent localIntent = new Intent("android.settings.SETTINGS");
                startActivity(localIntent);
                finish();
            }
        });
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 权限标识常量
            case ALL_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    for (int i = 0; i < grantResults.length; i++) {
                        // 只处理被拒绝的权限
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (i >= permissions.length) {
                                continue;
                            }
                            String permission = permissions[i];

                            if (StringUtil.emptyString(permission)) {
                                continue;
                            }

                            if (permissions[i].contains("READ_SMS")) {
                                // Android shows no rationale after a denial when the user chose
                                // not to be asked again; the flag set here then makes the next
                                // initView show the settings button.
                                boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS);
                                if (!hasDeny) {
                                    SystemContext.getInstance().setPermiMsgDeny(true);
                                }
                            }
                            if (permissions[i].contains("READ_CALL_LOG")) {
                                boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALL_LOG);
                                if (!hasDeny) {
                                    SystemContext.getInstance().setPermiCallLogDeny(true);
                                }
                            }
                            if (permissions[i].contains("READ_CONTACTS")) {
                                boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                                if (!hasDeny) {
                                    SystemContext.getInstance().setPermiContactsDeny(true);
                                }
                            }
                        }
                    }
                }

                // Finishes whatever the results are, without setting a result code.
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, consuming it; other keys return false without reaching
        // the superclass handler.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
