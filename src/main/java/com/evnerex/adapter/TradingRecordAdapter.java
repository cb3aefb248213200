/*
 * Shows trading records in rows built from trading_record_item. setData clears the list and hands
 * off to appendData, so both share the same handling of null or empty input and both refresh the
 * view. getView fills each row from the record's flags. Income rows hide the card tail, and the
 * amount format is chosen by income or not. An optional extra line holds either a remark or an
 * enterprise name.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.TradingRecordDetailsInfo;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordAdapter extends BaseAdapter {
    private static final String TAG = TradingRecordAdapter.class.getSimpleName();
    /**
     * Number of trailing card digits shown.
     */
    private static final int TAIL_NUM_LENGTH = 4;
    private List<TradingRecordDetailsInfo> mData;
    private Context mContext;

    public TradingRecordAdapter(@NonNull Context context) {
        this.mContext = context;
        this.mData = new ArrayList<TradingRecordDetailsInfo>();
    }

    /**
     * Delegating to appendData after clearing means null or empty input leaves the list empty and
     * still refreshes the view once.
     */
    public void setData(List<TradingRecordDetailsInfo> data) {
        this.mData.clear();
        appendData(data);
    }

    public void appendData(List<TradingRecordDetailsInfo> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trading_record_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TradingRecordDetailsInfo entity = mData.get(position);
        if (entity != null) {
            viewHolder.title.setText(entity.getTitle());
            viewHolder.busiType.setText("(" + entity.getBusiType() + ")");
            // The business type is hidden for driver-loan records.
            viewHolder.busiType.setVisibility(entity.isDriverLoan() ? View.GONE : View.VISIBLE);
            // Income rows show no card text; other rows fill the bank string with the card's last
            // four digits.
            viewHolder.cardNo.setText(entity.isIncome() ? "" : mContext.getString(R.string.trading_details_bank, getLastFourNumber(entity.getCardNo())));
            viewHolder.statusCn.setText(entity.isFinalPayment() ? "" : entity.getStatus());
            // Both branches set a color, so a recycled row never keeps the status color of its
            // previous record.
            viewHolder.statusCn.setTextColor(mContext.getResources().getColor(entity.isSuccess() ? R.color.background_blue : R.color.tab_unselected_color));
            viewHolder.detailDate.setText(DateUtil.formatDateWithSec("yyyy-MM-dd HH:mm", entity.getDetailDate()));
            // Income picks the add-style money string and anything else the subtract style, both
            // filled with the formatted balance.
            viewHolder.tradingBalance.setText(mContext.getString(entity.isIncome() ? R.string.rmb_money_add_style : R.string.rmb_money_sub_style, NumberUtil.formatMoney(entity.getBalance())));
            boolean isPartWithDrawSuccess = entity.isPartWithDrawSuccess();
            boolean isFinalPayment = entity.isFinalPayment();
            // A partly successful withdrawal takes precedence and shows the remark; otherwise a
            // final payment shows the enterprise name; in all other cases the line is hidden.
            if (isPartWithDrawSuccess) {
                viewHolder.enterName.setText(entity.getRemark());
                viewHolder.enterName.setVisibility(View.VISIBLE);
            } else if (isFinalPayment) {
                viewHolder.enterName.setText(entity.getEnterName());
                viewHolder.enterName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.enterName.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tradingBalance;
        private TextView busiType;
        private TextView cardNo;
        private TextView detailDate;
        private TextView enterName;
        private TextView title;
        private TextView statusCn;

        private ViewHolder(View convertView) {
            tradingBalance = (TextView) convertView.findViewById(R.id.trading_balance);
            busiType = (TextView) convertView.findViewById(R.id.trading_busiType);
            cardNo = (TextView) convertView.findViewById(R.id.trading_cardNo);
            detailDate = (TextView) convertView.findViewById(R.id.trading_detailDate);
            enterName = (TextView) convertView.findViewById(R.id.trading_enterName);
            title = (TextView) convertView.findViewById(R.id.trading_title);
            statusCn = (TextView) convertView.findViewById(R.id.trading_statusCn);
            convertView.setTag(this);
        }
    }

    /**
     * Returns the last four characters when the length is at least four, for example
     * "6222021234567890" gives "7890". Shorter input gives "".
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
