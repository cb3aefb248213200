/*
 * Renders each waybill awaiting departure confirmation as a list row: company, apply date, route,
 * freight amounts and a three-step status of protocol photo, receiving account and confirm button.
 * getView inflates or reuses a row and caches its views in a ViewHolder, then initView binds one
 * item from mData. initView also reads values saved in SystemContext under keys built from the
 * bill id, and forwards every row click to the ListClick given at construction. The confirm button
 * is enabled only when both a protocol image and a saved account exist. The protocol label's text
 * is what the confirm logic and the click handler compare to tell those states apart.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.bean.CheckingStatusInfo;
import com.evnerex.bean.ImageInfo;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DisplayUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.util.List;

/**
 * 确认发车列表适配器
 *
 */
public class SendCarAdapter extends AbstractWayBillAdapter {
    private static final String TAG = SendCarAdapter.class.getSimpleName();
    /**
     * Passed as the type argument of onProtocolClick: upload when no protocol image is known yet,
     * check when one exists.
     */
    public static final int TYPE_UPLOAD_PROTOCOL = 1;
    public static final int TYPE_CHECK_PROTOCOL = 2;
    /**
     * This label text doubles as state: initView and the upload click compare protocolTv's current
     * text to it, so any other text on that view counts as "no protocol yet".
     */
    public static final String CHECK_PROTOCOL = "查看协议";
    private Drawable vertivalLineGray;
    private Drawable vertivalLineBlue;
    private Drawable protocol;
    private Drawable camera;
    private Drawable waybillCheckNormol;
    private Drawable waybillCheckSelect;
    private Drawable sendCarComfirm;
    private Drawable sendCarNotComfirm;
    /**
     * Account text color: notSelColor while no receiver is saved for the bill, selectedColor once
     * one is.
     */
    private int notSelColor;
    private int selectedColor;
    /**
     * Called directly by every click handler that initView sets, so the listener passed to the
     * constructor must not be null.
     */
    private ListClick mClick;

    /**
     * Adds the three step callbacks to the inherited listener; the price area uses the inherited
     * commitBtnClick.
     */
    public interface ListClick extends MyWayBillAdapter.WayBillAdapterListener {
        void onProtocolClick(int position, WayBillInfo info, int type);

        void onSelAccountClick(int position, WayBillInfo info);

        void onComfirmClick(int position, WayBillInfo info);
    }

    /**
     * Loads every drawable and color once so all rows share the same instances instead of loading
     * resources per bind.
     */
    public SendCarAdapter(Context context, ListClick click) {
        super(context);
        protocol = context.getResources().getDrawable(R.mipmap.icon_show_protocol);
        camera = context.getResources().getDrawable(R.mipmap.icon_paizhao);
        vertivalLineBlue = context.getResources().getDrawable(R.drawable.vertival_line_blue);
        vertivalLineGray = context.getResources().getDrawable(R.drawable.vertival_line);
        waybillCheckNormol = context.getResources().getDrawable(R.mipmap.waybill_check_normol);
        waybillCheckSelect = context.getResources().getDrawable(R.mipmap.waybill_check_select);
        int size = DisplayUtil.getInstance().dp2px(context, 14.0F);
        // Only these two icons get bounds because setCompoundDrawables draws a drawable at the
        // bounds it already has; the others are used as view backgrounds, which are sized by the
        // view.
        protocol.setBounds(0, 0, size, size);
        camera.setBounds(0, 0, size, size);
        notSelColor = context.getResources().getColor(R.color.gray_not_authored);
        selectedColor = context.getResources().getColor(R.color.global_text_color);
        sendCarComfirm = context.getResources().getDrawable(R.drawable.send_car_comfirm);
        sendCarNotComfirm = context.getResources().getDrawable(R.drawable.send_car_not_comfirm);
        mClick = click;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_send_car, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cardView = view.findViewById(R.id.cardView);
            viewHolder.companyTv = (TextView) view.findViewById(R.id.companyTv);
            viewHolder.timeTv = (TextView) view.findViewById(R.id.timeTv);
            viewHolder.startRouteTv = (TextView) view.findViewById(R.id.startRouteTv);
            viewHolder.routeTip = (TextView) view.findViewById(R.id.routeTip);
            viewHolder.routeTipText = (TextView) view.findViewById(R.id.routeTipText);
            viewHolder.endRouteTv = (TextView) view.findViewById(R.id.endRouteTv);
            viewHolder.totalMoneyTv = (TextView) view.findViewById(R.id.totalMoneyTv);
            viewHolder.prePayTv = (TextView) view.findViewById(R.id.prePayTv);
            viewHolder.oilPayTv = (TextView) view.findViewById(R.id.oilPayTv);
            viewHolder.arrivePayTv = (TextView) view.findViewById(R.id.arrivePayTv);
            viewHolder.tailMonenyTv = (TextView) view.findViewById(R.id.tailMonenyTv);
            viewHolder.protocolTv = (TextView) view.findViewById(R.id.protocolTv);
            viewHolder.selAccountTv = (TextView) view.findViewById(R.id.selAccountTv);
            viewHolder.comfirmTv = (TextView) view.findViewById(R.id.comfirmTv);
            viewHolder.uploadTagLine = view.findViewById(R.id.uploadTagLine);
            viewHolder.accountTagLine = view.findViewById(R.id.accountTagLine);
            viewHolder.uploadTagIv = view.findViewById(R.id.uploadTagIv);
            viewHolder.accountTagIv = view.findViewById(R.id.accountTagIv);
            viewHolder.comfirmTagIv = view.findViewById(R.id.comfirmTagIv);
            viewHolder.priceViewLayout = view.findViewById(R.id.priceViewLayout);
            viewHolder.animationView = (ImageView) view.findViewById(R.id.animationView);
            viewHolder.hidePriceTv = view.findViewById(R.id.hidePriceTv);
            viewHolder.priceLayout = view.findViewById(R.id.priceLayout);
            viewHolder.uploadLayout = view.findViewById(R.id.uploadLayout);
            viewHolder.accountLayout = view.findViewById(R.id.accountLayout);

            viewHolder.totalMoneyTv.setTypeface(typeface);
            viewHolder.prePayTv.setTypeface(typeface);
            viewHolder.oilPayTv.setTypeface(typeface);
            viewHolder.arrivePayTv.setTypeface(typeface);
            viewHolder.tailMonenyTv.setTypeface(typeface);
            viewHolder.timeTv.setTypeface(typeface);
            viewHolder.selAccountTv.setTypeface(typeface);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Runs on every call, including reuse, because a recycled row still shows the previous
        // item's texts, backgrounds, enabled state and listeners.
        initView(viewHolder, position);
        return view;
    }

