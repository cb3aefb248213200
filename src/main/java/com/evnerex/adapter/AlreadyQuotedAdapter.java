/*
 * Shows the goods-source items the user has already quoted on, one list row per item, in a
 * ListView. Callers fill the adapter with setData or appendData. getView binds each row from the
 * item at that position: shipper, route, release time, use-car time, return-trip badge, quote
 * status with its colour, and weight with cargo name. Tapping the phone icon passes the shipper's
 * mobile number to the AlreadyQuotedAdapterListener given at construction. Tapping the row body
 * logs a click event and opens SourceOfGoodsDetailsActivity with the item's demand id.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.SourceOfGoodsDetailsActivity;
import com.evnerex.bean.SourceGoodsInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.NumberUtil;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源页面——已报价的adapter
 */
public class AlreadyQuotedAdapter extends BaseAdapter {
    private static final String TAG = "AlreadyQuotedAdapter";

    private Context mContext;
    /**
     * Receives the phone-icon taps. It may be null, since the constructor checks only the context.
     */
    private AlreadyQuotedAdapterListener mAdapterListener;

    /**
     * Label value that turns on the return-trip badge. It is compared with equals, so case
     * matters.
     */
    public static final String FLAG_BACK_TRACKING = "backTracking";

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView corporateNameTxt;
        TextView confirmStateTxt;
        TextView startCityTxt;
        TextView releaseTimeTxt;
        TextView returnFlagTxt;
        TextView goodsDetailsTxt;
        TextView goodsUseDateTxt;
        ImageView phone_img;
        LinearLayout alreadyRepaidItem;
    }

    /**
     * Owned by the adapter. setData and appendData copy elements into it, so later changes to a
     * caller's list do not reach the adapter.
     */
    private List<SourceGoodsInfo> mSourceGoodsInfoList = new ArrayList<>();

    public AlreadyQuotedAdapter(Context context, AlreadyQuotedAdapterListener adapterListener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.mContext = context;
        this.mAdapterListener = adapterListener;
    }

    /**
     * Replaces the contents. A null or empty argument leaves the adapter empty, and the view is
     * still told to refresh.
     */
    public void setData(List<SourceGoodsInfo> pSourceGoodsInfoList) {
        mSourceGoodsInfoList.clear();
        if (null != pSourceGoodsInfoList && pSourceGoodsInfoList.size() > 0) {
            for (SourceGoodsInfo sourceGoodsInfo : pSourceGoodsInfoList) {
                mSourceGoodsInfoList.add(sourceGoodsInfo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing. It is used for paging, and a null or empty argument only
     * triggers a refresh.
     */
    public void appendData(List<SourceGoodsInfo> pSourceGoodsInfoList) {
        if (null != pSourceGoodsInfoList && pSourceGoodsInfoList.size() > 0) {
            for (SourceGoodsInfo sourceGoodsInfo : pSourceGoodsInfoList) {
                mSourceGoodsInfoList.add(sourceGoodsInfo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Changing it bypasses notifyDataSetChanged.
     */
    public List<SourceGoodsInfo> getData() {
        return mSourceGoodsInfoList;
    }

    @Override
    public int getCount() {
        return mSourceGoodsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSourceGoodsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated only when the ListView has no recycled view to offer. Otherwise
        // the holder stored in the tag is reused.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_already_quoted, null);
            viewHolder.corporateNameTxt = (TextView) convertView.findViewById(R.id.corporate_name_txt);
            viewHolder.confirmStateTxt = (TextView) convertView.findViewById(R.id.confirm_state_txt);
            viewHolder.startCityTxt = (TextView) convertView.findViewById(R.id.start_city);
            viewHolder.releaseTimeTxt = (TextView) convertView.findViewById(R.id.release_time_txt);
            viewHolder.returnFlagTxt = (TextView) convertView.findViewById(R.id.return_flag_txt);
            viewHolder.goodsDetailsTxt = (TextView) convertView.findViewById(R.id.goods_details_txt);
            viewHolder.goodsUseDateTxt = (TextView) convertView.findViewById(R.id.goods_use_date);
            viewHolder.phone_img = (ImageView) convertView.findViewById(R.id.phone_img);
            viewHolder.alreadyRepaidItem = (LinearLayout) convertView.findViewById(R.id.already_repaid_item);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Rows are only ever requested for positions below getCount, so this guard skips binding
        // only when the list is empty.
        if (mSourceGoodsInfoList != null && mSourceGoodsInfoList.size() > 0) {
            final SourceGoodsInfo sourceGoodsInfo = mSourceGoodsInfoList.get(position);
            String goodsInfo;
            String goodsName = sourceGoodsInfo.getCargoName();

            viewHolder.corporateNameTxt.setText(sourceGoodsInfo.getShipperName());
            viewHolder.startCityTxt.setText(sourceGoodsInfo.getSendCity() + sourceGoodsInfo.getSendDistrict() + " 至 " + sourceGoodsInfo.getArriveCity() + sourceGoodsInfo.getArriveDistrict());

            viewHolder.releaseTimeTxt.setText(NumberUtil.formatTimeToInterval(sourceGoodsInfo.getCreateDate()));

            String goodsUseDate = sourceGoodsInfo.getUseCarDate();
            // The use-car date is taken as seconds and scaled to milliseconds before formatting.
            // For example, "60" becomes 60000 ms.
            viewHolder.goodsUseDateTxt.setText(DateUtil.formatDateWithMilliSec("yyyy-MM-dd HH:mm", com.raltevio.sdk.utils.NumberUtil.parseLong(goodsUseDate) * 1000L));

            String tipTextStr = sourceGoodsInfo.getLabel();
            // Both branches set the visibility so that a recycled row does not keep a badge from
            // an earlier item.
            if (!StringUtil.emptyString(tipTextStr) && tipTextStr.equals(FLAG_BACK_TRACKING)) {
                viewHolder.returnFlagTxt.setText("返 程");
                viewHolder.returnFlagTxt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.returnFlagTxt.setVisibility(View.GONE);
            }
            String grabSingleStatusStr = sourceGoodsInfo.getGrabSingleStatus();
            if (!StringUtil.emptyString(grabSingleStatusStr)) {
                // Gray is the default colour. Only "invalid" and "grabbed" switch to
                // account_money_color. An unknown status leaves the previous text in place but
                // still resets the colour to gray.
                int quotedColor = R.color.global_text_color_gray;
                if ("invalid".equals(grabSingleStatusStr)) {
                    viewHolder.confirmStateTxt.setText("报价失效");
                    quotedColor = R.color.account_money_color;
                } else if ("grabbed".equals(grabSingleStatusStr)) {
                    viewHolder.confirmStateTxt.setText("等待货主确认");
                    quotedColor = R.color.account_money_color;
                } else if ("goodsGone".equals(grabSingleStatusStr)) {
                    viewHolder.confirmStateTxt.setText("货已走");
                } else if ("cancel".equals(grabSingleStatusStr)) {
                    viewHolder.confirmStateTxt.setText("货主已取消");
                } else if ("timeOut".equals(grabSingleStatusStr)) {
                    viewHolder.confirmStateTxt.setText("货源超时");
                } else if ("deal".equals(grabSingleStatusStr)) {
                    viewHolder.confirmStateTxt.setText("货源已成交");
                }
                viewHolder.confirmStateTxt.setTextColor(mContext.getResources().getColor(quotedColor));
            }

            // With weight "5" and cargo "steel" the row reads "5吨/ steel". With no weight it shows
            // the cargo name alone.
            String weightStr = sourceGoodsInfo.getWeight();
            if (StringUtil.emptyString(weightStr)) {
                goodsInfo = goodsName;
            } else {
                goodsInfo = weightStr + "吨/ " + goodsName;
            }
            viewHolder.goodsDetailsTxt.setText(goodsInfo);
            // 拨打货主电话
            viewHolder.phone_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shipperMobile = sourceGoodsInfo.getShipperMobile();
                    LogUtil.d(TAG, "shipperMobile=" + shipperMobile);
                    // An empty or null mobile number is logged and ignored.
                    if (!StringUtil.emptyString(shipperMobile)) {
                        mAdapterListener.makePhoneClick(shipperMobile);
                    }
                }
            });
        }

        // The position is stored on the view so that the click reads the row's current position,
        // including after recycling.
        viewHolder.alreadyRepaidItem.setTag(position);
        viewHolder.alreadyRepaidItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_GRAB_DETAIL);
                int position = (int) v.getTag();
                // The list may have been replaced by setData since binding, so the position is
                // checked again before use.
                if (position >= 0 && position < mSourceGoodsInfoList.size()) {
                    SourceGoodsInfo sourceGoodsInfo = mSourceGoodsInfoList.get(position);
                    String demand_id = sourceGoodsInfo.getDemandId();
                    Intent intent = new Intent(mContext, SourceOfGoodsDetailsActivity.class);
                    intent.putExtra("demand_id", demand_id);
                    mContext.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Implemented by the host screen, which performs the actual dialing with the number it is
     * given.
     */
    public interface AlreadyQuotedAdapterListener {
        void makePhoneClick(String num);
    }
}
