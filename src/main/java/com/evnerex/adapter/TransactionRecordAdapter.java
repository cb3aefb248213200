/*
 * Shows a list of transaction records, one row per record with its date, name, amount and status.
 * setData replaces the held records and appendData adds to them, and both refresh the list.
 * getView reuses row views through a ViewHolder kept in each view's tag, then fills it from the
 * record at that position. The status code picks both the status label and the colours of the
 * status and amount text, through setTextColor.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.TransactionRecordInfo;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 交易记录
 */

public class TransactionRecordAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setData and appendData copy each element in, so later edits to the
     * caller's list do not change the rows until the next call.
     */
    private List<TransactionRecordInfo> mTransactionRecordInfo = new ArrayList<>();
    private Context mContext;

    public TransactionRecordAdapter(Context context){

        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mContext = context;
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty; notifyDataSetChanged still
     * runs, so the list is redrawn blank.
     */
    public void setData(List<TransactionRecordInfo> info){

        mTransactionRecordInfo.clear();

        if (info != null && info.size() > 0){
            for (TransactionRecordInfo transactionRecordInfo : info){
                mTransactionRecordInfo.add(transactionRecordInfo);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 添加数据集合
     * @param info
     */
    public void appendData(List<TransactionRecordInfo> info){

        // Unlike setData, nothing is cleared; records are added after the existing ones, and a
        // null or empty list only triggers a refresh.
        if (info != null && info.size() > 0){

            for (TransactionRecordInfo transactionRecordInfo : info){
                mTransactionRecordInfo.add(transactionRecordInfo);
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mTransactionRecordInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mTransactionRecordInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row order and change whenever setData
        // or appendData changes that order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated only when there is no recycled view, and its four TextViews are
        // looked up once and cached in the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_transaction_record_item, null);

            viewHolder.detailsDateTxt = (TextView) convertView.findViewById(R.id.detailsDate);
            viewHolder.detailsFeeTxt = (TextView) convertView.findViewById(R.id.detailsFee);
            viewHolder.detailsNameTxt = (TextView) convertView.findViewById(R.id.detailsName);
            viewHolder.detailsStatsTxt = (TextView) convertView.findViewById(R.id.detailsStats);

            convertView.setTag(viewHolder);

        } else {

            // A recycled view already carries the holder set above, so the lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransactionRecordInfo transactionRecordInfo = mTransactionRecordInfo.get(position);

        // For a null record, the row is returned without any of its fields being set.
        if (transactionRecordInfo != null){

            String detailsDate = StringUtil.safeTrimString(transactionRecordInfo.getDetailsDate());
            String detailsFee = StringUtil.safeTrimString(transactionRecordInfo.getDetailsFee());
            String detailsName = StringUtil.safeTrimString(transactionRecordInfo.getDetailsName());
            String detailsStats = StringUtil.safeTrimString(transactionRecordInfo.getDetailsStats());

            viewHolder.detailsDateTxt.setText(detailsDate);
            // The trimmed amount text goes through NumberUtil.formatMoney, and the yuan sign is
            // put in front of the result.
            viewHolder.detailsFeeTxt.setText("￥" + NumberUtil.formatMoney(detailsFee));
            viewHolder.detailsNameTxt.setText(detailsName);

            //判断交易状态 Y:成功  N：失败
            if(detailsStats.equals("N")){

                // Status "N" shows the failure label, with tab_unselected_color for the status and
                // global_text_color for the amount.
                viewHolder.detailsStatsTxt.setText(R.string.transaction_failure_text);
                setTextColor(viewHolder, mContext.getResources().getColor(R.color.tab_unselected_color), mContext.getResources().getColor(R.color.global_text_color));
            }
            else if (detailsStats.equals("Y")){

                // Status "Y" shows the success label in waybill_adapter_blue, and the amount in
                // trading_add_text.
                viewHolder.detailsStatsTxt.setText(R.string.repayment_success_text);
                setTextColor(viewHolder, mContext.getResources().getColor(R.color.waybill_adapter_blue), mContext.getResources().getColor(R.color.trading_add_text));
            }
        }

        return convertView;
    }

    /**
     * Holds the four TextViews of one row, so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {

        TextView detailsDateTxt;
        TextView detailsFeeTxt;
        TextView detailsNameTxt;
        TextView detailsStatsTxt;
    }

    /**
     * 设置交易状态和金额的颜色
     * @param color     状态文字颜色
     * @param detailsStatsColor     金额文字颜色
     */
    private void setTextColor(ViewHolder viewHolder, int color, int detailsStatsColor){

        // The first colour goes to the status text and the second to the amount text.
        viewHolder.detailsStatsTxt.setTextColor(color);
        viewHolder.detailsFeeTxt.setTextColor(detailsStatsColor);
    }

}
