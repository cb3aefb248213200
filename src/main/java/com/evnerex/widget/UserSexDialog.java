/*
 * Shows a dialog built from dialog_user_sex and routes taps on its four text views to the
 * inherited onLeaveMeetingDialogListener. The listener receives the tapped view and must tell the
 * options apart by view id.
 */
package com.evnerex.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evnerex.R;

/**
 * 用户修改性别对话框
 */
public class UserSexDialog extends SaveAndExitDialog implements View.OnClickListener{
    public UserSexDialog(Context context) {
        super(context);
    }

    public UserSexDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int createView() {
        return R.layout.dialog_user_sex;
    }

    @Override
    public void initView(View layout) {
        // The four ids are looked up without a null check, so the layout must contain every one of
        // them.
        TextView manTv = (TextView) layout.findViewById(R.id.tv_dialog_van);
        TextView womanTV = (TextView) layout.findViewById(R.id.tv_dialog_high_sided_car);
        TextView secretTv = (TextView) layout.findViewById(R.id.tv_dialog_flatcar);
        TextView exittTv = (TextView) layout.findViewById(R.id.tv_exit_dialog_other);

        manTv.setOnClickListener(this);
        womanTV.setOnClickListener(this);
        secretTv.setOnClickListener(this);
        exittTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is assigned.
        if (null != onLeaveMeetingDialogListener) {
            onLeaveMeetingDialogListener.onClick(v);
        }
    }
}
