package com.evnerex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.BaseAdapter;

import com.evnerex.bean.WayBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单列表适配器的基类：持有运单数据，子类只负责 getView。
 * typeface 是金额、日期等数字使用的字体
 */
public abstract class AbstractWayBillAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Never reassigned. setData and appendData change this same list, so the list returned by
     * getData stays the live one.
     */
    protected List<WayBillInfo> mData = new ArrayList<>();
    protected Typeface typeface;

    public AbstractWayBillAdapter(Context context) {
        mContext = context;
        typeface = Typeface.DEFAULT_BOLD;
    }

    /**
     * 替换全部数据
     */
    public void setData(List<WayBillInfo> data) {
        // Passing null clears the list, so setData(null) empties the screen.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void appendData(List<WayBillInfo> data) {
        // Passing null adds nothing but still notifies the view.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 当前的数据（同一个列表，不是副本）
     */
    public List<WayBillInfo> getData() {
        // Changes made through this reference bypass notifyDataSetChanged. The caller must call
        // it.
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it is not stable across setData or appendData.
        return position;
    }
}
