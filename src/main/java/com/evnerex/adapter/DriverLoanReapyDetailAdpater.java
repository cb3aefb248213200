/*
 * Lists the repayment periods of a loan. Each row shows the period's start and end date, the
 * repaid amount and the borrowed amount, and its detail button opens DriverLoanInputDetailActivity
 * with that row's demand id. The list comes from the constructor and is not copied.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.account.DriverLoanInputDetailActivity;
import com.evnerex.bean.DriverLoanOutputDetailBean;
import com.evnerex.utils.DriverLoanNumberFormateUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverLoanReapyDetailAdpater extends BaseAdapter {

    public List<DriverLoanOutputDetailBean.ContentBean.DataListBean> mThisList = new ArrayList<>();
    public Context mContext;

    /**
     * The caller's list object is kept, so later changes to it appear after the adapter is told to
     * redraw.
     */
    public DriverLoanReapyDetailAdpater(Context mContext, List<DriverLoanOutputDetailBean.ContentBean.DataListBean> mThisList) {
        this.mThisList = mThisList;
        this.mContext = mContext;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_repay_detail, null);
        }

        TextView mTVtime = (TextView) view.findViewById(R.id.time);
        TextView mTVpay = (TextView) view.findViewById(R.id.haverepay);
        TextView mTVborrow = (TextView) view.findViewById(R.id.borrow);

        mTVtime.setText(mThisList.get(i).getStartDate() + "至" + mThisList.get(i).getEndDate());
        mTVpay.setText(DriverLoanNumberFormateUtil.format(mThisList.get(i).getMoney()));
        // loanAmount arrives as a string. If parsing throws, the exception is ignored and the
        // borrow field keeps whatever text the recycled row last had.
        try {
            Double loanMount = Double.parseDouble(mThisList.get(i).getLoanAmount());
            mTVborrow.setText(DriverLoanNumberFormateUtil.format(loanMount));
        }catch (Exception e){}
        // A fresh listener is attached on every bind and captures the final i, so a click always
        // opens the item this row was last bound to.
        view.findViewById(R.id.gotoDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DriverLoanInputDetailActivity.class);
                intent.putExtra("demandId", mThisList.get(i).getDemandId());
                mContext.startActivity(intent);
            }
        });

        return view;
    }
}
