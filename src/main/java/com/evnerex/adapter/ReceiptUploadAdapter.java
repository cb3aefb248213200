/*
 * Binds waybill records into receipt-upload cards that show company, route, use date, fee and the
 * amount already paid into the wallet. Rows are recycled through a ViewHolder kept in the view
 * tag. On every bind, initView refills each field from mData, the list held by the parent adapter,
 * for the given position. Tapping the card goes to the WayBillAdapterListener's commitBtnClick,
 * while the confirm button goes to ReceiptClick, and both receive the record for that row.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.WayBillInfo;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.util.List;

/**
 * 回单上传适配器
 */

public class ReceiptUploadAdapter extends AbstractWayBillAdapter {
    private static final String TAG = "ReceiptUploadAdapter";

    private MyWayBillAdapter.WayBillAdapterListener mClick;
    private ReceiptClick receiptClick;
    /**
     * Callback for the confirm button on a card, given the record of that row.
     */
    public interface ReceiptClick{
        void onReceiptItemClick(WayBillInfo info);
    }
    public ReceiptUploadAdapter(Context context, MyWayBillAdapter.WayBillAdapterListener click, ReceiptClick click2) {
        super(context);
        mClick = click;
        receiptClick = click2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up and the typeface is applied only when a row is first inflated, and
        // recycled rows take them from the stored ViewHolder.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_receipt_upload, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.moneyToAccountTv = (TextView) convertView.findViewById(R.id.moneyToAccountTv);
            viewHolder.companyTv = (TextView) convertView.findViewById(R.id.companyTv);
            viewHolder.startRouteTv = (TextView) convertView.findViewById(R.id.startRouteTv);
            viewHolder.routeTip = (TextView) convertView.findViewById(R.id.routeTip);
            viewHolder.routeTipText = (TextView) convertView.findViewById(R.id.routeTipText);
            viewHolder.endRouteTv = (TextView) convertView.findViewById(R.id.endRouteTv);
            viewHolder.useCarDatTv = (TextView) convertView.findViewById(R.id.useCarDatTv);
            viewHolder.useCarFeeTv = (TextView) convertView.findViewById(R.id.useCarFeeTv);
            viewHolder.hidePriceTv = convertView.findViewById(R.id.hidePriceTv);
            viewHolder.priceLayout = convertView.findViewById(R.id.priceLayout);
            viewHolder.blankView = convertView.findViewById(R.id.blankView);
            viewHolder.cardView = convertView.findViewById(R.id.cardView);
            viewHolder.comfirmTv = convertView.findViewById(R.id.comfirmTv);
            viewHolder.useCarFeeTv.setTypeface(typeface);
            viewHolder.moneyToAccountTv.setTypeface(typeface);
            viewHolder.useCarDatTv.setTypeface(typeface);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initView(viewHolder, position);
        return convertView;
    }

