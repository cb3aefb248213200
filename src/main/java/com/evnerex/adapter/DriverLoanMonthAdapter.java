/*
 * Builds the repayment schedule for one rate option. Row 0 is the loan payout and rows 1 through
 * the month count are the monthly repayments, each dated one more month after the start time. A
 * monthly payment is the principal share plus the fee share, each truncated to cents, and the last
 * row takes what remains of the total so the rows add up to it. The constructor parses the
 * option's month, commission and service strings and the millisecond timestamp, so a value that
 * cannot be parsed throws there.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.DriverLoanRepayRateBean;
import com.evnerex.utils.DriverLoanNumberFormateUtil;

import java.math.BigDecimal;
import java.util.Calendar;

public class DriverLoanMonthAdapter extends BaseAdapter {

    /**
     * Number of repayment months, parsed from the option's month string.
     */
    int time;
    double commission;
    double service;
    long timeStamp;
    public Context mContext;
    public int mYear, mMonth, mDay;
    DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean bean;

    /**
     * mFinalPerMout keeps the last computed monthly payment across getView calls, and the final
     * row reads it.
     */
    double totalMount, loanMount, mFinalPerMout;

    public DriverLoanMonthAdapter(Context context, DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean bean, String timeStamp, double totalMount, double loanMount) {

        this.mContext = context;
        this.bean = bean;
        time = Integer.parseInt(this.bean.getMonth());
        commission = Double.parseDouble(this.bean.getCommission());
        service = Double.parseDouble(this.bean.getService());
        this.timeStamp = Long.parseLong(timeStamp);

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(this.timeStamp);
        mYear = cal1.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to store 1 to 12.
        mMonth = cal1.get(Calendar.MONTH) + 1;
        mDay = cal1.get(Calendar.DATE);

        this.totalMount = totalMount;
        this.loanMount = loanMount;

    }

    @Override
    public int getCount() {
        // One payout row plus one row per month.
        return time + 1;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_driver_loan_per_mount, null);
        }

        TextView mTVloanName = (TextView) view.findViewById(R.id.loan_name);
        TextView mTVloan = (TextView) view.findViewById(R.id.loan);
        TextView mTVtime = (TextView) view.findViewById(R.id.time);
        View viewLine = view.findViewById(R.id.line);

        if (i == 0) {
            viewLine.setVisibility(View.GONE);
            mTVloanName.setText("放款金额（元）");

            mTVloan.setText(DriverLoanNumberFormateUtil.format1(loanMount));

        } else {
            viewLine.setVisibility(View.VISIBLE);
            mTVloanName.setText("应还金额（元）");

            // Example: a loan of 1000 over 3 months with service 0.01 and commission 0.005 gives
            // principal 333.33 after truncation, and fees 10 + 15 = 25 split to 8.33, so each row
            // shows 341.66.
            double perBmount = loanMount / time;

            // Converting through Double.toString makes the truncation act on the decimal text of
            // the value, not on its full binary expansion.
            BigDecimal mBenMount = new BigDecimal(new Double(perBmount).toString());
            BigDecimal MfinalPerBmount = mBenMount.setScale(2, BigDecimal.ROUND_DOWN);


            double mServiceAndCommsion = loanMount * service + loanMount * commission * time;
            double mPerServiceAndCommision = mServiceAndCommsion / time;
            BigDecimal mBService = new BigDecimal(new Double(mPerServiceAndCommision).toString());

            mFinalPerMout = mBService.setScale(2, BigDecimal.ROUND_DOWN).add(MfinalPerBmount).doubleValue();

            mTVloan.setText(DriverLoanNumberFormateUtil.format1(mFinalPerMout));

        }

        // When time is at least 1, the else branch above has just set mFinalPerMout in this same
        // call. With the example's total of 1025, the last row shows 1025 − 341.66 × 2 = 341.68,
        // taking up the truncated cents.
        if (i == time) {

            double lastMountTotalMount = mFinalPerMout * (time - 1);

            BigDecimal mTotal = new BigDecimal(totalMount);
            BigDecimal mLastTotal = new BigDecimal(lastMountTotalMount);
            mTVloan.setText(DriverLoanNumberFormateUtil.format1(mTotal.subtract(mLastTotal).doubleValue()));
        }

        int mFinalYear = mYear;
        int mFinalMonth = mMonth + i;
        int mFinalDay = mDay;

        // Rolls months past 12 into the next year; for example, start month 11 with i = 3 gives
        // month 2 of the following year.
        while (mFinalMonth > 12) {
            mFinalMonth = mFinalMonth - 12;
            mFinalYear = mFinalYear + 1;

        }

        // Clamps the start day to the target month's length, so a start on the 31st becomes the
        // 30th, 29th or 28th where needed.
        if (mFinalDay > getDaysOfMonth(mFinalYear, mFinalMonth)) {
            mFinalDay = getDaysOfMonth(mFinalYear, mFinalMonth);
        }

        mTVtime.setText("" + mFinalYear + "-" + mFinalMonth + "-" + mFinalDay);
        return view;

    }


    /**
     * Leap-year rule: February has 29 days in years divisible by 4, except centuries not divisible
     * by 400; a month outside 1 to 12 yields 0.
     */
    public int getDaysOfMonth(int year, int month) {
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                    days = 29;
                else
                    days = 28;
                break;
        }

        return days;
    }

}
