/*
 * Renders a loan's repayment schedule, one row per installment, with repay amount, interest, fee,
 * due date and penalty. The first three amounts go through DriverLoanNumberFormateUtil. The
 * penalty label and its divider appear only when the penalty is above zero. mCurrentBean,
 * mLoanAmount and timeStamp are public state that getView does not read; mCurrentBean can be read
 * and set through the accessor pair at the end.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.DriverLoanRepayPlanBean;
import com.evnerex.utils.DriverLoanNumberFormateUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverLoanRepayPlanAdapter extends BaseAdapter {

    public double mLoanAmount;
    private Context mContext;
    /**
     * Assigned the caller's list in the constructor, replacing this empty default.
     */
    private List<DriverLoanRepayPlanBean.ContentBean.DataListBean> mThishList = new ArrayList<>();
    public String timeStamp;
    public DriverLoanRepayPlanBean.ContentBean.DataListBean mCurrentBean;

    public DriverLoanRepayPlanAdapter(Context context, List<DriverLoanRepayPlanBean.ContentBean.DataListBean> list) {
        this.mThishList = list;
        this.mContext = context;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_driverloan_repayplan, null);
        }

        TextView mTvMount = (TextView) view.findViewById(R.id.mount_pay);
        mTvMount.setText(DriverLoanNumberFormateUtil.format(mThishList.get(i).getRepayAmount()));

        TextView mTvLixi = (TextView) view.findViewById(R.id.lixi_pay);
        mTvLixi.setText(DriverLoanNumberFormateUtil.format(mThishList.get(i).getInterest()));

        TextView mTvCommission = (TextView) view.findViewById(R.id.lixi_commission);
        mTvCommission.setText(DriverLoanNumberFormateUtil.format(mThishList.get(i).getFee()));

        TextView mTvTime = (TextView) view.findViewById(R.id.time);
        mTvTime.setText("还款日期：" + mThishList.get(i).getRepayDate());

        TextView mTVyuqi = (TextView) view.findViewById(R.id.yuqi);
        TextView mTVyuqiLixi = (TextView) view.findViewById(R.id.yuqi_lixi);
        // The penalty is turned into text by string concatenation rather than the formatter used
        // for the other amounts, so it shows in the number's default string form.
        mTVyuqiLixi.setText(mThishList.get(i).getPenalizedAmt() + "");
        // Visibility is set in both branches, so a recycled row that showed an overdue installment
        // does not keep the penalty label for one that is not overdue.
        if (mThishList.get(i).getPenalizedAmt() > 0) {
            mTVyuqi.setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_yuqi).setVisibility(View.VISIBLE);
        } else {
            mTVyuqi.setVisibility(View.GONE);
            view.findViewById(R.id.line_yuqi).setVisibility(View.GONE);
        }

        return view;
    }

    public DriverLoanRepayPlanBean.ContentBean.DataListBean getmCurrentBean() {
        return mCurrentBean;
    }

    public void setmCurrentBean(DriverLoanRepayPlanBean.ContentBean.DataListBean mCurrentBean) {
        this.mCurrentBean = mCurrentBean;
    }
}
