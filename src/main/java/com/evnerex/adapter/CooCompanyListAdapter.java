/*
 * Backs a list of logistics companies the user knows. setData copies the given companies into the
 * adapter's own list and refreshes, and getView binds each row's logo and name and wires the row
 * click. The click uses the partner number read during binding: the value "General" gets a
 * not-supported toast, and any other value opens the waybill lookup screen with that partner
 * number and the user's mobile.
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

import com.evnerex.R;
import com.evnerex.account.FindWayBillActivity;
import com.evnerex.bean.SingleCompany;
import com.evnerex.config.SystemContext;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 认识的物流公司列表的适配器
 */
public class CooCompanyListAdapter extends BaseAdapter {

    /**
     * Adapter-owned list: setData refills it instead of keeping the caller's list, so later
     * changes to that list do not reach the rows.
     */
    private List<SingleCompany> mData;

    private Context mContext;

    private static final String TAG = CooCompanyListAdapter.class.getSimpleName();

    /**
     * Rejects a null context up front, since getView needs it to inflate rows, build the logo
     * address and start the next screen.
     */
    public CooCompanyListAdapter(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mData = new ArrayList<SingleCompany>();
        this.mContext = context;

    }

    /**
     * Null or empty input leaves zero rows; in either case notifyDataSetChanged makes the list
     * redraw.
     */
    public void setData(List<SingleCompany> list) {

        mData.clear();

        if (list != null && list.size() > 0) {
            int length = list.size();
            SingleCompany company;
            for (int i = 0; i < length; i++) {
                company = list.get(i);
                mData.add(company);
            }
        } else {
            mData = new ArrayList<SingleCompany>();
        }

        notifyDataSetChanged();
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
        // Ids are just positions, so a row's id changes when setData changes the order.
        return position;
    }

    /**
     * Cached in the row view's tag so a recycled row skips the three findViewById lookups.
     */
    static class ViewHolder {
        ImageView cooLogo;

        TextView cooName;

        LinearLayout cooCompanyItem;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_coo_company_list, null);

            holder = new ViewHolder();

            holder.cooLogo = (ImageView) convertView.findViewById(R.id.coo_company_image);
            holder.cooName = (TextView) convertView.findViewById(R.id.coo_company_name);

            holder.cooCompanyItem = (LinearLayout) convertView.findViewById(R.id.coo_company_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both start empty so a null company leaves the name blank and the logo on the placeholder
        // instead of showing a recycled row's values.
        String partnerNo = "";

        String cooname = "";

        if (mData != null && mData.size() > 0) {

            SingleCompany company = mData.get(position);
            if (company != null) {
                partnerNo = company.getPartnerNo();
                cooname = company.getCooName();
            }

            // The logo address joins the partner number with a density suffix from AppUtil, and
            // the bundled generic logo shows while loading and on failure; a row without a partner
            // number gets the placeholder image instead.
            if (!StringUtil.emptyString(partnerNo)) {
                StringBuilder builder = new StringBuilder();
                builder.append("https://tms.example/app/getPartnerLogo")
                        .append("?").append(partnerNo).append("-")
                        .append(AppUtil.getLogoDensity(mContext)).append(".png");
                HttpUtils.loadImage(builder.toString(), holder.cooLogo, 0, 0,
                        R.drawable.uniform_logo, R.drawable.uniform_logo);
            } else {
                holder.cooLogo.setImageResource(R.drawable.views_image_placeholder);
            }

            if (!StringUtil.emptyString(cooname)) {
                holder.cooName.setText(cooname);
            } else {
                // Cleared explicitly because a recycled row would otherwise keep the previous
                // company's name.
                holder.cooName.setText("");
            }

        }

        // Copied into a final local so the anonymous click listener captures the value bound for
        // this position.
        final String partnerNoInner = partnerNo;

        holder.cooCompanyItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (partnerNoInner.equals("General")) {

                    ToastUtil.showToast(mContext, "暂不支持该物流公司");
                } else {
                    Intent intent = new Intent(mContext, FindWayBillActivity.class);
                    // The extra key is spelled "parterNo", so the receiving screen must read that
                    // exact key.
                    intent.putExtra("parterNo", partnerNoInner);
                    String mobile = SystemContext.getInstance().getMobile();
                    intent.putExtra("mobile", mobile);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

}
