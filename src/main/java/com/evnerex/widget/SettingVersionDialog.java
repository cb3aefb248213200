/*
 * Fills in the dialog fields inherited from VersionDialogBase for each version-check outcome on
 * the settings screen. Request failures and network errors produce only a toast. An unreleased or
 * already-latest version produces a message dialog with an OK action and no cancel action. An
 * available update offers UPDATE with SETTING_REMIND_LATER, and a forced one offers FORCE_UPDATE
 * with EXIT.
 */
package com.evnerex.widget;

import com.evnerex.base.BaseActivity;
import com.evnerex.mediator.MediatorPartner;

public class SettingVersionDialog extends VersionDialogBase {

    protected SettingVersionDialog(BaseActivity activity,
                                   MediatorPartner     mediatorPartner) {
        super(activity, mediatorPartner);

        // Assigned after super returns, so it replaces whatever the base constructor left. The
        // splash variant sets true instead.
        mIsJump = false;
    }

    @Override
    public void  onRequestFailed()  {
        mShowDialog = false;
        mShowToast  = true;
        mToast      = "获取版本号失败";
    }

    @Override
    public void onUnreleasedVersion() {
        mShowDialog = true;
        mMsg        = "当前软件未发布！";
        mOk         = VersionDialogActionType.OK;
        // NULL carries an empty label, unlike every other action.
        mCancel     = VersionDialogActionType.NULL;
        mShowToast  = false;
    }

    @Override
    public void onLatestVersion(String localVersionName) {
        mShowDialog = true;
        mMsg        = "当前软件已经是最新版本了！\n（版本号：" + localVersionName + "）";
        mOk         = VersionDialogActionType.OK;
        mCancel     = VersionDialogActionType.NULL;
        mShowToast  = false;
    }

    @Override
    public void onNeedUpdate(String localVersionName, String serverVersionName) {
        mShowDialog = true;
        // Example: local "1.0" and server "1.2" give "当前软件版本为 1.0，最新版本为 1.2".
        mMsg        = "当前软件版本为 " + localVersionName + "，最新版本为 " + serverVersionName;
        mOk         = VersionDialogActionType.UPDATE;
        mCancel     = VersionDialogActionType.SETTING_REMIND_LATER;
        mShowToast  = false;
    }

    @Override
    public void onNeedForcedUpdate(String localVersionName, String serverVersionName) {
        mShowDialog = true;
        mMsg        = "当前软件版本为 " + localVersionName + "，最新版本为 " + serverVersionName;
        mOk         = VersionDialogActionType.FORCE_UPDATE;
        mCancel     = VersionDialogActionType.EXIT;
        mShowToast  = false;
    }

    @Override
    protected void onNetworkConnectionsError() {
        // A network error is handled exactly like onRequestFailed, with the same toast and no
        // dialog.
        mShowDialog = false;
        mShowToast  = true;
        mToast      = "获取版本号失败";
    }
}
