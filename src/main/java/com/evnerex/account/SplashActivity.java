/*
 * Serves as the launch screen. On the first data load it reports the device and makes sure the H5
 * resource bundle is extracted under UtilsLibrary.WWW_PATH from assets. It then starts push, the
 * Mediator, the global config request and the splash version dialog. The bundle is extracted when
 * no manifest.json exists there, or when the version in the asset file name is newer than the one
 * in the manifest. As a MediatorPartner, retry shows a retry-or-quit dialog that reruns
 * postAction, and doTask shows the version dialog built in postAction. Storage permission results
 * for request 1001 feed back into that same version dialog.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.h5.bean.VersionConfigBean;
import com.raltevio.sdk.utils.GsonUtil;
import com.evnerex.h5.util.StringUtilH5;
import com.evnerex.h5.util.UtilsLibrary;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.mediator.GlobalConfigNetUtil;
import com.evnerex.mediator.Mediator;
import com.evnerex.mediator.MediatorPartner;
import com.evnerex.mediator.MediatorPartnerStatus;
import com.evnerex.mediator.MediatorPartnerType;
import com.evnerex.msg.GeTuiIntentService;
import com.evnerex.network.HttpUtils;
import com.evnerex.widget.VersionDialogBase;
import com.evnerex.widget.VersionDialogFactory;
import com.evnerex.widget.VersionDialogType;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * 启动页：解压H5资源包，初始化推送、全局配置并检查版本。
 */
public class SplashActivity extends BaseActivity implements MediatorPartner {

