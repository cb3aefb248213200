/*
 * Binds waybill records from the inherited mData list into timeline-style list rows, caching each
 * row's child views in a ViewHolder stored in the view tag. For each position it fills the date,
 * route, total freight, per-stage payment amounts and a status label. It hides the top connector
 * line on the first row and the bottom one on the last, and forwards row clicks to the supplied
 * listener after logging an analytics event. Colors, the paid-mark drawable and its padding are
 * resolved once in the constructor and shared by every row. Payment stages marked as paid are
 * highlighted with that mark and summed into the amount shown on the row.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.DisplayUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.util.List;


public class AllWayBillAdapter
        extends AbstractWayBillAdapter {

    /**
     * Receives the record of a clicked row; every bound row calls it, so it must be non-null by
     * the time rows are clicked.
     */
    private MyWayBillAdapter.WayBillAdapterListener mClick;

    private int blueColor;

    private int redColor;

    private int grayColor;

    private int moneyYellow;

    private int tipBlack;

    /**
     * A single instance shared by the tip labels of every row.
     */
    private Drawable payedDrawable;

    private int drawablePadding;

    private static final String TAG = "AllWayBillAdapter";

    public AllWayBillAdapter(Context context, MyWayBillAdapter.WayBillAdapterListener click) {
        super(context);
        this.mClick = click;
        blueColor = context.getResources().getColor(R.color.change_phone_line_blue);
        redColor = Color.parseColor("#EE001C");
        grayColor = context.getResources().getColor(R.color.gray_not_authored);
        moneyYellow = context.getResources().getColor(R.color.money_yellow);
        tipBlack = context.getResources().getColor(R.color.global_text_color);

        payedDrawable = context.getResources().getDrawable(R.mipmap.have_payed);
        // setCompoundDrawables draws a drawable at its preset bounds, so these 13dp square bounds
        // are what give the paid mark its size.
        payedDrawable.setBounds(0, 0, DisplayUtil.getInstance().dp2px(mContext, 13), DisplayUtil.getInstance().dp2px(mContext, 13));
        drawablePadding = DisplayUtil.getInstance().dp2px(context, 4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means a new row: it is inflated, each child is looked up once, and
        // the holder is stored in the tag. Recycled rows take the stored holder back out.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_waybill,viewGroup,false);
            holder = new ViewHolder();
            holder.monthTv = (TextView) convertView.findViewById(R.id.monthTv);
            holder.dayTv = (TextView) convertView.findViewById(R.id.dayTv);
            holder.topLine = convertView.findViewById(R.id.topLine);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.itemView = convertView.findViewById(R.id.itemView);

            holder.companyTv = (TextView) convertView.findViewById(R.id.companyTv);
            holder.startRouteTv = (TextView) convertView.findViewById(R.id.startRouteTv);
            holder.routeTip = (TextView) convertView.findViewById(R.id.routeTip);
            holder.routeTipText = (TextView) convertView.findViewById(R.id.routeTipText);
            holder.endRouteTv = (TextView) convertView.findViewById(R.id.endRouteTv);
            holder.totalFeeTv = (TextView) convertView.findViewById(R.id.totalFeeTv);
            holder.wayBillStatusTv = (TextView) convertView.findViewById(R.id.wayBillStatusTv);
            holder.orderStatusTv = (TextView) convertView.findViewById(R.id.orderStatusTv);
            holder.hidePriceTv = convertView.findViewById(R.id.hidePriceTv);

            holder.priceLayout = convertView.findViewById(R.id.priceLayout);
            // Typefaces are set only when a row is created; recycled rows keep them. typeface
            // comes from the base adapter.
            holder.totalFeeTv.setTypeface(typeface);

            holder.prePayTipTv = (TextView) convertView.findViewById(R.id.prePayTipTv);
            holder.prePayTv = (TextView) convertView.findViewById(R.id.prePayTv);
            holder.arrivePayTipTv = (TextView) convertView.findViewById(R.id.arrivePayTipTv);
            holder.arrivePayTv = (TextView) convertView.findViewById(R.id.arrivePayTv);
            holder.tailMoneyTipTv = (TextView) convertView.findViewById(R.id.tailMoneyTipTv);
            holder.tailMonenyTv = (TextView) convertView.findViewById(R.id.tailMonenyTv);

            holder.sumCountTv = (TextView) convertView.findViewById(R.id.sumCountTv);

            holder.prePayTv.setTypeface(typeface);
            holder.arrivePayTv.setTypeface(typeface);
            holder.tailMonenyTv.setTypeface(typeface);
            holder.sumCountTv.setTypeface(typeface);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so initView must set both branches of
        // every visibility or color it changes.
        initView(holder,position);
        return convertView;
    }

    private void initView(ViewHolder holder, int pos) {
        WayBillInfo info = mData.get(pos);
        // A null record leaves the row showing whatever a recycled view held before.
        if (info != null) {
            setDate(holder, info.getApplyDate());
            // The first row hides the top connector (keeping its space) and the last row removes
            // the bottom one; a single-row list does both.
            if (pos == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
            }else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            if (pos == mData.size() - 1){
                holder.bottomLine.setVisibility(View.GONE);
            }else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            holder.companyTv.setText(info.getEnterName());
            setRoute(holder,info);
            String totalMoney = info.getTotalAmt();
            if (StringUtil.emptyString(totalMoney)) {
                // An empty total shows zero. Otherwise a value such as "1200" passes through
                // formatMoney inside the freight label.
                totalMoney = "运费总额 0元";
            }else {
                totalMoney = "运费总额 " + NumberUtil.formatMoney(totalMoney) + "元";
            }
            holder.totalFeeTv.setText(totalMoney);
            // Hidden-price records show the placeholder view instead of the breakdown and skip the
            // payment texts and the sum entirely.
            if (info.isHidePrice()) {
                holder.priceLayout.setVisibility(View.GONE);
                holder.hidePriceTv.setVisibility(View.VISIBLE);
            }else {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.hidePriceTv.setVisibility(View.GONE);
                setMoneyText(holder,info);
            }
            setStatus(holder, info.getBillStatus(), info);
            // A new listener is set on each bind, so a recycled row reports its current record,
            // not the one it was first built for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_ALLLIST_DETAIL);
                    mClick.commitBtnClick(info);
                }
            });
        }
    }
    private void setRoute(ViewHolder holder,WayBillInfo info){
        // Start and end texts are the city followed by the district.
        String startRoute = info.getSendCity() + info.getSendDistrict(true);
        List<WayBillInfo.StationInfo> mStationList = info.getStation();
        boolean isPass = false;
        if (mStationList != null && mStationList.size() > 0) {
            isPass = true;
        }
        String endRoute = info.getArriveCity() + info.getArriveDistrict(true);
        holder.startRouteTv.setText(startRoute);
        // Any intermediate station shows routeTip; with no stations routeTipText shows instead, so
        // exactly one of the two is visible.
        if (isPass) {
            holder.routeTip.setVisibility(View.VISIBLE);
            holder.routeTipText.setVisibility(View.GONE);
        }else {
            holder.routeTip.setVisibility(View.GONE);
            holder.routeTipText.setVisibility(View.VISIBLE);
        }
        holder.endRouteTv.setText(endRoute);
    }

    private void setMoneyText(ViewHolder holder,WayBillInfo info) {
        initTextStatus(info.getCashPayStatus(),holder.prePayTv,holder.prePayTipTv);
        holder.prePayTv.setText(NumberUtil.formatMoney(info.getPreAmt()));

        initTextStatus(info.getDestAmtPayStatus(),holder.arrivePayTv,holder.arrivePayTipTv);
        holder.arrivePayTv.setText(NumberUtil.formatMoney(info.getDestAmt()));

        initTextStatus(info.getRetAmtPayStatus(),holder.tailMonenyTv,holder.tailMoneyTipTv);
        holder.tailMonenyTv.setText(NumberUtil.formatMoney(info.getLastAmt()));

        setSumMoney(holder,info);
    }

    /**
     * Paid stages get the highlight money color, dark tip text and the paid mark at the tip's
     * right. Unpaid stages turn gray with the mark removed, which also clears a mark left on a
     * recycled row.
     */
    private void initTextStatus(boolean havePayed,TextView moneyTv,TextView tipTv) {
        if (havePayed) {
            moneyTv.setTextColor(moneyYellow);
            tipTv.setTextColor(tipBlack);
            tipTv.setCompoundDrawables(null, null, payedDrawable, null);
            tipTv.setCompoundDrawablePadding(drawablePadding);
        }else {
            moneyTv.setTextColor(grayColor);
            tipTv.setTextColor(grayColor);
            tipTv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Sums only the stages flagged as paid, parsing each amount string as a float. For example, a
     * paid prepayment of 100.5, an unpaid arrival payment and a paid final payment of 50 give
     * 150.5, passed to formatMoney as "150.5".
     */
    private void setSumMoney(ViewHolder holder,WayBillInfo info) {
        float walletMoney = 0;
        if(info.getCashPayStatus()){
            walletMoney += Float.parseFloat(info.getPreAmt());
        }
        if(info.getDestAmtPayStatus()){
            walletMoney+=Float.parseFloat(info.getDestAmt());
        }
        if(info.getRetAmtPayStatus()){
            walletMoney+=Float.parseFloat(info.getLastAmt());
        }
        String money = NumberUtil.formatMoney("" + walletMoney);
        holder.sumCountTv.setText(money);
    }

    /**
     * Splits the value on hyphens and shows the second part followed by 月 and the third followed
     * by 日. A null value or one with too few parts throws inside the try, where the exception is
     * only printed and the views keep their earlier text.
     */
    private void setDate(ViewHolder holder, String time) {
        try {
            String[] date = time.split("-");
            holder.monthTv.setText(date[1] + "月");
            holder.dayTv.setText(date[2] + "日");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handled code shows exactly one of the two status labels: wayBillStatusTv with a
     * code-specific color, or orderStatusTv with the styling it already has. Codes X and Y share
     * the dispatched label.
     */
    private void setStatus(ViewHolder holder, String billStatus, WayBillInfo info) {
        switch (com.raltevio.sdk.utils.StringUtil.safeString(billStatus)) {
            case "X":
            case "Y":
                holder.wayBillStatusTv.setVisibility(View.VISIBLE);
                holder.wayBillStatusTv.setText("已发车");
                holder.wayBillStatusTv.setTextColor(blueColor);
                holder.orderStatusTv.setVisibility(View.GONE);
                break;
            case "H":
                holder.wayBillStatusTv.setVisibility(View.VISIBLE);
                holder.wayBillStatusTv.setText("已上传");
                holder.wayBillStatusTv.setTextColor(blueColor);
                holder.orderStatusTv.setVisibility(View.GONE);
                break;
            case "S":
                holder.wayBillStatusTv.setVisibility(View.VISIBLE);
                holder.wayBillStatusTv.setText("已完成");
                holder.wayBillStatusTv.setTextColor(grayColor);
                holder.orderStatusTv.setVisibility(View.GONE);
                break;
            case "Q":
                holder.wayBillStatusTv.setVisibility(View.VISIBLE);
                holder.wayBillStatusTv.setText("已取消");
                holder.wayBillStatusTv.setTextColor(redColor);
                holder.orderStatusTv.setVisibility(View.GONE);
                break;
            case "W":
                holder.orderStatusTv.setText("待发车");
                holder.orderStatusTv.setVisibility(View.VISIBLE);
                holder.wayBillStatusTv.setVisibility(View.GONE);
                break;
            case "D":
                // The arrived code splits on the receipt flag: with a receipt the row prompts for
                // upload, otherwise it shows the arrived label in blue.
                if (info.hasReceipt()) {
                    holder.orderStatusTv.setText("待上传");
                    holder.orderStatusTv.setVisibility(View.VISIBLE);
                    holder.wayBillStatusTv.setVisibility(View.GONE);
                }else {
                    holder.wayBillStatusTv.setText("已到达");
                    holder.wayBillStatusTv.setTextColor(blueColor);
                    holder.wayBillStatusTv.setVisibility(View.VISIBLE);
                    holder.orderStatusTv.setVisibility(View.GONE);
                }
                break;
            // Any other code changes neither label, so a recycled row keeps its previous status.
            default: break;
        }
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {

        TextView monthTv,dayTv;


        View topLine,bottomLine,itemView;

        TextView companyTv,startRouteTv,routeTip,routeTipText,endRouteTv,totalFeeTv,wayBillStatusTv,orderStatusTv;

        TextView prePayTipTv,prePayTv,arrivePayTipTv,arrivePayTv,tailMoneyTipTv,tailMonenyTv;

        TextView sumCountTv;

        View priceLayout,hidePriceTv;
    }
}
