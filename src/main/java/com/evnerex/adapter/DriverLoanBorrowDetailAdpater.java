/*
 * Shows the borrowing periods of a driver loan from a list given at construction. Each row shows
 * the period's start and end dates, the repaid money and the loan amount, plus a link that opens
 * the borrowing detail screen for that row's demand id and records a click event.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.DriverLoanInputDetailActivity;
import com.evnerex.bean.DriverLoanOutputDetailBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.DriverLoanNumberFormateUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverLoanBorrowDetailAdpater extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public List<DriverLoanOutputDetailBean.ContentBean.DataListBean> mThisList = new ArrayList<>();

    public Context mContext;

    public DriverLoanBorrowDetailAdpater(Context context, List<DriverLoanOutputDetailBean.ContentBean.DataListBean> thisList) {

        mThisList = thisList;
        mContext = context;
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

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_driverloan_borrow_detail, null);
        }

        TextView mTVtime = (TextView) view.findViewById(R.id.time);
        TextView mTVpay = (TextView) view.findViewById(R.id.haverepay);
        TextView mTVborrow = (TextView) view.findViewById(R.id.borrow);

        // The period is shown as start date, the "至" separator, then end date.
        mTVtime.setText(mThisList.get(i).getStartDate() + "至" + mThisList.get(i).getEndDate());
        mTVpay.setText(DriverLoanNumberFormateUtil.format(mThisList.get(i).getMoney()));

        // The loan amount arrives as text; if it does not parse as a number, the exception is
        // swallowed and this field's text is not set for this row.
        try {
            Double mount = Double.parseDouble(mThisList.get(i).getLoanAmount());
            mTVborrow.setText(DriverLoanNumberFormateUtil.format(mount));
        } catch (Exception e) {

        }

        // A new listener is set on each bind so a recycled row opens the demand of its current
        // position i, not an earlier one.
        view.findViewById(R.id.gotoDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DriverLoanInputDetailActivity.class);
                intent.putExtra("demandId", mThisList.get(i).getDemandId());
                mContext.startActivity(intent);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_REPAY_TO_BORROW);

            }
        });

        return view;
    }
}
