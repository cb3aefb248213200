/*
 * Builds a bottom dialog that shows one icon-and-label item for each permission flag passed in,
 * and reports the outcome through OnCommitListener. showAdsDialog counts the true flags. Below
 * two, it calls skip without showing anything; otherwise it shows the dialog and calls commit when
 * the next button is tapped. Each geInstance call builds a fresh manager bound to the given
 * Activity.
 */
package com.evnerex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;

public class PermissionSuggestDialogManager {

    private Activity mContext;
    /**
     * Overwritten by every geInstance call, so it only ever holds the latest manager.
     */
    private static PermissionSuggestDialogManager permissionSuggestDialogManager;
    /**
     * Held per instance, so the guard in showAdsDialog only prevents a second dialog from the same
     * manager.
     */
    Dialog dialog = null;
    OnCommitListener onCommitListener;

    /**
     * A threshold on the number of true flags, not on the number of items shown.
     */
    private int MIN_PEMISSION_NUM = 2;//最少必须有几个权限  才会显示弹窗  给用户提示权限

    private PermissionSuggestDialogManager(Activity context) {
        mContext = context;
    }

    public PermissionSuggestDialogManager.OnCommitListener getOnCommitListener() {
        return onCommitListener;
    }

    public void setOnCommitListener(PermissionSuggestDialogManager.OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public static PermissionSuggestDialogManager geInstance(Activity context) {
        permissionSuggestDialogManager = new PermissionSuggestDialogManager(context);

        return permissionSuggestDialogManager;
    }

    public void showAdsDialog(final boolean replyMsgPermission, boolean replyCallLogPermission, boolean replyContactsPermission, boolean relyLocation, boolean replySdCard, final OnCommitListener onCommitListener) {
        // If this manager's dialog is already showing, the call does nothing, and neither skip nor
        // commit is called.
        if (dialog==null||!dialog.isShowing()) {
            setOnCommitListener(onCommitListener);
            // Created before the count check, so in the skip case an unshown dialog is kept. The
            // next call then passes the guard because that dialog is not showing.
            dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
            View view = View.inflate(mContext, R.layout.item_dialog_pemission_suggest, null);
            int mShouldReplyNum = 0;//应该回复的权限数
            LinearLayout mLineTop = (LinearLayout) view.findViewById(R.id.line_permission_top);

            if (relyLocation) {
                mShouldReplyNum++;
                View mLocationView = gainPermissionItem("位置信息", R.mipmap.icon_permission_location);
                mLineTop.addView(mLocationView);
            }
            if (replySdCard) {
                mShouldReplyNum++;
                View mSdCardView = gainPermissionItem("存储空间", R.mipmap.icon_permission_sdcard);
                mLineTop.addView(mSdCardView);
            }

            if (replyMsgPermission) {
                mShouldReplyNum++;
                View mMsgView = gainPermissionItem("短信记录", R.mipmap.icon_permission_msg);
                mLineTop.addView(mMsgView);
            }
            if (replyCallLogPermission) {
                mShouldReplyNum++;
                View mCallLogview = gainPermissionItem("通话记录", R.mipmap.icon_permission_call_log);
                // Location, storage and SMS items are always added, but call log and contacts are
                // added only while the row has at most two children, so the row never exceeds
                // three items. For example, with location, storage and SMS already shown, call log
                // is counted but not shown.
                if (mLineTop.getChildCount() <= 2) {
                    mLineTop.addView(mCallLogview);
                }
            }
            if (replyContactsPermission) {
                mShouldReplyNum++;
                View mContactsLogiew = gainPermissionItem("通讯录访问", R.mipmap.icon_permission_contacts);
                if (mLineTop.getChildCount() <= 2) {
                    mLineTop.addView(mContactsLogiew);
                }
            }
            // mShouldReplyNum counts every true flag, shown or not.
            if (mShouldReplyNum < MIN_PEMISSION_NUM) {
                if (onCommitListener != null) {
                    // skip runs synchronously, before showAdsDialog returns.
                    onCommitListener.skip();
                }
            } else {
                view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the listener passed to this call, which setOnCommitListener also
                        // stored; commit runs before the dialog closes.
                        if (onCommitListener != null) {
                            onCommitListener.commit();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(view);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height, pinned
                // to the bottom by the gravity above.
                lp.width = -1;
                lp.height = -2;
                // Removes the decor view's padding so the content fills the full width set here.
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(lp);
                // A finishing Activity gets no dialog, and in that case neither callback ever
                // fires.
                if (mContext != null && !mContext.isFinishing()) {
                    dialog.show();

                }
            }
        }
    }

    /**
     * Zero width with weight 1 splits the row's width equally between its items.
     */
    public View gainPermissionItem(String mPermssionName,int mipId){
        View mPermissionView = LayoutInflater.from(mContext).inflate(R.layout.item_permission_name, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        ImageView mIVmsg = (ImageView) mPermissionView.findViewById(R.id.imageview);
        TextView mTVname = (TextView) mPermissionView.findViewById(R.id.text);
        mIVmsg.setBackgroundDrawable(mContext.getResources().getDrawable(mipId));
        mTVname.setText(mPermssionName);
        mPermissionView.setLayoutParams(params);
        return mPermissionView;
    }


    public interface OnCommitListener {
        void commit();
        void skip();
    }
}
