/*
 * Lists the receivers for one waybill and highlights the one the user picked, remembering that
 * pick across sessions. The choice is stored as JSON in SystemContext shared preferences under a
 * key built from the waybill id plus sel_receiver_prifix. The constructor reads it back, and each
 * tap writes it again, redraws the list and tells the ItemClick callback, if there is one.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnerex.R;
import com.evnerex.bean.CheckingStatusInfo;
import com.evnerex.config.SystemContext;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * 选择接收方
 */
public class SelReceiverAdapter extends BaseAdapter {

    private Context mContext;
    private List<CheckingStatusInfo> mData;
    private ItemClick mClick;

    public interface ItemClick{
        void onItemclick(CheckingStatusInfo info);
    }
    public SelReceiverAdapter(Context context,List<CheckingStatusInfo> datas,String wayBillId,ItemClick click) {
        this.mContext = context;
        this.mClick = click;
        this.mData = datas;
        this.billId = wayBillId;
        // For waybill id "W1" the key is "W1sel_receiver_prifix", and when no value is stored
        // selectedStatusInfo stays null, so no row is highlighted.
        String str = SystemContext.getInstance().getString(wayBillId+"sel_receiver_prifix",null);
        if(!StringUtil.emptyString(str)){
            selectedStatusInfo = JSONObject.parseObject(str,CheckingStatusInfo.class);
        }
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

    /**
     * Matched against rows by receiverId only, so the restored object need not be the same
     * instance as any entry in mData.
     */
    private CheckingStatusInfo selectedStatusInfo;
    private String billId;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated anew, so the unselected branch does not need to reset the
        // background set for the selected one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sel_receiver,null);
        final CheckingStatusInfo info = mData.get(position);
        if(info != null){
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            TextView phoneTv = (TextView) view.findViewById(R.id.phoneTv);
            RelativeLayout itemView = (RelativeLayout) view.findViewById(R.id.itemView);
            View blankView = view.findViewById(R.id.blankView);
            View bottomBlankView = view.findViewById(R.id.bottomBlankView);
            // A null receiverId on the stored pick never matches, and a row with a null receiverId
            // never matches a non-null one.
            if(selectedStatusInfo != null && selectedStatusInfo.getReceiverId() != null && selectedStatusInfo.getReceiverId().equals(info.getReceiverId())){
                nameTv.setTextAppearance(mContext, R.style.text_16sp_white_bold);
                phoneTv.setTextAppearance(mContext, R.style.text_11sp_white);
                itemView.setBackground(mContext.getResources().getDrawable(R.drawable.blue_radius_10));

                blankView.setVisibility(View.GONE);
                bottomBlankView.setVisibility(View.VISIBLE);
            }else{
                nameTv.setTextAppearance(mContext, R.style.text_16sp_black);
                phoneTv.setTextAppearance(mContext, R.style.text_11sp_gray);

                blankView.setVisibility(View.VISIBLE);
                bottomBlankView.setVisibility(View.GONE);
            }
            nameTv.setText(info.getReceiverName());
            phoneTv.setText(info.getReceiverMobile());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is updated and saved before notifyDataSetChanged, so the redraw
                    // already highlights the tapped row and the pick survives the adapter being
                    // recreated.
                    selectedStatusInfo = info;
                    SystemContext.getInstance().setSharedPreferences(billId+"sel_receiver_prifix", JSONObject.toJSONString(info));
                    notifyDataSetChanged();
                    // mClick may be null, and the selection is still saved and shown.
                    if(SelReceiverAdapter.this.mClick != null){
                        mClick.onItemclick(info);
                    }
                }
            });
        }
        return view;
    }
}