    /**
     * Runs on every bind, recycled or new, so each field and both click listeners are set again
     * for the record now at this position. The listeners capture that record, so a recycled card
     * never reports its previous one.
     */
    private void initView(ViewHolder viewHolder, int pos) {
        final WayBillInfo info = mData.get(pos);
        if(info != null){
            viewHolder.companyTv.setText(info.getEnterName());
            setRoute(viewHolder,info);

            viewHolder.useCarDatTv.setText(info.getApplyDate());

            String money = info.getTotalAmt();//用车费用
            // A missing total shows as "0元" without calling formatMoney, and otherwise the
            // formatted amount gets the 元 suffix.
            if(StringUtil.emptyString(money)){
                money = "0"+"元";
            }else{
                money = NumberUtil.formatMoney( money)+"元";
            }
            viewHolder.useCarFeeTv.setText(money);
            // When the price is hidden, the whole money layout is swapped for the hidden-price
            // view and setMoneyText is skipped.
            if(info.isHidePrice()){//是否隐藏钱
                viewHolder.priceLayout.setVisibility(View.GONE);
                viewHolder.hidePriceTv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.priceLayout.setVisibility(View.VISIBLE);
                viewHolder.hidePriceTv.setVisibility(View.GONE);
                setMoneyText(viewHolder,info);
            }
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClick.commitBtnClick(info);
                }
            });

            viewHolder.comfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptClick.onReceiptItemClick(info);
                }
            });

        }
    }

    /**
     * The start and end labels join city and district. The middle shows routeTip when the record
     * has at least one station, and routeTipText when the station list is null or empty, never
     * both.
     */
    private void setRoute(ViewHolder viewHolder, WayBillInfo info) {
        String startCity = info.getSendCity()+info.getSendDistrict(true);//始发地
        List<WayBillInfo.StationInfo> mStationList = info.getStation();//途径地
        boolean isPass=false;
        if(mStationList != null && mStationList.size() > 0){
            isPass=true;
        }
        String endCity = info.getArriveCity()+info.getArriveDistrict(true);//目的地
        viewHolder.startRouteTv.setText(startCity);
        if (isPass) {
            viewHolder.routeTip.setVisibility(View.VISIBLE);
            viewHolder.routeTipText.setVisibility(View.GONE);
        }else {
            viewHolder.routeTip.setVisibility(View.GONE);
            viewHolder.routeTipText.setVisibility(View.VISIBLE);
        }
        viewHolder.endRouteTv.setText(endCity);
    }

    /**
     * Adds up the amounts whose pay status flag is set and builds a label naming them in the order
     * 预付, 到付, 尾款, joined by + and wrapped in full-width brackets. For example, with the cash and
     * rest flags set, preAmt "100" and lastAmt "50", the total is 150 and the label is （预付+尾款）.
     * Each amount whose flag is set must parse as a float, since Float.parseFloat throws on null
     * or non-numeric text.
     */
    private void setMoneyText(ViewHolder viewHolder, WayBillInfo info) {
        float preAmt=0;
        String amtStatusStr = "";
        if(info.getCashPayStatus()){
            preAmt = Float.parseFloat(info.getPreAmt());
            amtStatusStr += "预付";
        }
        if(info.getDestAmtPayStatus()){
            preAmt += Float.parseFloat(info.getDestAmt());
            // The + separator is added only when an earlier part is already present, so a single
            // part has no leading +.
            if(!StringUtil.emptyString(amtStatusStr)){
                amtStatusStr += "+";
            }
            amtStatusStr += "到付";
        }
        if(info.getRetAmtPayStatus()){
            preAmt += Float.parseFloat(info.getLastAmt());
            if(!StringUtil.emptyString(amtStatusStr)){
                amtStatusStr += "+";
            }
            amtStatusStr += "尾款";
        }
        if(!StringUtil.emptyString(amtStatusStr)){
            amtStatusStr = "（"+amtStatusStr+"）";
        }
        // With no flag set, or with flagged amounts that sum to zero or less, the wallet line is
        // hidden and blankView keeps the spacing.
        if(preAmt <= 0){
            viewHolder.moneyToAccountTv.setVisibility(View.GONE);
            viewHolder.blankView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.moneyToAccountTv.setVisibility(View.VISIBLE);
            viewHolder.blankView.setVisibility(View.GONE);
            amtStatusStr = "钱包到账："+ NumberUtil.formatMoney(preAmt+"")+"元"+amtStatusStr;
            int moneyIndex = amtStatusStr.indexOf("元");
            SpannableString ss = new SpannableString(amtStatusStr);
            // Index 5 is the length of 钱包到账：, and moneyIndex is the first 元, which follows the
            // amount, so only the amount itself is coloured money_yellow.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.money_yellow)), 5, moneyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.moneyToAccountTv.setText(ss);
        }
    }

    private static class ViewHolder{
        private TextView moneyToAccountTv;//钱包到账
        private TextView companyTv;//物流公司
        private TextView startRouteTv;//始发地
        private TextView routeTip,routeTipText;//途经地提示
        private TextView endRouteTv;//目的地
        private TextView useCarDatTv;//用车时间
        private TextView useCarFeeTv;//用车费用
        private View hidePriceTv;//保密价
        private View priceLayout;//钱所在的布局
        private View blankView;//没钱时的占位view
        private View cardView;//整个卡片
        private View comfirmTv;//去确认
    }
}
