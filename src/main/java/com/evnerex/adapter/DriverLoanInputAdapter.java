/*
 * Lists the driver's loan applications with amount, date and a status label. appendData is the
 * paging entry point: request type 0 replaces the rows, any other value adds after them, and both
 * refresh the list. The status string picks the label and color, and only a loan in use with a
 * positive current instalment shows the extra amount line.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.DriverLoanInputBean;
import com.evnerex.utils.DriverLoanNumberFormateUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverLoanInputAdapter extends BaseAdapter {

    public List<DriverLoanInputBean.ContentBean.DataListBean> mThisList = new ArrayList<>();

    private Context mContext;

    public DriverLoanInputAdapter(Context context) {
        this.mContext = context;

    }


    /**
     * Never returns null: a null field yields a fresh empty list that is not stored back in the
     * field.
     */
    public List<DriverLoanInputBean.ContentBean.DataListBean> getmThisList() {
        return mThisList == null ? new ArrayList<>() : mThisList;
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setmThisList(List<DriverLoanInputBean.ContentBean.DataListBean> mThisList) {
        this.mThisList = mThisList;
    }


    /**
     * Example: a first page with type 0 and 10 items leaves 10 rows, and a following call with
     * type 1 and 10 more gives 20. A null newList still refreshes.
     */
    public void appendData(List<DriverLoanInputBean.ContentBean.DataListBean> newList, int requestType) {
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_special_loan_input, null);
        }

        TextView mTvStatus = (TextView) view.findViewById(R.id.status);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView mount = (TextView) view.findViewById(R.id.mount);
        TextView mCurrentMount = (TextView) view.findViewById(R.id.currentmount);

        mount.setText(DriverLoanNumberFormateUtil.format(mThisList.get(i).getLoanAmount()));
        time.setText(mThisList.get(i).getLoanDate());

        // Hidden on every bind because a recycled row may still show the previous loan's
        // instalment; only the "using" branch turns it back on.
        mCurrentMount.setVisibility(View.GONE);


        if ("lending".equals(mThisList.get(i).getLoanStatus())) {
            mTvStatus.setText("放款中");
            mTvStatus.setTextColor(Color.parseColor("#08b147"));
        } else if ("refuse".equals(mThisList.get(i).getLoanStatus())) {
            mTvStatus.setText("已拒绝");
            mTvStatus.setTextColor(Color.parseColor("#FF6E40"));
        } else if ("using".equals(mThisList.get(i).getLoanStatus())) {
            mTvStatus.setText("使用中");
            mTvStatus.setTextColor(Color.parseColor("#2f81eb"));

            if (mThisList.get(i).getCurrStagesShallRepay() > 0) {

                mCurrentMount.setText("本期应还（元）：" + mThisList.get(i).getCurrStagesShallRepay());
                mCurrentMount.setVisibility(View.VISIBLE);
            }

        } else if ("closed".equals(mThisList.get(i).getLoanStatus())) {

            // Closed loans are split by whether expense photos exist, and the second label notes
            // that no proof was uploaded.
            if (mThisList.get(i).isHavaExpensePhotos()) {
                mTvStatus.setText("已结清");
            } else {
                mTvStatus.setText("已结清(未上传凭证)");
            }
            mTvStatus.setTextColor(Color.parseColor("#666666"));

        }
        return view;
    }
}
