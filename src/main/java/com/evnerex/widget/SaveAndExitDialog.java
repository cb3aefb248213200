/*
 * Abstract dialog base that puts a subclass-built view into its window. The view-taking
 * constructor uses the given view, while the context-only constructor inflates the layout id
 * returned by createView. Both call initView before setting the window content, and subclasses
 * reach the registered LeaveMeetingDialogListener through the protected field.
 */
package com.evnerex.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnerex.R;

public abstract class SaveAndExitDialog extends Dialog{

    private View v;
    protected LeaveMeetingDialogListener onLeaveMeetingDialogListener;
    /**
     * This constructor and the theme-id one set no content and call neither createView nor
     * initView.
     */
    public SaveAndExitDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SaveAndExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SaveAndExitDialog(@NonNull Context context , View view) {
        super(context, R.style.dialogstyle);
        this.v = view;
        // initView runs inside the base constructor, before the subclass constructor body and
        // field initializers, so subclass fields it reads are not yet assigned.
        initView(v);
        getWindow().setContentView(v);
    }

    TextView tv_from_local, tv_take_photo, tv_exit;

    public SaveAndExitDialog(Context context) {
        super(context , R.style.dialogstyle);
        // createView is also called during base construction, so it must return the layout id
        // without relying on subclass field values.
        this.v= LayoutInflater.from(context).inflate(createView(), null);
        initView(v);
        getWindow().setContentView(v);
    }

    public abstract int createView();

    public abstract void initView(View v);

    public void setLeaveMeetingDialogListener(LeaveMeetingDialogListener leaveMeetingDialogListener){
        this.onLeaveMeetingDialogListener = leaveMeetingDialogListener;
    }
}
