/*
 * Fills in the fields of VersionDialogBase for each version-check outcome: the message or toast
 * text, the OK and cancel action types, and the dialog and toast flags. Only the forced-update
 * case sets mShowDialog to true, and every callback here sets mShowToast to false.
 */
package com.evnerex.widget;

import com.evnerex.base.BaseActivity;
import com.evnerex.mediator.MediatorPartner;

/**
 * <b> 功能描述：global版本对象 </b>
 */

public class GlobleVersionDialog extends VersionDialogBase {

    protected GlobleVersionDialog(BaseActivity activity , MediatorPartner mediatorPartner) {
        super(activity , mediatorPartner);
        // Cleared at construction; no method in this class sets it again.
        mIsJump = false;
    }

    /**
     * 获取版本号失败（请求失败）
     */
    @Override
    public void onRequestFailed() {
        mShowDialog = false ;
        mShowToast = false ;
        mToast = "获取版本号失败";
    }

    /**
     * 未发布版本
     */
    @Override
    public void onUnreleasedVersion () {
        mShowDialog = false ;
        mMsg = "当前软件未发布！";
        mOk = VersionDialogActionType.OK ;
        mCancel = VersionDialogActionType.NULL;
        mShowToast = false ;
    }

    /**
     * 最新版本
     */
    @Override
    public void onLatestVersion(String localVersionName) {
        mShowDialog = false ;
        mMsg = "当前软件已经是最新版本了！\n（版本号：" + localVersionName + "）";
        mOk = VersionDialogActionType.OK ;
        mCancel = VersionDialogActionType.NULL;
        mShowToast = false ;
    }

    /**
     * 需要更新（可不更新）
     */
    @Override
    public void onNeedUpdate(String localVersionName, String serverVersionName) {
        mShowDialog = false ;
        mMsg = "当前软件版本为 " + localVersionName + "，最新版本为 " + serverVersionName;
        // The optional update pairs UPDATE with SETTING_REMIND_LATER, while the forced case below
        // pairs FORCE_UPDATE with EXIT.
        mOk = VersionDialogActionType.UPDATE ;
        mCancel = VersionDialogActionType.SETTING_REMIND_LATER;
        mShowToast = false ;
    }

    /**
     * 强制更新（不更新，退出程序）
     */
    @Override
    public void onNeedForcedUpdate(String localVersionName, String serverVersionName) {
        mShowDialog = true ;
        mMsg = "当前软件版本为 " + localVersionName + "，最新版本为 " + serverVersionName;
        mOk = VersionDialogActionType.FORCE_UPDATE ;
        mCancel = VersionDialogActionType.EXIT;
        mShowToast = false ;
    }

    /**
     * 网络异常
     */
    @Override
    protected void onNetworkConnectionsError() {
        mShowDialog = false ;
        mShowToast = false ;
        // A network error gets the same toast text and flags as a failed request.
        mToast = "获取版本号失败";
    }

}
