/*
 * A bottom-anchored, full-width dialog for editing a short watermark text. The field is prefilled
 * unless the given tips equal the default string resource. Each edit reports the text, or the
 * default when the field is empty, through ComfrimClick.onTextChange and updates a count label out
 * of 20; the confirm button passes the final text to onComfirmClick. On show it opens the soft
 * keyboard and registers a global layout listener on the host activity's decor view. That listener
 * dismisses the dialog when the hidden gap shrinks, and reshows it while the gap holds unless
 * confirm already closed it; any dismissal hides the keyboard.
 */
package com.evnerex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.utils.MyInputManager;
import com.raltevio.sdk.utils.LogUtil;

/**
 * 自定义真机水印底部输入框
 */

public class BottomInputDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private Activity context;
    private ComfrimClick onComfirmClick;
    private EditText tipsInputEt;
    private String inputString;
    private String defaultCameraTips;
    private TextView inputControlTv;
    /**
     * Set when confirm closes the dialog so the layout listener stops reshowing it; reset to false
     * on every show.
     */
    private boolean isDismiss;

    public BottomInputDialog(@NonNull Activity context, ComfrimClick comfrimClick, String tips) {
        super(context, R.style.DialogTheme);
        this.context = context;
        inputString = tips;
        onComfirmClick = comfrimClick;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bottom_input, null);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager wm = dialogWindow.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Full display width with no decor padding, so the panel spans the screen edge to edge at
        // the bottom.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        setContentView(view);

        setCanceledOnTouchOutside(true);
        defaultCameraTips = getContext().getResources().getString(R.string.input_water_camera_tips);
        tipsInputEt = (EditText) findViewById(R.id.tipsInputEt);
        // The default tips text is not copied into the field, which stays empty; otherwise the
        // cursor is placed after the given text.
        if (!defaultCameraTips.equals(inputString)) {
            tipsInputEt.setText(inputString);
            tipsInputEt.setSelection(inputString.length());
        }
        findViewById(R.id.comfirmTv).setOnClickListener(this);
        findViewById(R.id.delIv).setOnClickListener(this);
        inputControlTv = (TextView) findViewById(R.id.inputControlTv);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyInputManager.hideKeyBoard(context);
            }
        });
        tipsInputEt.addTextChangedListener(this);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog here, and returning false also lets the normal key
                // handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                LogUtil.i("inputlog", "keyCode = " + keyCode + "event = " + event.toString());
                return false;
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isDismiss = false;
                // Resetting to the sentinel means the first layout pass after showing records a
                // baseline height rather than dismissing.
                keyboardHeight = -1000;
                MyInputManager.showKeyBoard(context);
                final View decorView = context.getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirmTv: //确定
                if (onComfirmClick != null) {
                    onComfirmClick.onComfirmClick(tipsInputEt.getText().toString());
                }
                dismiss();
                isDismiss = true;
                break;
            case R.id.delIv: //清空
                tipsInputEt.setText("");
                break;
        }
    }

    /**
     * Last measured gap, in pixels, between the decor view's bottom and the visible frame; -1000
     * means nothing has been measured since the last show.
     */
    int keyboardHeight = -1000;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            int len = s.toString().length();
            if (len > 0) {
                onComfirmClick.onTextChange(s.toString());
                // The label shows the character count against 20, e.g. typing "abc" gives "3/20";
                // this method only displays the count.
                inputControlTv.setText(len + "/20");
            } else {
                onComfirmClick.onTextChange(defaultCameraTips);
                inputControlTv.setText("0/20");
            }

        } else {
            onComfirmClick.onTextChange(defaultCameraTips);
            inputControlTv.setText("0/20");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface ComfrimClick {
        void onComfirmClick(String sign);

        void onTextChange(String change);
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    // The gap is the part of the window below the visible frame, typically covered
                    // by the soft keyboard; e.g. a decor bottom of 1920 and a visible bottom of
                    // 1200 give 720.
                    int heightDiff = decorView.getBottom() - r.bottom;
                    LogUtil.i("inputlog", "decorView.getBottom()" + decorView.getBottom() + ",r.bottom" + r.bottom + "heightDiff" + heightDiff);
                    // A gap smaller than the last one means the keyboard was lowered, so the
                    // dialog closes and the listener unregisters itself; keyboardHeight is not
                    // updated in this branch.
                    if (heightDiff < keyboardHeight) {
                        BottomInputDialog.this.dismiss();
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        LogUtil.i("inputlog", "isShow() = " + isShowing());
                        // While the gap holds or grows, a dialog that was closed some other way,
                        // such as by back, is shown again unless confirm set isDismiss.
                        if (!isDismiss && !isShowing()) {
                            show();
                        }
                        keyboardHeight = heightDiff;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
