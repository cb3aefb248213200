package com.evnerex.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnerex.R;

/**
 * 车牌号省份键盘：选中省份简称后，接着弹出字母数字键盘（NumLetterKeyBoardPopupWindow）
 * 输入其余部分，确认后整个车牌号写入给定的 TextView；provinceOnly 时只写入省份简称（其余部分由调用方自己的输入框输入）
 */
public class KeyBoardPopupWindow extends PopupWindow {

    /**
     * The grid shows this array, and the click position indexes into it. Order and content must
     * stay in step.
     */
    private static final String[] PROVINCES = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑",
            "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "川",
            "贵", "云", "渝", "藏", "陕", "甘", "青", "宁", "新"};

    private Context mContext;
    private TextView mEditText;
    private boolean mProvinceOnly;

    public KeyBoardPopupWindow(Context context, TextView editText, boolean provinceOnly) {
        this(context, editText);
        // This is set after the chained constructor returns. It still takes effect because the
        // click listener reads it at click time.
        mProvinceOnly = provinceOnly;
    }

    public KeyBoardPopupWindow(Context context, TextView editText) {
        super(context);
        mContext = context;
        mEditText = editText;
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_province_keyboard, null);
        setContentView(popupView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key and outside touches.
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        // 有背景时点外部或返回键可关闭
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.keyboard_bg)));

        GridView gridView = (GridView) popupView.findViewById(R.id.province_grid);
        gridView.setAdapter(new ArrayAdapter<>(context, R.layout.item_keyboard, R.id.text, PROVINCES));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Close this keyboard before opening the next, so only one keyboard is shown at a
                // time.
                dismiss();
                if (mProvinceOnly) {
                    mEditText.setText(PROVINCES[position]);
                    return;
                }
                NumLetterKeyBoardPopupWindow numLetterWindow =
                        new NumLetterKeyBoardPopupWindow(mContext, mEditText, PROVINCES[position]);
                // mEditText only provides the window to attach to. Gravity.BOTTOM places the
                // keyboard at the bottom of that window.
                numLetterWindow.showAtLocation(mEditText, Gravity.BOTTOM, 0, 0);
            }
        });
        popupView.findViewById(R.id.province_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
