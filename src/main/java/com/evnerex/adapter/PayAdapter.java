/*
 * Lists a fixed set of two payment choices, each row showing a brand icon, a label and a check
 * mark on the chosen one. Tapping a row stores its position in mCurrentOption, tells the listener
 * and redraws the list so the check mark moves, and callers then read the choice through
 * getCurrentOption.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.interfaces.OnPayStyleSelectedListener;

/**
 * 微信与支付宝支付adapter
 */

public class PayAdapter extends BaseAdapter {
    /**
     * Row labels, whose index is the position that getCurrentOption reports, so the order here
     * must match IMAGES_RES.
     */
    private static final String[] PAY_OPTIONS = {"微信支付","支付宝支付"};

    private static final int[] IMAGES_RES = {
            R.mipmap.icon_pay_wechat,
            R.mipmap.icon_pay_ali};
    private Context mContext;
    private OnPayStyleSelectedListener mListener;
    /**
     * -1 means nothing is chosen yet, so no row gets the check mark until the first tap.
     */
    private int mCurrentOption = -1;

    public PayAdapter(Context context,OnPayStyleSelectedListener listener) {
        if(context == null || listener ==null){
            throw new IllegalArgumentException("context is null");
        }
        mContext = context;
        mListener = listener;
    }
    @Override
    public int getCount() {
        return PAY_OPTIONS.length;
    }

    @Override
    public Object getItem(int position) {
        return PAY_OPTIONS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the check image starts empty and only the
        // selected row needs it set.
        View view=View.inflate(mContext, R.layout.item_pay_options, null);
        TextView payTxt=(TextView) view.findViewById(R.id.item_pay_text);
        final ImageView chooseImage=(ImageView) view.findViewById(R.id.item_pay_image);
        final ImageView bandImage=(ImageView) view.findViewById(R.id.item_pay_band_image);
        if (position<IMAGES_RES.length) {
            bandImage.setImageResource(IMAGES_RES[position]);
        }
        if (mCurrentOption == position) {
            chooseImage.setImageResource(R.mipmap.icon_pay_choose);
        }
        payTxt.setText(PAY_OPTIONS[position]);
        view.findViewById(R.id.item_pay_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the listener runs, so getCurrentOption already
                // returns the new choice inside onPaySelected.
                mCurrentOption = position;
                mListener.onPaySelected();
                notifyDataSetChanged();
            }
        });
        return view;

    }

    public int getCurrentOption() {
        return mCurrentOption;
    }
}
