/*
 * Lists the repayment rate options for a loan amount and lets the user pick at most one. Each row
 * shows the term, the total to repay and a collapsible schedule built by a nested
 * DriverLoanMonthAdapter fed the same option, start timestamp, total and loan amount. Checking a
 * box updates every option's checked flag and mCurrentBean, then redraws, so each box is set again
 * from its option's flag. Callers read the choice through getmCurrentBean.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.DriverLoanRepayRateBean;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.evnerex.views.ListViewForScrollView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DriverLoanPercentageAdapter extends BaseAdapter {

    private Context mContext;
    public DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean mCurrentBean;//保存当前被点击的选项
    /**
     * Held by reference: the checked flags written by the listener live on these beans, which the
     * caller's list shares.
     */
    private List<DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean> mThishList = new ArrayList<>();
    public double mLoanAmount;
    public String timeStamp;

    public DriverLoanPercentageAdapter(Context context, List<DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean> thisList, double mLoanAmount, String timeStamp) {

        this.mThishList = thisList;
        this.mContext = context;
        this.mLoanAmount = mLoanAmount;
        this.timeStamp = timeStamp;

    }

    @Override
    public int getCount() {
        return mThishList.size();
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_specialloan_percentage, null);
        }

        // The zero defaults stand for any field that fails to parse, and fields parsed before the
        // failure keep their values.
        int month = 0;
        double service = 0;
        double commission = 0;
        try {
            month = Integer.parseInt(mThishList.get(i).getMonth());
            service = Double.parseDouble(mThishList.get(i).getService());
            commission = Double.parseDouble(mThishList.get(i).getCommission());

        } catch (Exception e) {

        }

        TextView mTvTime = (TextView) view.findViewById(R.id.time);
        mTvTime.setText("期限" + month + "个月，等本等息");


        NumberFormat num = NumberFormat.getPercentInstance();
        num.setMinimumFractionDigits(1);

        TextView mTvTotal = (TextView) view.findViewById(R.id.total);

        // Total = loan × (1 + service + commission × months); for example, 1000 with service 0.01,
        // commission 0.005 and 3 months gives 1025. Only a positive total is written to the view.
        double toalAmount = mLoanAmount + mLoanAmount * service + mLoanAmount * commission * month;


        if (toalAmount > 0) {

            mTvTotal.setText(DriverLoanNumberFormateUtil.format1(toalAmount) + "元");
        }

        /**
         * 明细列表部分
         */
        final ListViewForScrollView mListView = (ListViewForScrollView) view.findViewById(R.id.listview);

        // A new nested adapter is set on every bind so a recycled row shows this position's
        // schedule; its constructor parses the option fields again without the try used above.
        mListView.setAdapter(new DriverLoanMonthAdapter(mContext, mThishList.get(i),timeStamp,toalAmount,mLoanAmount));

        final TextView mTvDetail = (TextView) view.findViewById(R.id.tv_detail);
        view.findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows or hides the schedule by its current visibility and swaps the label
                // between the collapse and view-details texts to match.
                if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                    mTvDetail.setText("收起详情");
                } else {
                    mListView.setVisibility(View.GONE);
                    mTvDetail.setText("查看详情");
                }
            }
        });


        CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.chekbox);

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.checkbox_select_round);
        // Sizes the round checkbox image to 20 dp square, converted to pixels for the screen
        // density.
        drawable1.setBounds(0, 0, DisplayUtil.getInstance().dp2px(mContext, 20), DisplayUtil.getInstance().dp2px(mContext, 20));
        mCheckBox.setCompoundDrawables(drawable1, null, null, null);

        // Removing the listener first keeps setChecked on a recycled box from firing the old row's
        // listener with a stale index.
        mCheckBox.setOnCheckedChangeListener(null);

        if (mThishList.get(i).isChecked()) {
            mCheckBox.setChecked(true);

        } else {
            mCheckBox.setChecked(false);

        }

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Checking row i clears every other option's flag and stores row i as the current
                // choice, while unchecking clears all flags and the choice. Example with three
                // options: checking the second leaves only the second flagged.
                if (b) {//选中
                    for (int k = 0; k < mThishList.size(); k++) {
                        if (i == k) {
                            mThishList.get(k).setChecked(true);
                            mCurrentBean = mThishList.get(k);

                        } else {
                            mThishList.get(k).setChecked(false);
                        }
                    }
                } else {

                    for (int k = 0; k < mThishList.size(); k++) {

                        mThishList.get(k).setChecked(false);
                        mCurrentBean = null;

                    }
                }
                // Redraws so the other rows' boxes are set again from the updated flags.
                notifyDataSetChanged();

            }


        });

        return view;

    }

    public DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean getmCurrentBean() {
        return mCurrentBean;
    }

    /**
     * Sets the choice without touching the checked flags or redrawing.
     */
    public void setmCurrentBean(DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean mCurrentBean) {
        this.mCurrentBean = mCurrentBean;
    }
}