    private static final String TAG = "SplashActivity";
    /**
     * Created in postAction and null until then, so doTask and the permission handlers check it
     * before use.
     */
    private VersionDialogBase mVersionDialogBase;
    /**
     * Launch start time, set in initData before extraction and handed to the version dialog
     * factory.
     */
    private long timeMillis;
    /**
     * Keeps the work in initData to one run per instance, even if initData is called again.
     */
    private boolean mIsInitialized = false;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public boolean initFloag() {
        // True only when the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, tested by
        // masking the intent flags.
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initView() {
        // Drawing under a translucent status bar needs KitKat or later, hence the RequiresApi;
        // swipe-back is also turned off so the gesture cannot close the splash.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void initData() {
        super.initData();

        if (!mIsInitialized) {
            mIsInitialized = true;
            String did = SystemContext.getInstance().getMobile();
            /** 设备上报 */
            StatisticHandler.getInstance().onDeviceInfo(did);
            timeMillis = System.currentTimeMillis();
            InputStream is = null;
            ZipInputStream in = null;
            try {
                // The manifest marks an already extracted bundle; its absence means nothing has
                // been unpacked yet.
                File manifestFile = new File(UtilsLibrary.WWW_PATH + "/manifest.json");
                if (!manifestFile.exists()) {
                    // 本地没有H5资源时，从assets解压
                    try {
                        String fileName = StringUtilH5.getZipFileName(this, "www_", "");
                        is = getAssets().open(fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The open failure above is only logged, so a null stream here means the asset
                    // could not be read and no extraction is tried.
                    if (is != null) {
                        in = new ZipInputStream(is);
                        UtilsLibrary.unZip(this, in, UtilsLibrary.WWW_PATH, 0);
                    } else {
                        ToastUtil.showToast(this, "h5包解压失败");
                    }
                } else {
                    // A manifest that cannot be parsed returns early below, after running
                    // postAction, so push, global config and the version check still start on
                    // that path.
                    VersionConfigBean oldVersionConfig = GsonUtil.fromJsonFile(manifestFile, VersionConfigBean.class);
                    if (oldVersionConfig == null) {
                        ToastUtil.showToast(this, "h5包解压失败");
                        postAction();
                        return;
                    } else {
                        String oldName = oldVersionConfig.getVersion();
                        // An empty version in the manifest skips the comparison and leaves the
                        // existing bundle as it is.
                        if (!StringUtilH5.isEmpty(oldName)) {
                            String fileName = StringUtilH5.getZipFileName(this, "www_", "");
                            // The asset version is the piece after the first underscore: for a
                            // name such as www_2.1.0 it is 2.1.0. A name without an underscore
                            // gives one piece and is skipped.
                            String[] buildName = fileName.split("_");
                            if (buildName.length >= 2) {
                                String apkName = buildName[1];
                                // assets中的版本较新时覆盖解压
                                if (compareVersion(apkName, oldName) > 0) {
                                    is = getAssets().open(fileName);
                                    if (is != null) {
                                        in = new ZipInputStream(is);
                                        UtilsLibrary.unZip(this, in, UtilsLibrary.WWW_PATH, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed here whatever path was taken; either may still be null
                // if the asset was never opened.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether the unzip worked or not; the unparsable-manifest path above runs it
            // before returning.
            postAction();
        }
    }

    /**
     * Compares dot-separated versions segment by segment, padding the shorter one with 0, and
     * returns the first non-zero result, which is positive when a is newer. Segments are compared
     * as longs, so 1.10 beats 1.9 (10 > 9), and 1.2 equals 1.2.0. If either segment is not a
     * number, the two strings are compared lexically instead.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    protected void onResumeTask() {
    }

    private void postAction() {
        // Reached once from initData and again each time the retry button is pressed, so every
        // step here repeats on retry, including creating a new version dialog handler.
        PushManager.getInstance().initialize(getApplicationContext(), null);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
        Mediator.getInstance().init(this);
        GlobalConfigNetUtil.getGlobalConfig(this, true);
        // The returned handler is kept so doTask and the permission callbacks act on the same
        // dialog.
        mVersionDialogBase = VersionDialogFactory.
                handleVersionDialog(this, VersionDialogType.SPLASH_SCREEN_VERSION_DIALOG, this, timeMillis);
        // A leftover pre-token triggers a push-cancel request. The token is cleared only on
        // success, so after a failed request the cancel is sent again the next time postAction
        // runs.
        if (!StringUtil.emptyString(SystemContext.getInstance().getPreToken())) {
            doCancelPush();
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LOADING;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot be used to leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public MediatorPartnerType[] getMediatorPartnerTypes() {
        // These are the two steps this activity waits on through the Mediator; retry words its
        // message by the status of the version one.
        return new MediatorPartnerType[]{MediatorPartnerType.CHECK_VERSION, MediatorPartnerType.GLOBAL_CONFIG};
    }

    Dialog dialog;

    @Override
    public void retry() {
        String msg = "";
        MediatorPartnerStatus versionStatus = Mediator.getInstance().getStatus(MediatorPartnerType.CHECK_VERSION);
        // The version-check status picks the message; any other state, a null status included,
        // gets the generic server-error text.
        if (versionStatus != null && versionStatus == MediatorPartnerStatus.STATUS_FAILURE) {
            msg = "获取版本信息失败，请重试";
        } else {
            msg = "服务器异常，请稍后重试";
        }
        // The retry button dismisses the dialog and reruns postAction; the quit button finishes
        // the activity and then dismisses it.
        mDialogManager = getDialog(0, "", msg, "重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialogManager != null) {
                            mDialogManager.dismiss();
                        }
                        postAction();
                    }
                }, "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        if (mDialogManager != null) {
                            mDialogManager.dismiss();
                        }
                    }
                });
        // Not cancelable, so the user must pick retry or quit.
        mDialogManager.setCancelable(false);
        mDialogManager.show();
    }

    @Override
    public void doTask() {
        if (mVersionDialogBase != null) {
            mVersionDialogBase.showDialogOrToast();
        }
    }

    /**
     * 取消推送信息
     */
    private void doCancelPush() {
        RequestCallbackListener listener = new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "doCancelPush : onSuccess");
                // Clearing the pre-token stops postAction from sending the cancel again.
                SystemContext.getInstance().setPreToken("");
            }

            @Override
            public void onFailure(int errorcode, String failureMessage) {
                LogUtil.e(TAG, "doCancelPush : onFailure = " + failureMessage);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "doCancelPush : onNetworkError = " + errorMessage);
            }
        };
        HttpUtils.doCancelPush(this, listener, null, null, false);
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }

    @Override
    public boolean shouldCheckLocation() {
        return false;
    }

    @Override
    public boolean needCheckSdcardPermission() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // hasDeny starts true, so an empty result array counts as a full grant; the loop
                // sets it to false at the first result that is not PERMISSION_GRANTED.
                boolean hasDeny = true;
                // 存储权限请求结果：全部授予时为true
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            hasDeny = false;
                            break;
                        } else {
                            hasDeny = true;
                        }
                    }
                }
                // With storage granted, the pending update resumes and keeps the force flag of the
                // version dialog.
                if (hasDeny) {
                    if (mVersionDialogBase != null) {
                        mVersionDialogBase.update(mVersionDialogBase.isForceThis);
                    }
                } else {
                    if (mVersionDialogBase != null) {
                        // Here hasDeny is reused for the rationale flag. False leads to the prompt
                        // that sends the user to settings; true leads to a prompt that asks for
                        // the permission again.
                        hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (!hasDeny) {
                            showPermissionTipsDialog("去设置", true);
                        } else {
                            showPermissionTipsDialog("确定", false);
                        }
                    }
                }
                break;
        }
    }

    AlertDialog.Builder normalDialog;

    /**
     * Builds a non-cancelable prompt for storage access. With isSelf true, the positive button
     * opens system settings and exits the app; otherwise it reruns the storage permission check
     * for the update. The cancel button exits the app when the update is forced, and otherwise
     * calls doJumpPage.
     */
    public void showPermissionTipsDialog(String positiveText, boolean isSelf) {
        normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("为了应用正常更新，请打开存储权限");
        normalDialog.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (isSelf) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    AppManager.getInstance().appExit(SplashActivity.this);
                } else {
                    if (mVersionDialogBase != null) {
                        mVersionDialogBase.checkSdCardPermissionForUpdate(mVersionDialogBase.isForceThis);
                    }
                }
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mVersionDialogBase != null) {
                    if (mVersionDialogBase.isForceThis) {
                        AppManager.getInstance().appExit(SplashActivity.this);
                    } else {
                        mVersionDialogBase.doJumpPage();
                    }
                }
            }
        });
        normalDialog.setCancelable(false);
        // 显示
        dialog = normalDialog.show();
    }

}