    private void initView(final ViewHolder holder, final int pos) {
        final WayBillInfo info = mData.get(pos);
        // A null entry returns before any text, background or listener is set on the row.
        if (info == null)
            return;
        //企业名称
        holder.companyTv.setText(info.getEnterName());
        //申请日期
        holder.timeTv.setText(info.getApplyDate());
        //运输路线
        setRoute(holder, info);
        //需要隐藏运费价格时只显示提示
        if (info.isHidePrice()) {
            holder.hidePriceTv.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.hidePriceTv.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.VISIBLE);
        }
        String totalMoney = info.getTotalAmt();
        // Only the total gets an explicit "0.00" fallback for a null or empty value; the four
        // partial amounts go straight to formatMoney.
        if (StringUtil.emptyString(totalMoney)) {
            totalMoney = "0.00";
        } else {
            totalMoney = NumberUtil.formatMoney(totalMoney);
        }
        holder.totalMoneyTv.setText(totalMoney);
        holder.prePayTv.setText(NumberUtil.formatMoney(info.getPreAmt()));
        holder.oilPayTv.setText(NumberUtil.formatMoney(info.getOilAmt()));
        holder.arrivePayTv.setText(NumberUtil.formatMoney(info.getDestAmt()));
        holder.tailMonenyTv.setText(NumberUtil.formatMoney(info.getLastAmt()));
        //运单与协议照片
        ImageInfo img = info.getPhotoAirWay();
        // A protocol counts as present if the server photo has a big-image URL, or else if a
        // non-empty string is saved in SystemContext under the bill id. Either way the row shows
        // the check label with the protocol icon and a selected step mark; otherwise it shows the
        // upload prompt with the camera icon.
        if (img == null || StringUtil.emptyString(img.getBigImg())) {
            String protocolImg = SystemContext.getInstance().getString(info.getBillId(), "");
            if (StringUtil.emptyString(protocolImg)) {
                setTextView(holder.protocolTv, "点击上传", camera);
                holder.uploadTagIv.setBackground(waybillCheckNormol);
                holder.uploadTagLine.setBackground(vertivalLineGray);
            } else {
                setTextView(holder.protocolTv, CHECK_PROTOCOL, protocol);
                holder.uploadTagIv.setBackground(waybillCheckSelect);
                holder.uploadTagLine.setBackground(vertivalLineBlue);
            }
        }else{
            setTextView(holder.protocolTv, CHECK_PROTOCOL, protocol);
            holder.uploadTagIv.setBackground(waybillCheckSelect);
            holder.uploadTagLine.setBackground(vertivalLineBlue);
        }

