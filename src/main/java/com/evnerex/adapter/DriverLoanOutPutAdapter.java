/*
 * Lists the driver's loan repayments, each row showing the repaid amount formatted by
 * DriverLoanNumberFormateUtil and the repayment date. appendData pages the rows: type 0 replaces
 * them, other types add after them, and both refresh the list.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.DriverLoanOutputBean;
import com.evnerex.utils.DriverLoanNumberFormateUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverLoanOutPutAdapter extends BaseAdapter {

    public List<DriverLoanOutputBean.ContentBean.DataListBean> mThisList = new ArrayList<>();

    private Context mContext;

    public DriverLoanOutPutAdapter(Context context) {
        this.mContext = context;

    }


    /**
     * Returns the field itself, so the caller shares the adapter's rows.
     */
    public List<DriverLoanOutputBean.ContentBean.DataListBean> getmThisList() {
        return mThisList;
    }

    /**
     * Replaces the list without refreshing, so notifyDataSetChanged must follow.
     */
    public void setmThisList(List<DriverLoanOutputBean.ContentBean.DataListBean> mThisList) {
        this.mThisList = mThisList;
    }


    /**
     * A null newList adds nothing but still redraws the list.
     */
    public void appendData(List<DriverLoanOutputBean.ContentBean.DataListBean> newList, int requestType) {
        if (requestType == 0) {
            mThisList.clear();
        }

        if (newList != null) {
            mThisList.addAll(newList);
        }

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mThisList.size();
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_driver_loan_output, null);
        }

        TextView mTVmount = (TextView) view.findViewById(R.id.mount);
        TextView mTVtime = (TextView) view.findViewById(R.id.time);

        mTVmount.setText(DriverLoanNumberFormateUtil.format(mThisList.get(i).getRepaidAmount()));
        mTVtime.setText(mThisList.get(i).getRepaidDate());
        return view;
    }
}
