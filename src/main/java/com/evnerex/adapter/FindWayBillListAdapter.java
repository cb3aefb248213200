/*
 * Lists waybills, one row per SingleWayBillBean, and opens AdvanceFreightActivity for the bill
 * whose button is tapped. setData copies the given beans into the adapter's own list and
 * refreshes. getView fills a new or recycled row through a ViewHolder kept in the row's tag. The
 * partner number given to the constructor is the same for every row, and it travels with the
 * tapped row's bill id as Intent extras.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.account.AdvanceFreightActivity;
import com.evnerex.bean.SingleWayBillBean;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 运单列表数据适配器
 */
public class FindWayBillListAdapter extends BaseAdapter {
    private static final String TAG = "FindWayBillListAdapter";
    private Context mContext;
    /**
     * Owned by the adapter, and getCount and getItem read it. setData is the only shown method
     * that changes it, and it calls notifyDataSetChanged after every change.
     */
    private List<SingleWayBillBean> mData;
    /**
     * Not checked for null, and passed unchanged as the "partnerNo" extra on every click.
     */
    private String mParterNo;

    /**
     * A null context is rejected at once because getView needs it for the inflater and the click
     * listener needs it to start the activity. The empty list lets getCount return 0 before the
     * first setData.
     */
    public FindWayBillListAdapter(Context context, String parterNo) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mData = new ArrayList<>();
        mContext = context;
        mParterNo = parterNo;
    }

    /**
     * Elements are copied rather than the caller's list being kept, so later edits to that list do
     * not appear until setData is called again. A null or empty argument leaves the adapter empty.
     * Null elements are kept and later show as blank rows.
     */
    public void setData(List<SingleWayBillBean> data) {
        mData.clear();
        if (data != null && data.size() > 0) {
            for (SingleWayBillBean billBean : data) {
                mData.add(billBean);
            }
        } else {
            mData = new ArrayList<>();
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
        // The id is just the position, so it does not stay with a bill when setData reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its views are looked up once. Reused rows take the cached holder
        // from the tag instead of calling findViewById again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_find_way_bill, null);
            viewHolder = new ViewHolder();
            viewHolder.applyDateTxt = (TextView) convertView.findViewById(R.id.apply_date_text_view);
            viewHolder.sendCityTxt = (TextView) convertView.findViewById(R.id.send_city_text_view);
            viewHolder.arriveCityTxt = (TextView) convertView.findViewById(R.id.arrive_city_text_view);
            viewHolder.feeAmtTxt = (TextView) convertView.findViewById(R.id.total_amt_text_view);
            viewHolder.cashAmtTxt = (TextView) convertView.findViewById(R.id.pre_amt_text_view);
            viewHolder.oilAmtTxt = (TextView) convertView.findViewById(R.id.oil_amt_text_view);
            viewHolder.advanceFreightBtn = (Button) convertView.findViewById(R.id.apply_freight_button);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Defaults keep a null bean from reaching setText. Every field is written, so a null bean
        // shows them blank.
        String applyDate = "";
        String sendCity = "";
        String arriveCity = "";
        String feeAmt = "";
        String cashAmt = "";
        String oilAmt = "";
        String billId = "";
        String billMakeLoan = "";

        // Every text field and the button state are written only inside this branch. Outside it,
        // only the click listener is set.
        if (mData != null && mData.size() > 0) {
            SingleWayBillBean singleWayBillBean = mData.get(position);
            LogUtil.d(TAG, "SingleWayBillBean: " + singleWayBillBean);
            if (singleWayBillBean != null) {
                applyDate = singleWayBillBean.getApplyDate();
                sendCity = singleWayBillBean.getSendCity();
                arriveCity = singleWayBillBean.getArriveCity();
                feeAmt = singleWayBillBean.getFeeAmt();
                cashAmt = singleWayBillBean.getCash();
                oilAmt = singleWayBillBean.getOilFee();
                billId = singleWayBillBean.getId();
                billMakeLoan = singleWayBillBean.getBillMakeLoan();
            }

            // When StringUtil.emptyString reports a value as empty, the text is set to ""
            // explicitly. This keeps a recycled row from still showing the previous bill's value.
            if (!StringUtil.emptyString(applyDate)) {
                viewHolder.applyDateTxt.setText(applyDate);
            } else {
                viewHolder.applyDateTxt.setText("");
            }
            if (!StringUtil.emptyString(sendCity)) {
                viewHolder.sendCityTxt.setText(sendCity);
            } else {
                viewHolder.sendCityTxt.setText("");
            }
            if (!StringUtil.emptyString(arriveCity)) {
                viewHolder.arriveCityTxt.setText(arriveCity);
            } else {
                viewHolder.arriveCityTxt.setText("");
            }
            if (!StringUtil.emptyString(feeAmt)) {
                viewHolder.feeAmtTxt.setText(feeAmt);
            } else {
                viewHolder.feeAmtTxt.setText("");
            }

            // "Y" marks a bill already applied for, so the button is disabled and gray. Any other
            // value, empty included, re-enables it, which a recycled row needs after showing a "Y"
            // bill.
            if ("Y".equals(billMakeLoan)) {
                viewHolder.advanceFreightBtn.setEnabled(false);
                viewHolder.advanceFreightBtn.setText("已申请");
                viewHolder.advanceFreightBtn.setBackgroundResource(R.drawable.button_shape_gray);
            } else {
                viewHolder.advanceFreightBtn.setEnabled(true);
                viewHolder.advanceFreightBtn.setText("预支运费");
                viewHolder.advanceFreightBtn.setBackgroundResource(R.drawable.button_shape);
            }

            //现金
            viewHolder.cashAmtTxt.setText(cashAmt);
            //油料
            viewHolder.oilAmtTxt.setText(oilAmt);
        }

        // The id is copied into a final local so the anonymous listener captures this row's id.
        // The listener is replaced on every bind: a row recycled from bill A to bill B gets a new
        // listener that sends B's id.
        final String billIdInner = billId;
        viewHolder.advanceFreightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d(TAG, "onClick: advanceFreightBtn");
                Intent intent = new Intent(mContext, AdvanceFreightActivity.class);
                // Extras are read by key, so these key strings must match the ones the receiving
                // activity looks up.
                intent.putExtra("isHideBillInfo", true);
                intent.putExtra("partnerNo", mParterNo);
                intent.putExtra("billId", billIdInner);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holds the seven row views found when the row was inflated. It is stored as the row's tag so
     * rebinding skips the lookups.
     */
    static class ViewHolder {
        TextView applyDateTxt;
        TextView sendCityTxt;
        TextView arriveCityTxt;
        TextView feeAmtTxt;
        TextView cashAmtTxt;
        TextView oilAmtTxt;
        Button advanceFreightBtn;
    }
}
