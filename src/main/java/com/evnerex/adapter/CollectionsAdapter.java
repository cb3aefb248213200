/*
 * Shows payee entries in a list: each row gives the relation and name, the mobile number run
 * through AppUtil.getMaskMobileWithBlank, and a portrait loaded with GlidUtil. Tapping a row logs
 * a click event and opens EntrustCollectionsActivity with that entry as the "collectionInfo"
 * extra. The list given to the constructor is used as is, by reference.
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
import com.evnerex.account.EntrustCollectionsActivity;
import com.evnerex.bean.CollectionsListBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GlidUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * 收款人Adapter
 */
public class CollectionsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference from the constructor. getCount reads its size directly, so the constructor
     * must receive a list.
     */
    private List<CollectionsListBean.CollectionsInfo> mInfos;

    public CollectionsAdapter(Context context, List<CollectionsListBean.CollectionsInfo> infos) {
        if (context == null) {
            throw new IllegalArgumentException("the context is null");
        }

        this.mContext = context;
        this.mInfos = infos;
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

        // A fresh row is inflated on every call and convertView is not reused. Each row therefore
        // binds its own views and click listener.
        View view = View.inflate(mContext, R.layout.item_collection_receiver, null);

        ImageView photoIv = (ImageView) view.findViewById(R.id.photoIv);
        TextView nametv = (TextView) view.findViewById(R.id.item_collection_name);
        TextView mobiletv = (TextView) view.findViewById(R.id.item_collection_mobile);

        final CollectionsListBean.CollectionsInfo info = mInfos.get(position);

        // A null entry still produces a row, showing the layout's default texts, with no portrait
        // loaded.
        if (null != info) {
            String receiverRelation = info.getReceiverRelation();
            String receiverName = info.getReceiverName();
            if (StringUtil.emptyString(receiverRelation)) {
                receiverRelation = "";
            }

            if (StringUtil.emptyString(receiverName)) {
                receiverName = "";
            }

            // Missing parts become empty strings. Relation "father" with no name reads "father —
            // ", and with both missing the row shows " — ".
            nametv.setText(receiverRelation + " — " + receiverName);

            // An empty mask result is replaced by an empty string so that the text view is
            // cleared.
            String phone = AppUtil.getMaskMobileWithBlank(info.getReceiverMobile());

            if (StringUtil.emptyString(phone)) {
                phone = "";
            }
            mobiletv.setText(phone);
        }

        if (null != info) {
            GlidUtil.loadImage(mContext, info.receiverPortrait, photoIv);
        }

        // The whole row is the tap target. The captured entry is the one this row was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_LIST_ITEM);
                Intent intent = new Intent(mContext, EntrustCollectionsActivity.class);
                // The entry itself travels in the intent. The opened screen reads it back under
                // the key "collectionInfo".
                intent.putExtra("collectionInfo", info);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

}