        // The chosen receiver is saved as JSON under the bill id plus "sel_receiver_prifix". With
        // nothing saved, the account step shows the prompt and the confirm button stays disabled
        // whatever the protocol state.
        String info_ = SystemContext.getInstance().getString(info.getBillId() + "sel_receiver_prifix", null);
        if (StringUtil.emptyString(info_)) {
            holder.selAccountTv.setText("请选择");
            holder.selAccountTv.setTextColor(notSelColor);
            holder.comfirmTv.setBackground(sendCarNotComfirm);
            holder.comfirmTv.setEnabled(false);
            holder.accountTagIv.setBackground(waybillCheckNormol);
            holder.accountTagLine.setBackground(vertivalLineGray);
        } else {
            CheckingStatusInfo infoTmp = JSONObject.parseObject(info_, CheckingStatusInfo.class);
            String cus = infoTmp.getReceiverName() + AppUtil.getMaskMobile(infoTmp.getReceiverMobile());
            // The parsed receiver is stored on the item, so callbacks that get this WayBillInfo
            // see the current selection.
            info.selAccount = infoTmp;
            holder.selAccountTv.setText(cus);
            holder.selAccountTv.setTextColor(selectedColor);
            holder.accountTagIv.setBackground(waybillCheckSelect);
            holder.accountTagLine.setBackground(vertivalLineBlue);
            // Reads the label that the protocol block above has just set, so that block must run
            // first. With an account saved, confirm is enabled only if that label is the check
            // text.
            if (!CHECK_PROTOCOL.equals(holder.protocolTv.getText().toString())) {
                holder.comfirmTv.setBackground(sendCarNotComfirm);
                holder.comfirmTv.setEnabled(false);
            } else {
                holder.comfirmTv.setBackground(sendCarComfirm);
                holder.comfirmTv.setEnabled(true);
            }
        }
        // Listeners are set again on every bind so they capture this row's pos and info rather
        // than those of the item the recycled view showed before.
        holder.uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance()
                        .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPART_UPLOAD_PROTOCOL);
                // The type is taken from the label at click time, so it follows whatever state the
                // last bind wrote.
                if (CHECK_PROTOCOL.equals(holder.protocolTv.getText().toString())) {
                    mClick.onProtocolClick(pos, info, TYPE_CHECK_PROTOCOL);
                } else {
                    mClick.onProtocolClick(pos, info, TYPE_UPLOAD_PROTOCOL);
                }
            }
        });
        holder.accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance()
                        .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPARTLIST_AUTH_CONFIRM);
                mClick.onSelAccountClick(pos, info);
            }
        });
        holder.comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance()
                        .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPARTLIST_ENSURE);
                mClick.onComfirmClick(pos, info);
            }
        });
        holder.priceViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.commitBtnClick(info);
            }
        });

        // Must come after the enabling logic because it reads isEnabled. The looping hint is shown
        // only on a confirmable row, and is started only if not already running so a rebind does
        // not restart it.
        if (holder.comfirmTv.isEnabled()) {
            holder.animationView.setVisibility(View.VISIBLE);
            holder.animationView.setBackgroundResource(R.drawable.comfirm_send_car);
            AnimationDrawable anim = (AnimationDrawable) holder.animationView.getBackground();
            if (anim != null && !anim.isRunning())
                anim.start();
        } else {
            holder.animationView.setVisibility(View.GONE);
            // Clearing the background lets a recycled view drop the animation it may have carried
            // from a confirmable row.
            holder.animationView.setBackground(null);
        }
    }

    /**
     * Builds start and end text as city plus district. Any non-empty station list shows routeTip
     * and hides routeTipText; a null or empty list does the opposite.
     */
    private void setRoute(ViewHolder holder, WayBillInfo info) {
        String startRoute = info.getSendCity() + info.getSendDistrict(true);
        List<WayBillInfo.StationInfo> mStationList = info.getStation();
        boolean isPass = false;
        if (mStationList != null && mStationList.size() > 0) isPass = true;
        String endRoute = info.getArriveCity() + info.getArriveDistrict(true);
        holder.startRouteTv.setText(startRoute);
        if (isPass) {
            holder.routeTip.setVisibility(View.VISIBLE);
            holder.routeTipText.setVisibility(View.GONE);
        } else {
            holder.routeTip.setVisibility(View.GONE);
            holder.routeTipText.setVisibility(View.VISIBLE);
        }
        holder.endRouteTv.setText(endRoute);
    }

    /**
     * Puts the icon on the left using the bounds the drawable already has, which is why the
     * constructor sets bounds on the two icons passed here.
     */
    private void setTextView(TextView tv, String content, Drawable img) {
        tv.setText(content);
        tv.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Holds the views looked up once per inflated row and is kept in the view's tag so reuse skips
     * findViewById.
     */
    private static class ViewHolder {
        TextView prePayTv, arrivePayTv, oilPayTv, protocolTv, tailMonenyTv, startRouteTv,
                totalMoneyTv, endRouteTv, selAccountTv, companyTv, timeTv, routeTipText;
        ImageView animationView;
        TextView comfirmTv;
        View cardView, hidePriceTv, priceViewLayout, priceLayout;
        TextView routeTip;
        View uploadTagLine;
        View accountTagLine;
        View uploadTagIv;
        View accountTagIv;
        View comfirmTagIv;
        View uploadLayout, accountLayout;
    }


}
