package com.evnerex.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evnerex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟数字键盘：按键写入 setPasswordView 给定的输入框，删除键删一位
 */
public class VirtualKeyboardView extends RelativeLayout {

    private static final String KEY_NAME = "name";
    /**
     * These positions must match KeyBoardAdapter's.
     */
    private static final int POSITION_BLANK = 9;
    private static final int POSITION_DELETE = 11;

    private ArrayList<Map<String, String>> valueList = new ArrayList<>();
    private GridView gridView;
    private PasswordView mPasswordView;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_virtual_keyboard, this);
        gridView = (GridView) view.findViewById(R.id.gv_keybord);
        initValueList();
        gridView.setAdapter(new KeyBoardAdapter(context, valueList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no target set, every key does nothing.
                if (mPasswordView == null || position == POSITION_BLANK) {
                    return;
                }
                if (position == POSITION_DELETE) {
                    mPasswordView.deleteText();
                } else {
                    mPasswordView.appendText(valueList.get(position).get(KEY_NAME));
                }
            }
        });
    }

    /**
     * 按键顺序：1-9，空白，0，删除
     */
    private void initValueList() {
        // i 1-9 fill positions 0-8, i 10 the blank at 9, i 11 the "0" at 10, and i 12 the delete
        // key at 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put(KEY_NAME, String.valueOf(i));
            } else if (i == 11) {
                map.put(KEY_NAME, "0");
            } else {
                map.put(KEY_NAME, "");
            }
            valueList.add(map);
        }
    }

    /**
     * 设置按键输入的目标
     */
    public void setPasswordView(PasswordView passwordView) {
        // Null turns the keys off.
        mPasswordView = passwordView;
    }
}
