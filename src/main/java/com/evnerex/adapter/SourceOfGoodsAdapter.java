/*
 * Binds goods-source records to rows built from item_good_source, with each row showing route,
 * post date, company, cargo, vehicle needs, extra details and contact count. The records sit in
 * one list that setData replaces and appendData extends, and both refresh the list view. Tapping a
 * row or its call icon reports the record's id to SourceOfGoodsAdapterListener, turns the row's
 * text gray and marks the record with setContactNumberByDriver(1). Because setDataToHolder picks
 * gray or dark text from that mark, a contacted row stays gray when it is later rebound.
 * hasRealName decides whether the partner name is shown or masked.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.bean.SourceOfGoodsBean1;
import com.evnerex.handler.StatisticHandler;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SourceOfGoodsAdapter extends BaseAdapter {

    private static final String TAG = SourceOfGoodsAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Created empty in the constructor and never reassigned, so it is never null; only setData and
     * appendData change its contents.
     */
    private List<SourceOfGoodsBean1.ContentBean.DataListBean> mData;
    private SourceOfGoodsAdapterListener mAdapterListener;
    public static final String LABEL_BACK_TRACKING = "backTracking";
    /**
     * Read on every bind, so a change takes effect the next time rows are drawn; the setter does
     * not refresh the list itself.
     */
    private boolean hasRealName = true;

    public SourceOfGoodsAdapter(Context context, SourceOfGoodsAdapterListener adapterListener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mData = new ArrayList<>();
        this.mContext = context;
        this.mAdapterListener = adapterListener;
    }

    public boolean isHasRealName() {
        return hasRealName;
    }

    public void setHasRealName(boolean hasRealName) {
        this.hasRealName = hasRealName;
    }

    /**
     * Clears first, so passing null or an empty list leaves the adapter empty; the list view is
     * refreshed in every case.
     */
    public void setData(List<SourceOfGoodsBean1.ContentBean.DataListBean> data) {
        this.mData.clear();
        if (data != null && data.size() > 0) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the current records; null or empty input adds nothing but still refreshes the
     * list view.
     */
    public void appendData(List<SourceOfGoodsBean1.ContentBean.DataListBean> data) {
        if (data != null && data.size() > 0) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<SourceOfGoodsBean1.ContentBean.DataListBean> getData() {
        return mData;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_good_source, null);
            holder = new ViewHolder();
            holder.mTvUpdateTime = (TextView) convertView.findViewById(R.id.tv_updateTime);
            holder.mTVcompay = (TextView) convertView.findViewById(R.id.tv_companye);
            holder.mTVproductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.mIVcall = (ImageView) convertView.findViewById(R.id.call);
            holder.sendArriveAreaTxt = (TextView) convertView.findViewById(R.id.send_arrive_area_txt);
            holder.mTVdetail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.mTVcarType = (TextView) convertView.findViewById(R.id.tv_car_type);
            holder.mTVcontactNum = (TextView) convertView.findViewById(R.id.tv_contact_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy is needed so the click listener below can reach the holder.
        final ViewHolder clickHolder = holder;
        setDataToHolder(position, holder);
        // A new listener is set on each bind, so the position it captures matches the record now
        // shown in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterListener == null) return;
                // The record is fetched at click time from the current list by the captured
                // position.
                SourceOfGoodsBean1.ContentBean.DataListBean sourceGoodsInfo = mData.get(position);
                mAdapterListener.grableBtnClick(view, sourceGoodsInfo.getSourceGoodsId() + "");
                changeToGray(clickHolder);
                // Marking the record keeps the row gray when setDataToHolder binds it again.
                sourceGoodsInfo.setContactNumberByDriver(1);
            }
        });
        return convertView;
    }

    private void setDataToHolder(final int position, final ViewHolder holder) {
        if (holder != null) {
            if (mData != null && mData.size() > 0) {
                final SourceOfGoodsBean1.ContentBean.DataListBean sourceGoodsInfo = mData.get(position);
                if (sourceGoodsInfo != null) {
                    // Both colors are set on purpose: a recycled row may still carry the other
                    // color from its previous record.
                    if (sourceGoodsInfo.getContactNumberByDriver() > 0) {
                        changeToGray(holder);
                    } else {
                        changeToBlack(holder);
                    }
                    String mSendCity = sourceGoodsInfo.getSendCity();
                    String mSendArea = sourceGoodsInfo.getSendDistrict();
                    String mArriveCity = sourceGoodsInfo.getArriveCity();
                    String mArriveArea = sourceGoodsInfo.getArriveDistrict();
                    // Empty parts become "" so that a null never shows up as the word null. For
                    // example, send city "A", send district null, arrive city "B" and arrive
                    // district "C" give "A 至 BC".
                    if (TextUtils.isEmpty(mSendArea))
                        mSendArea = "";
                    if (TextUtils.isEmpty(mSendCity))
                        mSendCity = "";
                    if (TextUtils.isEmpty(mArriveCity))
                        mArriveCity = "";
                    if (TextUtils.isEmpty(mArriveArea))
                        mArriveArea = "";
                    holder.sendArriveAreaTxt.setText(mSendCity + mSendArea + " 至 " + mArriveCity + mArriveArea);
                    holder.mTvUpdateTime.setText(sourceGoodsInfo.getUpdateTime() + "发布");
                    // When the update time is not empty, only the text before its first space is
                    // kept, so a "date time" value shows just its date part followed by the
                    // suffix.
                    if (!TextUtils.isEmpty(sourceGoodsInfo.getUpdateTime())) {
                        holder.mTvUpdateTime.setText(sourceGoodsInfo.getUpdateTime().split(" ")[0] + "发布");
                    }
                    // Without a real name the company is always shown as a fixed mask.
                    if (hasRealName) {
                        holder.mTVcompay.setText(sourceGoodsInfo.getPartnerName());
                    } else {
                        holder.mTVcompay.setText("******");
                    }

                    // Four cases from cargo name and weight: both empty shows placeholder text in
                    // gray, weight only shows the weight plus a unit, name only shows the name,
                    // and both give weight, unit, slash and name (weight "10" and name "steel"
                    // give "10吨/steel"). The placeholder gray is set after the row color, so it
                    // overrides it.
                    if (TextUtils.isEmpty(sourceGoodsInfo.getCargoName()) && TextUtils.isEmpty(sourceGoodsInfo.getCargoWeight())) {
                        holder.mTVproductName.setText("暂未填写货物信息");
                        holder.mTVproductName.setTextColor(Color.parseColor("#959595"));
                    } else if (TextUtils.isEmpty(sourceGoodsInfo.getCargoName()) && !TextUtils.isEmpty(sourceGoodsInfo.getCargoWeight())) {
                        holder.mTVproductName.setText(sourceGoodsInfo.getCargoWeight() + "吨");
                    } else if (!TextUtils.isEmpty(sourceGoodsInfo.getCargoName()) && TextUtils.isEmpty(sourceGoodsInfo.getCargoWeight())) {
                        holder.mTVproductName.setText(sourceGoodsInfo.getCargoName());
                    } else {
                        holder.mTVproductName.setText(sourceGoodsInfo.getCargoWeight() + "吨/" + sourceGoodsInfo.getCargoName());
                    }

                    String carMode = sourceGoodsInfo.getCarModel();
                    String carLength = sourceGoodsInfo.getCarLength();

                    // Car length may hold several comma-separated values: "9.6,13" becomes
                    // "9.6米/13米". An empty value falls back to fixed text with a leading space.
                    if (TextUtils.isEmpty(carLength)) {
                        carLength = " 车长不限";
                    } else {
                        carLength = carLength.replace(",", "米/") + "米";
                    }
                    if (TextUtils.isEmpty(carMode)) {
                        carMode = " 车型不限";
                    } else {
                        // Commas in the car model become slashes, for example "a,b" becomes "a/b".
                        carMode = carMode.replace(",", "/");
                    }

                    holder.mTVcarType.setText(carLength + "," + carMode);
                    String detail = "";

                    // The date entry is added only when the apply start time is not empty, but its
                    // value comes from getApplyDate. Each later field is prefixed with a comma.
                    if (!TextUtils.isEmpty(sourceGoodsInfo.getApplyTimeStart())) {
                        detail += "用车日期:" + sourceGoodsInfo.getApplyDate();
                    }
                    if (!TextUtils.isEmpty(sourceGoodsInfo.getPayWay())) {
                        detail += "," + sourceGoodsInfo.getPayWay();
                    }

                    if (!TextUtils.isEmpty(sourceGoodsInfo.getHandleMode())) {
                        detail += "," + sourceGoodsInfo.getHandleMode();
                    }
                    if (!TextUtils.isEmpty(sourceGoodsInfo.getBillFee())) {
                        detail += "," + sourceGoodsInfo.getBillFee();
                    }
                    if (!TextUtils.isEmpty(sourceGoodsInfo.getContent())) {
                        detail += "," + sourceGoodsInfo.getContent();
                    }

                    // If no field was added, placeholder text is shown in gray instead.
                    if (TextUtils.isEmpty(detail)) {
                        holder.mTVdetail.setText("暂无备注信息");
                        holder.mTVdetail.setTextColor(Color.parseColor("#959595"));
                    } else {
                        holder.mTVdetail.setText(detail);
                    }

                    holder.mTVcontactNum.setText(sourceGoodsInfo.getContactNumberOfPeople() + "人已联系");
                }
            }

            // The call icon listener is set on every bind, even when there is no record to show,
            // so it always uses this row's position.
            holder.mIVcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The statistic event is sent before any check, so every tap is counted,
                    // including taps where no listener is set.
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_LIST_GRAB);
                    if (mAdapterListener == null) {
                        ToastUtil.showToast(mContext, "手机号码为空!");
                        return;
                    }
                    SourceOfGoodsBean1.ContentBean.DataListBean sourceGoodsInfo = mData.get(position);
                    if (sourceGoodsInfo != null) {
                        // Passes the record's mobile number together with its id as a string.
                        mAdapterListener.callDriver(view, sourceGoodsInfo.getYardmanMobileNum(),
                                sourceGoodsInfo.getSourceGoodsId() + "");
                        changeToGray(holder);
                        sourceGoodsInfo.setContactNumberByDriver(1);
                    } else {
                        ToastUtil.showToast(mContext, "手机号码为空!");
                    }

                }
            });
        }
    }

    /**
     * Grays six text views. The contact-count view is not touched, so it keeps its own color.
     */
    public void changeToGray(final ViewHolder holder) {
        holder.mTvUpdateTime.setTextColor(Color.parseColor("#959595"));
        holder.mTVcompay.setTextColor(Color.parseColor("#959595"));
        holder.mTVproductName.setTextColor(Color.parseColor("#959595"));
        holder.sendArriveAreaTxt.setTextColor(Color.parseColor("#959595"));
        holder.mTVdetail.setTextColor(Color.parseColor("#959595"));
        holder.mTVcarType.setTextColor(Color.parseColor("#959595"));
    }

    /**
     * Sets the same six views as changeToGray back to the dark color.
     */
    public void changeToBlack(final ViewHolder holder) {
        holder.mTvUpdateTime.setTextColor(Color.parseColor("#333333"));
        holder.mTVcompay.setTextColor(Color.parseColor("#333333"));
        holder.mTVproductName.setTextColor(Color.parseColor("#333333"));
        holder.sendArriveAreaTxt.setTextColor(Color.parseColor("#333333"));
        holder.mTVdetail.setTextColor(Color.parseColor("#333333"));
        holder.mTVcarType.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Caches a row's child views. It is stored in the row's tag when the row is first inflated.
     */
    static class ViewHolder {
        TextView mTvUpdateTime;
        TextView mTVcompay;
        TextView mTVproductName;
        TextView sendArriveAreaTxt;
        TextView mTVtime;
        TextView mTVdetail;
        TextView mTVcarType;
        TextView mTVcontactNum;
        ImageView mIVcall;
    }

    /**
     * grableBtnClick is raised by a tap on the whole row with the record id. callDriver is raised
     * by the call icon with the mobile number and the id.
     */
    public interface SourceOfGoodsAdapterListener {
        void grableBtnClick(View view, String sourceGoodsId);

        void callDriver(View view, String phone, String sourceGoodsId);
    }
}
