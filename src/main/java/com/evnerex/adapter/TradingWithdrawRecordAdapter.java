/*
 * Shows withdrawal and income records in rows from trading_record_withdraw_item. Each row holds
 * two sections, and getView shows one while hiding the other. The trade type "PAY_TO_CARD" selects
 * the withdrawal section with card tail, status, date and subtracted amount. Every other type
 * selects the income section with enterprise name, subject, date and added amount. The list
 * handling matches TradingRecordAdapter: setData clears, then appendData adds and refreshes.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.TradingRecordWithdrawDetailBean;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TradingWithdrawRecordAdapter extends BaseAdapter {
    private static final String TAG = TradingRecordAdapter.class.getSimpleName();
    /**
     * Number of trailing account digits shown.
     */
    private static final int TAIL_NUM_LENGTH = 4;
    private List<TradingRecordWithdrawDetailBean.ContentBean.ResultListBean> mData;
    private Context mContext;

    public TradingWithdrawRecordAdapter(@NonNull Context context) {
        this.mContext = context;
        this.mData = new ArrayList<TradingRecordWithdrawDetailBean.ContentBean.ResultListBean>();
    }

    /**
     * Clearing before appendData means null or empty input leaves no rows, but the view is still
     * refreshed.
     */
    public void setData(List<TradingRecordWithdrawDetailBean.ContentBean.ResultListBean> data) {
        this.mData.clear();
        appendData(data);
    }

    public void appendData(List<TradingRecordWithdrawDetailBean.ContentBean.ResultListBean> data) {
        if (data != null && data.size() > 0) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trading_withdraw_record_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TradingRecordWithdrawDetailBean.ContentBean.ResultListBean entity = mData.get(position);
        if (entity != null) {
            // The constant is compared first, so a null trade type falls through to the income
            // branch.
            if("PAY_TO_CARD".equals(entity.getTradeType())){
                viewHolder.cardNo.setText(mContext.getString(R.string.trading_details_bank, getLastFourNumber(entity.getBankAccountNo())));
                // Only the exact "PAY_TO_CARD_SUCCESS" status counts as success. Any other value,
                // null included, gets the failure text and color.
                viewHolder.statusCn.setText("PAY_TO_CARD_SUCCESS".equals(entity.getPayToCardStatus())?"提现成功":"提现失败");
                viewHolder.statusCn.setTextColor(mContext.getResources().getColor("PAY_TO_CARD_SUCCESS".equals(entity.getPayToCardStatus())?R.color.background_blue:R.color.running_route_edit_box_color_delete));
                // The created date is divided by 1000 before being formatted. For example,
                // 1500000123456 is passed as 1500000123.
                viewHolder.detailDate.setText(DateUtil.formatDateWithSec("yyyy-MM-dd HH:mm", entity.getCreatedDate() / 1000));
                // Appending "" turns the amount into the string form that formatMoney takes here.
                viewHolder.tradingBalance.setText(mContext.getString(R.string.rmb_money_sub_style, NumberUtil.formatMoney(entity.getAmount() + "")));
                // Both sections' visibility is set in each branch, since a recycled row may have
                // shown the other section before.
                viewHolder.rlWithdraw.setVisibility(View.VISIBLE);
                viewHolder.rlIncome.setVisibility(View.GONE);
            }else{
                viewHolder.rlWithdraw.setVisibility(View.GONE);
                viewHolder.rlIncome.setVisibility(View.VISIBLE);
                viewHolder.enterName.setText(entity.getEnterpriseName());
                // The subject is wrapped in full-width parentheses.
                viewHolder.busiType.setText("（"+entity.getSubject()+"）");
                viewHolder.detailDateBottom.setText(DateUtil.formatDateWithSec("yyyy-MM-dd HH:mm", entity.getCreatedDate() / 1000));
                viewHolder.tradingBalanceBottom.setText(mContext.getString(R.string.rmb_money_add_style, NumberUtil.formatMoney(entity.getAmount() + "")));
            }
        }
        return convertView;
    }

    /**
     * Holds the views of both row sections, so one holder serves either kind of record.
     */
    private class ViewHolder {
        private TextView tradingBalance;
        private TextView cardNo;
        private TextView detailDate;
        private TextView statusCn;

        private RelativeLayout rlIncome;
        private RelativeLayout rlWithdraw;

        private TextView enterName;
        private TextView detailDateBottom;
        private TextView tradingBalanceBottom;
        private TextView busiType;

        private ViewHolder(View convertView) {
            tradingBalance = (TextView) convertView.findViewById(R.id.trading_balance);
            cardNo = (TextView) convertView.findViewById(R.id.trading_cardNo);
            detailDate = (TextView) convertView.findViewById(R.id.trading_detailDate);
            statusCn = (TextView) convertView.findViewById(R.id.trading_statusCn);
            rlIncome = (RelativeLayout) convertView.findViewById(R.id.rl_income);
            rlWithdraw = (RelativeLayout) convertView.findViewById(R.id.rl_withdraw);
            enterName = (TextView) convertView.findViewById(R.id.trading_enterName);
            detailDateBottom = (TextView) convertView.findViewById(R.id.trading_detailDate_bottom);
            tradingBalanceBottom = (TextView) convertView.findViewById(R.id.trading_balance_bottom);
            busiType = (TextView) convertView.findViewById(R.id.trading_busiType);
            convertView.setTag(this);
        }
    }

    /**
     * Returns the last four characters when the account number has at least four;
     * "6222021234567890" gives "7890", and shorter input gives "".
     */
    private String getLastFourNumber(String cardNo) {
        String res = "";
        int length = StringUtil.safeString(cardNo).length();
        if (length >= TAIL_NUM_LENGTH) {
            res = cardNo.substring(length - TAIL_NUM_LENGTH, length);
        }
        return res;
    }
}
