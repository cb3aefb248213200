/*
 * Fills in the inherited VersionDialogBase fields for version-check outcomes shown at splash time.
 * An unreleased or already-latest version stays silent, with neither a dialog nor a toast. A
 * failed request or network error yields a dialog offering RETRY or EXIT. Updates show only the
 * server version, offering UPDATE with REMIND_LATER, or FORCE_UPDATE with EXIT.
 */
package com.evnerex.widget;

import com.evnerex.base.BaseActivity;
import com.evnerex.mediator.MediatorPartner;

public class SplashScreenVersionDialog extends VersionDialogBase {

    protected SplashScreenVersionDialog(BaseActivity activity,
                                        MediatorPartner     mediatorPartner) {
        // Delegates with a time of 0.
        this(activity, mediatorPartner, 0);
    }

    protected SplashScreenVersionDialog(BaseActivity activity,
                                        MediatorPartner     mediatorPartner,
                                        long                time) {
        super(activity, mediatorPartner, time);

        // Set after the base constructor, and opposite to the settings variant, which sets false.
        mIsJump = true;
    }

    @Override
    public void onRequestFailed() {
        mShowDialog = true;
        mMsg        = "获取版本信息失败，请重试";
        mOk         = VersionDialogActionType.RETRY;
        mCancel     = VersionDialogActionType.EXIT;
        mShowToast  = false;
    }

    @Override
    public void onUnreleasedVersion() {
        // The message and actions are left unassigned because no dialog is requested.
        mShowDialog = false;
        mShowToast  = false;
    }

    @Override
    public void onLatestVersion(String localVersionName) {
        mShowDialog = false;
        mShowToast  = false;
    }

    @Override
    public void onNeedUpdate(String localVersionName, String serverVersionName) {
        mShowDialog = true;
        // Example: server version "2.1.0" gives the message "V.2.1.0". The local version is not
        // shown.
        mMsg        = "V." + serverVersionName;
        mOk         = VersionDialogActionType.UPDATE;
        mCancel     = VersionDialogActionType.REMIND_LATER;
        mShowToast  = false;
    }

    @Override
    public void onNeedForcedUpdate(String localVersionName, String serverVersionName) {
        mShowDialog = true;
        mMsg        = "V." + serverVersionName;
        mOk         = VersionDialogActionType.FORCE_UPDATE;
        mCancel     = VersionDialogActionType.EXIT;
        mShowToast  = false;
    }

    @Override
    protected void onNetworkConnectionsError() {
        mShowDialog = true;
        mMsg        = "网络不给力，请稍后重试";
        mOk         = VersionDialogActionType.RETRY;
        mCancel     = VersionDialogActionType.EXIT;
        mShowToast  = false;
    }

    /**
     * Reflects only the last outcome callback that ran. Before any callback, it holds whatever the
     * base class set.
     */
    public boolean isShowDialog() {
        return mShowDialog;
    }
}
