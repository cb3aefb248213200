/*
 * Shows a driver's waybills as list rows with the route, shipper name, date, total and three stage
 * amounts, plus a status label whose text and background follow the bill status code. The adapter
 * owns its list: setData replaces the contents and appendData adds a page, and each one then calls
 * notifyDataSetChanged. getView reuses rows through a ViewHolder and sets again each field it
 * controls, including the paid markers, the pass-through station text and the price sections,
 * because a recycled row still holds the previous bill's state. Tapping a row sends an analytics
 * click event and then hands that bill to the WayBillAdapterListener given to the constructor.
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

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版我的邀约运单适配器
 */
public class MyWayBillAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Not null once the constructor has run; after that it is only cleared, added to, or swapped
     * for a new empty list.
     */
    private List<WayBillInfo> mData;
    private WayBillAdapterListener mAdapterListener;

    /**
     * getView compares these status codes with getBillStatus; any non-empty code that no branch
     * there matches, the canceled and refused codes included, gets the canceled label.
     */
    public static final String STATUS_ARRIVED = "D";
    public static final String STATUS_TMS_SHIPPER_CONFIRM = "X";
    public static final String STATUS_UNCONFIRM = "W";
    public static final String STATUS_RECEIPT = "H";
    public static final String STATUS_APPROVE = "S";
    public static final String STATUS_CONFIRMED = "Y";
    public static final String STATUS_CANCELED = "Q";
    public static final String STATUS_REFUSED = "R";

    private static final String TAG = "MyWayBillAdapter";

    public MyWayBillAdapter(Context ctx,WayBillAdapterListener listener) {
        // A null context is rejected at once, because getView inflates every row through it.
        if (ctx == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.mData = new ArrayList<>();
        this.mContext = ctx;
        this.mAdapterListener = listener;
    }

    public void setData(List<WayBillInfo> data) {
        // Copies the caller's items into the adapter's own list rather than keeping the caller's
        // list; null or empty input leaves zero rows.
        this.mData.clear();
        if (data != null && data.size() > 0) {
            this.mData.addAll(data);
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void appendData(List<WayBillInfo> data) {
        // Adds the next page after the rows already shown, so existing positions keep their bills;
        // null or empty input adds nothing but still refreshes the list.
        if (data != null && data.size() > 0) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so the list view shows changes made through it only after a
     * notifyDataSetChanged call.
     */
    public List<WayBillInfo> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with the parent and attachToRoot set to false applies the row layout's own
            // size parameters without yet adding the row to the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.new_item_my_way_bill, viewGroup, false);
            holder = new ViewHolder();
            holder.wayBillItem = (LinearLayout) view.findViewById(R.id.way_bill_item);
            holder.cooCompanyNameTxt = (TextView) view.findViewById(R.id.coo_company_name_txt);
            holder.sendArriveCityTxt = (TextView) view.findViewById(R.id.send_arrive_city_txt);
            holder.wayBillDateTxt = (TextView) view.findViewById(R.id.send_date_txt);
            holder.totalAmtTxt = (TextView) view.findViewById(R.id.total_amount_txt);
            holder.confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
            holder.passcity = (TextView) view.findViewById(R.id.pass_city_txt);
            holder.passCityContainer = (LinearLayout) view.findViewById(R.id.pass_city_container);
            holder.preAmtTxt = (TextView) view.findViewById(R.id.pre_amt_txt);
            holder.destAmtTxt = (TextView) view.findViewById(R.id.dest_amt_txt);
            holder.lastAmtTxt = (TextView) view.findViewById(R.id.last_amt_txt);

            holder.destAmtTips = (TextView) view.findViewById(R.id.dest_amt_tips);
            holder.lastAmtTips = (TextView) view.findViewById(R.id.last_amt_tips);
            holder.preAmtTips = (TextView) view.findViewById(R.id.pre_amt_tips);

            holder.destAmtLayout = (LinearLayout) view.findViewById(R.id.dest_amt_layout);
            holder.preAmtLayout = (LinearLayout) view.findViewById(R.id.pre_amt_layout);
            holder.lastAmtLayout = (LinearLayout) view.findViewById(R.id.last_amt_layout);

            holder.preStatus = (ImageView) view.findViewById(R.id.pre_status);
            holder.destStatus = (ImageView) view.findViewById(R.id.dest_status);
            holder.lastStatus = (ImageView) view.findViewById(R.id.last_status);

            holder.wayBillPriceContainer = (LinearLayout) view.findViewById(R.id.waybill_price_item);
            holder.totalAmountContainer=(LinearLayout)view.findViewById(R.id.total_amount_container);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Defaults for the text fields below when the entry at this position is null.
        String sendCity = "";
        String arriveCity = "";
        String applyDate = "";
        String enterName = "";
        String totalAmt = "";
        String billStatus = "";
        String hasReceipt = "";
        String destAmt = "";
        String lastAmt = "";
        String preAmt = "";

        if (mData != null && mData.size() > 0) {
            WayBillInfo wayBillInfo = mData.get(i);
            if (wayBillInfo != null) {
                sendCity = wayBillInfo.getSendCity();
                arriveCity = wayBillInfo.getArriveCity();
                applyDate = wayBillInfo.getApplyDate();
                enterName = wayBillInfo.getEnterName();
                totalAmt = wayBillInfo.getTotalAmt();
                billStatus = wayBillInfo.getBillStatus();
                hasReceipt = wayBillInfo.getHasReceipt();
                destAmt = wayBillInfo.getDestAmt();
                lastAmt = wayBillInfo.getLastAmt();
                preAmt = wayBillInfo.getPreAmt();
            }

            // The route reads send city plus district, then the separator, then arrival city plus
            // district; for example, send city A with district B and arrival city C with district
            // D give "AB 至 CD".
            holder.sendArriveCityTxt.setText(sendCity + wayBillInfo.getSendDistrict(true) + " 至 " + arriveCity
                    + wayBillInfo.getArriveDistrict(true));
            if (!StringUtil.emptyString(applyDate)) {
                holder.wayBillDateTxt.setText(applyDate);
            } else {
                holder.wayBillDateTxt.setText("");
            }
            if (!StringUtil.emptyString(enterName)) {
                holder.cooCompanyNameTxt.setText(enterName);
            } else {
                holder.cooCompanyNameTxt.setText("");
            }
            if (!StringUtil.emptyString(totalAmt)) {
                // formatMoney formats the amount string and the currency suffix is added after it;
                // a missing total shows as zero with the suffix instead of a blank.
                holder.totalAmtTxt.setText(NumberUtil.formatMoney(totalAmt) + "元");
            } else {
                holder.totalAmtTxt.setText("0元");
            }

            // Each paid marker is visible only when its payment flag is true and is hidden
            // otherwise, so a recycled row never keeps a marker from an earlier bill.
            holder.preStatus.setVisibility(wayBillInfo.getCashPayStatus() ? View.VISIBLE : View.GONE);
            holder.destStatus.setVisibility(wayBillInfo.getDestAmtPayStatus() ? View.VISIBLE : View.GONE);
            holder.lastStatus.setVisibility(wayBillInfo.getRetAmtPayStatus() ? View.VISIBLE : View.GONE);

            // The advance, destination and final amounts each go through waybillFormat, which
            // receives empty strings when the entry is null.
            holder.destAmtTxt.setText(DriverLoanNumberFormateUtil.waybillFormat(destAmt));
            holder.lastAmtTxt.setText(DriverLoanNumberFormateUtil.waybillFormat(lastAmt));
            holder.preAmtTxt.setText(DriverLoanNumberFormateUtil.waybillFormat(preAmt));

            // An empty status sets neither text nor background, so the button keeps whatever the
            // recycled row last showed.
            if (!StringUtil.emptyString(billStatus)) {
                //确认发车
                if (STATUS_UNCONFIRM.equals(billStatus) || STATUS_TMS_SHIPPER_CONFIRM.equals(billStatus)) {
                    // Unconfirmed and shipper-confirmed bills both get the blue confirm-departure
                    // prompt; every later state uses the gray background, except an arrived bill
                    // that still needs a receipt.
                    holder.confirmBtn.setText("确认发车");
                    holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_blue);
                }
                // 色块显示已发车
                else if (STATUS_CONFIRMED.equals(billStatus)) {
                    holder.confirmBtn.setText("已发车");
                    holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_gray);
                }
                // 已完成
                else if (STATUS_APPROVE.equals(billStatus)) {
                    holder.confirmBtn.setText("运单已完成");
                    holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_gray);
                }
                // 已到达，显示上传回单
                else if (STATUS_ARRIVED.equals(billStatus)) {
                    // For an arrived bill, a hasReceipt of exactly "1" asks in blue for a receipt
                    // upload; any other value, null included, shows the bill as completed in gray.
                    if ("1".equals(hasReceipt)) {
                        holder.confirmBtn.setText("回单上传");
                        holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_blue);
                    } else {
                        holder.confirmBtn.setText("运单已完成");
                        holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_gray);
                    }
                }
                // 回单已上传
                else if (STATUS_RECEIPT.equals(billStatus)) {
                    holder.confirmBtn.setText("回单已上传");
                    holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_gray);
                }
                // 其他情况 显示货主已取消
                else {
                    // Reached by every other non-empty code, including the canceled and refused
                    // constants.
                    holder.confirmBtn.setText("货主已取消");
                    holder.confirmBtn.setBackgroundResource(R.drawable.confirm_waybill_button_shape_gray);
                }


            }

        }

        // The listener is set again on every bind and reads mData.get(i) only when tapped, so it
        // reports whatever bill sits at that position at the moment of the tap.
        holder.wayBillItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the listener receives the bill.
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_WAYBILL_LIST_ENSURE);
                LogUtil.d(TAG,"onClick: wayBillItem");
                mAdapterListener.commitBtnClick(mData.get(i));

            }
        });

        List<WayBillInfo.StationInfo> mStationList = mData.get(i).getStation();

        if (mStationList != null && mStationList.size() > 0) {
            String finalPassCity = "";
            // Joins province, city and district for each station, with safeString applied to each
            // part, and puts 、 between stations but not after the last; two stations P1C1D1 and
            // P2C2D2 give "P1C1D1、P2C2D2".
            for (int k = 0; k < mStationList.size(); k++) {
                String singlePassCity = StringUtil.safeString(mStationList.get(k).getProvince()) +
                        StringUtil.safeString(mStationList.get(k).getCity()) +
                        StringUtil.safeString(mStationList.get(k).getDistrict());

                // 转写格式为"上海市上海市杨浦区、上海市上海市闵行区、上海市上海市嘉定区"
                if (k == mStationList.size() - 1) {
                    finalPassCity += singlePassCity;
                } else {
                    finalPassCity += singlePassCity + "、";
                }
            }

            holder.passcity.setText(finalPassCity);
            holder.passCityContainer.setVisibility(View.VISIBLE);
        } else {
            // With no stations the whole container is hidden, and its old text stays in place
            // unseen.
            holder.passCityContainer.setVisibility(View.GONE);
        }

        // isHidePrice hides both the stage amounts and the total; the else branch shows them again
        // because a recycled row may have had them hidden.
        if(mData.get(i).isHidePrice()){
            holder.wayBillPriceContainer.setVisibility(View.GONE);
            holder.totalAmountContainer.setVisibility(View.GONE);
        }else{
            holder.wayBillPriceContainer.setVisibility(View.VISIBLE);
            holder.totalAmountContainer.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; one is made for each inflated row and
     * stored as that row's tag.
     */
    static class ViewHolder {
        LinearLayout wayBillItem;
        TextView cooCompanyNameTxt;  //货主企业
        TextView sendArriveCityTxt;  //省市区
        TextView wayBillDateTxt;  //日期
        TextView totalAmtTxt;  //运费金额
        TextView confirmBtn;  //状态
        TextView passcity;
        LinearLayout passCityContainer;

        TextView preAmtTxt;
        TextView destAmtTxt;
        TextView lastAmtTxt;

        TextView preAmtTips;
        TextView destAmtTips;
        TextView lastAmtTips;

        LinearLayout preAmtLayout;
        LinearLayout destAmtLayout;
        LinearLayout lastAmtLayout;

        ImageView preStatus;
        ImageView destStatus;
        ImageView lastStatus;

        View mViewLine;

        LinearLayout wayBillPriceContainer;
        LinearLayout totalAmountContainer;

    }



    /**
     * 运单item点击事件接口
     */
    public interface WayBillAdapterListener {
        /**
         * 邀约运单item点击事件回调方法
         */
        void commitBtnClick(WayBillInfo info);
    }

}
