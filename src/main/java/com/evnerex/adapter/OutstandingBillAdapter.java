/*
 * Lists repayment-plan installments filtered by status, where a single row at a time can expand to
 * show that installment's principal and overdue interest. setData and appendData keep only the
 * entries whose trimmed repay status equals one of the two status strings passed in, then refresh
 * the list. getView stores its position in the row header's tag and registers the adapter as that
 * header's click listener. onClick reads the position back, toggles mLastPosition and refreshes,
 * and getView then expands only the row at mLastPosition and swaps its arrows.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.RepaymentPlanInfo;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 借款记录中的新版待还金额Fragment中的适配器
 */
public class OutstandingBillAdapter extends BaseAdapter implements View.OnClickListener {
    private List<RepaymentPlanInfo> mRepaymentPlanInfoList = new ArrayList<>();
    /**
     * Position of the expanded row in the filtered list, or -1 when no row is open; setData and
     * appendData leave it unchanged.
     */
    private int mLastPosition = -1;
    private Context mContext;

    public OutstandingBillAdapter(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mContext = context;
    }

    /**
     * 添加还款计划数据列表
     */
    public void appendData(List<RepaymentPlanInfo> data,String repayState,String overdueRepaymentType) {
        // Null or empty pages add nothing; repayState is called with equals directly, so it has to
        // be non-null, while overdueRepaymentType passes through safeTrimString first.
        if (data != null && data.size() > 0) {
//            这里对返回结果进行过滤，得到页面上需要展示的集合，不需要的实体将不展示
            for (RepaymentPlanInfo info : data) {
                // An entry is kept when its trimmed status equals repayState or the trimmed
                // overdueRepaymentType; with "A" and "B", the statuses " A " and "B" are kept and
                // "C" is dropped.
                String  repayStats = StringUtil.safeTrimString(info.getRepayStats());
                if(repayState.equals(repayStats) ||
                        StringUtil.safeTrimString(overdueRepaymentType).equals(repayStats) ){
                    mRepaymentPlanInfoList.add(info);
                }

            }
        }
        notifyDataSetChanged();
    }


