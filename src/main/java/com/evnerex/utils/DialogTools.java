package com.evnerex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.StringUtil;

/**
 * Prompt dialogs: an optional icon and title, a message and one or two buttons. The buttons only
 * run their listener; the listener dismisses the dialog when it wants to. The dialog is returned
 * unshown.
 */
public class DialogTools {

    /**
     * 单按钮提示框; isLayoutCenter centres the message, otherwise it starts at the left.
     */
    public static Dialog createDialog(Context context, int drawableRes, String title, String message,
                                      String btnName, View.OnClickListener onClickListener,
                                      boolean isLayoutCenter) {
        // A null negative name hides the second button.
        return build(context, drawableRes, title, message, btnName, onClickListener, null, null,
                isLayoutCenter);
    }

    /**
     * 双按钮提示框, message centred.
     */
    public static Dialog createDialog(Context context, int drawableRes, String title, String message,
                                      String btnPositiveName, View.OnClickListener onClickListenerPositive,
                                      String btnNegativeName, View.OnClickListener onClickListenerNegative) {
        return build(context, drawableRes, title, message, btnPositiveName, onClickListenerPositive,
                btnNegativeName, onClickListenerNegative, true);
    }

    /**
     * The same as the two-button form above, but the caller chooses the message alignment.
     */
    public static Dialog createDialog(Context context, int drawableRes, String title, String message,
                                      String btnPositiveName, View.OnClickListener onClickListenerPositive,
                                      String btnNegativeName, View.OnClickListener onClickListenerNegative,
                                      boolean isLayoutCenter) {
        return build(context, drawableRes, title, message, btnPositiveName, onClickListenerPositive,
                btnNegativeName, onClickListenerNegative, isLayoutCenter);
    }

    /**
     * 双按钮提示框 without icon or title.
     */
    public static Dialog createDialogTowButton(Context context, String message,
                                               String btnPositiveName, View.OnClickListener onClickListenerPositive,
                                               String btnNegativeName, View.OnClickListener onClickListenerNegative) {
        // A drawable of 0 and a null title hide the icon and the title.
        return build(context, 0, null, message, btnPositiveName, onClickListenerPositive,
                btnNegativeName, onClickListenerNegative, true);
    }

    /**
     * Shows the given explanation layout (change-phone help) as a dialog; a tap closes it.
     */
    public static void ShowChangePhoneAlertDialog(Activity activity, int layoutRes) {
        showLayoutDialog(activity, layoutRes);
    }

    /**
     * Shows the given notice layout as a dialog; a tap closes it.
     */
    public static void ShowNoticeAlertDialog(Activity activity, int layoutRes) {
        showLayoutDialog(activity, layoutRes);
    }

    /**
     * Unlike build, this dialog is shown at once, and a tap on the layout or outside it closes it.
     */
    private static void showLayoutDialog(Activity activity, int layoutRes) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static Dialog build(Context context, int drawableRes, String title, String message,
                                String btnPositiveName, View.OnClickListener onClickListenerPositive,
                                String btnNegativeName, View.OnClickListener onClickListenerNegative,
                                boolean isLayoutCenter) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, or Android throws when the feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tools, null);

        ImageView icon = (ImageView) view.findViewById(R.id.dialog_tools_icon);
        // 0 is no resource, so the icon is hidden instead of loaded.
        if (drawableRes != 0) {
            icon.setImageResource(drawableRes);
        } else {
            icon.setVisibility(View.GONE);
        }

        TextView titleTxt = (TextView) view.findViewById(R.id.dialog_tools_title);
        // A title that StringUtil.emptyString counts as empty hides the title view.
        if (!StringUtil.emptyString(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
        }

        TextView messageTxt = (TextView) view.findViewById(R.id.dialog_tools_message);
        messageTxt.setText(message);
        messageTxt.setGravity(isLayoutCenter ? Gravity.CENTER : Gravity.START);

        // The positive button is always shown. A tap on it leaves the dialog open unless its
        // listener dismisses it.
        Button positive = (Button) view.findViewById(R.id.dialog_tools_positive);
        positive.setText(btnPositiveName);
        positive.setOnClickListener(onClickListenerPositive);

        Button negative = (Button) view.findViewById(R.id.dialog_tools_negative);
        // Only a null name hides this button; an empty string still shows a blank one.
        if (btnNegativeName != null) {
            negative.setText(btnNegativeName);
            negative.setOnClickListener(onClickListenerNegative);
        } else {
            negative.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        // The back key and outside touches cannot close it. It closes only through a button
        // listener.
        dialog.setCancelable(false);
        return dialog;
    }
}
