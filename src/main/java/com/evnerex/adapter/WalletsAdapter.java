/*
 * Shows the user's wallets, each row with a serial label, the wallet name and a masked mobile
 * number. Tapping a row records an analytics click event, then opens the mobile-number update
 * screen for that wallet's login id. The list passed to the constructor is used directly and not
 * copied.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.UpdateMobileActivity;
import com.evnerex.bean.WalletBean;
import com.evnerex.handler.StatisticHandler;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * @description 钱包列表
 */

public class WalletsAdapter extends BaseAdapter {

    private Context mContext;
    private List<WalletBean.WalletContent> mInfos;

    public WalletsAdapter(Context context, List<WalletBean.WalletContent> infos) {

        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }


        mContext = context;
        // Kept by reference, so changes the caller makes show up at the next redraw; getCount
        // calls size() on it, so a non-null list is expected.
        mInfos = infos;

    }
    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call and convertView is never reused, so each row
        // gets its own views and its own click listener.
        View view = View.inflate(mContext, R.layout.item_wallet, null);
        TextView serialtv = (TextView) view.findViewById(R.id.item_wallet_serial);
        TextView nametv = (TextView) view.findViewById(R.id.item_wallet_name);
        ImageView editView = (ImageView) view
                .findViewById(R.id.item_wallet_edit);
        TextView mobiletv = (TextView) view
                .findViewById(R.id.item_wallet_mobile);
        final WalletBean.WalletContent info = mInfos.get(position);
        // A null entry yields a row with blank texts and no click listener.
        if (info != null) {
            String name = info.getName();
            if (StringUtil.emptyString(name)) {
                name = "";
            }
            nametv.setText(name);

            // The label counts from 1, so position 0 shows "钱包1".
            serialtv.setText("钱包" + (position + 1));

            // An empty result from the mask helper is replaced by "" before being shown.
            String phone = StringUtil.getPhoneWithMask(info.getMobile());
            if (StringUtil.emptyString(phone)) {
                phone = "";
            }
            mobiletv.setText(phone);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event is recorded before the new screen starts, using the info
                    // captured when the row was built.
                    StatisticHandler.getInstance().onClickEvent(
                            XEventType.AnalyticsEvent.EID_CLK_CAR_OPEN_WALLET_LIST);

                    // 打开修改手机号页面
                    Intent intent = new Intent(mContext, UpdateMobileActivity.class);
                    // The target screen gets the tapped wallet's login id under the key "loginId".
                    intent.putExtra("loginId", info.getLoginId());
                    mContext.startActivity(intent);
                }
            });
        }

        return view;

    }

}
