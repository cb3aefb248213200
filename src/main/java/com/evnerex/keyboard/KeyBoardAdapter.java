package com.evnerex.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数字键盘的适配器：十二个键，0-8 为 1-9，9 为空白键，10 为 0，11 为删除键。
 * 每个键的文字取自 map 的 "name"
 */
public class KeyBoardAdapter extends BaseAdapter {

    private static final String KEY_NAME = "name";
    /**
     * These positions must match VirtualKeyboardView's.
     */
    private static final int POSITION_BLANK = 9;
    private static final int POSITION_DELETE = 11;

    private Context mContext;
    private ArrayList<Map<String, String>> valueList;

    public KeyBoardAdapter(Context mContext, ArrayList<Map<String, String>> valueList) {
        this.mContext = mContext;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        // Expects the 12 entries VirtualKeyboardView builds; fewer would make positions 9 and 11
        // wrong.
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_virtual_keyboard, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.btnKey = (TextView) convertView.findViewById(R.id.btn_keys);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Views are recycled, so text and background are set on every call.
        if (position == POSITION_DELETE) {
            viewHolder.btnKey.setText(R.string.keyboard_delete);
            viewHolder.btnKey.setBackgroundResource(R.drawable.keyboard_func_key_bg);
        } else if (position == POSITION_BLANK) {
            viewHolder.btnKey.setText("");
            viewHolder.btnKey.setBackgroundResource(R.drawable.keyboard_func_key_bg);
        } else {
            viewHolder.btnKey.setText(valueList.get(position).get(KEY_NAME));
            viewHolder.btnKey.setBackgroundResource(R.drawable.keyboard_key_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView btnKey;
    }
}