    /**
     * 设置还款列表数据
     */
    public void setData(List<RepaymentPlanInfo> data,String repayState,String overdueRepaymentType) {
        // Unlike appendData, this method iterates data without a null check, so data has to be
        // non-null; an empty list leaves the adapter with no rows.
        mRepaymentPlanInfoList.clear();

//        这里对返回结果进行过滤，得到页面上需要展示的集合，不需要的实体将不展示;
        for (RepaymentPlanInfo info : data) {
            String  repayStats = StringUtil.safeTrimString(info.getRepayStats());

            if(repayState.equals(repayStats) ||
                    StringUtil.safeTrimString(overdueRepaymentType).equals(repayStats) ){
                mRepaymentPlanInfoList.add(info);
            }
        }

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        return mRepaymentPlanInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRepaymentPlanInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int positon, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Child views are looked up once per inflated row and cached in the holder, so
            // recycled rows skip the lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_outstanding_bill, null);
            viewHolder.showRepaymentInfo = (LinearLayout) view.findViewById(R.id.show_repayment_info);
            viewHolder.periodTimeTxt = (TextView) view.findViewById(R.id.period_time);
            viewHolder.latestRepaymentDateTxt = (TextView) view.findViewById(R.id.latest_repayment_date);
            viewHolder.repaymentAmountTxt = (TextView) view.findViewById(R.id.repayment_amount);

            // 向上，向下箭头
            viewHolder.outstandingBillArrow = (ImageView) view.findViewById(R.id.outstanding_bill_arrow);
            viewHolder.outstandingBillArrowDown = (ImageView) view.findViewById(R.id.outstanding_bill_arrow_down);

            // 本分期本金信息
            viewHolder.showRepaymentPrincipalInfoLayout = (LinearLayout) view.findViewById(R.id.show_repayment_info1);
            viewHolder.shouldAlsoInterestNumTxt = (TextView) view.findViewById(R.id.should_also_interest); //本金

            // 当前逾期利息信息
            viewHolder.showRepaymentInterestInfoLayout = (LinearLayout) view.findViewById(R.id.show_repayment_info2);
            viewHolder.beOverdueInterestItemNumTxt = (TextView) view.findViewById(R.id.be_overdue_interest_item); //利息

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 点击某一项展开详情,再次点击收起
        if (mLastPosition == positon) {
            // Only the row equal to mLastPosition shows both detail sections and the up arrow;
            // every other row collapses and shows the down arrow, which also clears any expansion
            // left in a recycled view.
            viewHolder.showRepaymentPrincipalInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.showRepaymentInterestInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.outstandingBillArrow.setVisibility(View.VISIBLE);
            viewHolder.outstandingBillArrowDown.setVisibility(View.GONE);
        } else {
            viewHolder.showRepaymentPrincipalInfoLayout.setVisibility(View.GONE);
            viewHolder.showRepaymentInterestInfoLayout.setVisibility(View.GONE);
            viewHolder.outstandingBillArrow.setVisibility(View.GONE);
            viewHolder.outstandingBillArrowDown.setVisibility(View.VISIBLE);
        }

        // 记录位置，点击时据此展开或收起
        viewHolder.showRepaymentInfo.setTag(positon);

        // These blanks stay in place when the entry at this position is null.
        String dueDate = ""; //最新还款日
        String fee = ""; // 还款金额
        String principalInterest = ""; // 本金
        String penalizedAmt = ""; //利息
        String cycleNum = ""; // 当前期数
        String finCycleLimit = ""; //总期数

        if (mRepaymentPlanInfoList != null && mRepaymentPlanInfoList.size() > 0) {
            RepaymentPlanInfo repaymentPlanInfo = mRepaymentPlanInfoList.get(positon);
            if (repaymentPlanInfo != null) {

                dueDate = StringUtil.safeTrimString(repaymentPlanInfo.getDueDate());
                fee = StringUtil.safeTrimString(repaymentPlanInfo.getFee());
                principalInterest = StringUtil.safeTrimString(repaymentPlanInfo.getPrincipalInterest());
                penalizedAmt = StringUtil.safeTrimString(repaymentPlanInfo.getPenalizedAmt());

                cycleNum = StringUtil.safeTrimString(repaymentPlanInfo.getCycleNum());
                finCycleLimit = StringUtil.safeTrimString(repaymentPlanInfo.getFinCycleLimit());

                // The click listener is attached only for non-null entries; the adapter itself
                // handles the tap, so one listener serves every row and tells rows apart by the
                // tag.
                viewHolder.showRepaymentInfo.setOnClickListener(this);

            }

            if (!StringUtil.emptyString(dueDate)) {
                viewHolder.latestRepaymentDateTxt.setText(dueDate);
            } else {
                viewHolder.latestRepaymentDateTxt.setText("");
            }

            if (!StringUtil.emptyString(fee)) {
                // Fee, principal and overdue interest all go through formatMoney; a missing value
                // shows blank rather than zero.
                viewHolder.repaymentAmountTxt.setText(NumberUtil.formatMoney(fee));
            } else {
                viewHolder.repaymentAmountTxt.setText("");
            }

            if (!StringUtil.emptyString(principalInterest)) {
                viewHolder.shouldAlsoInterestNumTxt.setText(NumberUtil.formatMoney(principalInterest));
            } else {
                viewHolder.shouldAlsoInterestNumTxt.setText("");
            }

            if (!StringUtil.emptyString(penalizedAmt)) {
                viewHolder.beOverdueInterestItemNumTxt.setText(NumberUtil.formatMoney(penalizedAmt));
            } else {
                viewHolder.beOverdueInterestItemNumTxt.setText("");
            }

            // Shows the period as "current/total"; for example, cycleNum 3 and finCycleLimit 12
            // give "3/12". It is blank unless both values are present.
            if (!StringUtil.emptyString(cycleNum) && !StringUtil.emptyString(finCycleLimit)) {
                viewHolder.periodTimeTxt.setText(cycleNum + "/" + finCycleLimit);
            } else {
                viewHolder.periodTimeTxt.setText("");
            }

        }

        return view;
    }

    class ViewHolder {
        LinearLayout showRepaymentInfo;
        LinearLayout showRepaymentPrincipalInfoLayout; //本期本金数据
        LinearLayout showRepaymentInterestInfoLayout;  //当前本期逾期利息数据
        TextView periodTimeTxt; // 当前期数
        TextView latestRepaymentDateTxt; // 最新还款日
        TextView repaymentAmountTxt;      //还款金额
        TextView shouldAlsoInterestNumTxt; // 本金
        TextView beOverdueInterestItemNumTxt;   // 利息
        ImageView outstandingBillArrow; // 向上箭头
        ImageView outstandingBillArrowDown; // 向下箭头
    }


    @Override
    public void onClick(View view) {
        // Only the header's id is handled, since the header is the only view getView registers
        // this adapter on.
        switch (view.getId()) {
            case R.id.show_repayment_info:
                // The tag is the position that getView stored as a boxed Integer.
                int positon = (Integer) view.getTag();

                // The bounds check ignores a tag outside the current list; tapping the open row
                // collapses it to -1, and tapping another row moves the expansion there, so at
                // most one row is open.
                if (positon >= 0 && positon < mRepaymentPlanInfoList.size()) {
                    if (mLastPosition == positon) {
                        mLastPosition = -1;
                    } else {
                        mLastPosition = positon;
                    }
                }

                // 刷新列表以展开或收起本期详情
                notifyDataSetChanged();

                break;
        }
    }

}
