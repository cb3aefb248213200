package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.DriverLoanUseBean;

import java.util.List;

/**
 * 司机贷借款用途的选择列表，每行显示一种用途
 */
public class DriverLoanUseAdpater extends BaseAdapter {

    private Context mContext;
    private List<DriverLoanUseBean.ContentBean.DataListBean> mList;

    public DriverLoanUseAdpater(Context context, List<DriverLoanUseBean.ContentBean.DataListBean> list) {
        mContext = context;
        // The caller's list is kept by reference and not copied. Later changes to it show only
        // after notifyDataSetChanged.
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. That keeps getItem and getView, which index mList without a
        // check, from being called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The text is set on every call, so a reused row never keeps the
        // previous type.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_loan_use, parent, false);
        }
        TextView typeTv = (TextView) convertView.findViewById(R.id.driver_loan_use_type);
        typeTv.setText(mList.get(position).getType());
        return convertView;
    }
}
