/*
 * Shows a list of traffic violation records. Each row gets a heading built from the points
 * deducted and the fine, then labelled lines for the time, place, act, code and query number. The
 * list passed to the constructor is used directly, and getView reads every field from it by
 * position. Row views are reused through a ViewHolder stored in each view's tag.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.ViolationBean;

import java.util.ArrayList;
import java.util.List;

public class WZResultAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty default with the caller's list, so the adapter and the
     * caller share one list; getCount calls size() on it, so a non-null list is expected.
     */
    public List<ViolationBean.ContentBean.ListsBean> mThisList = new ArrayList<>();

    public WZResultAdapter(Context context, List<ViolationBean.ContentBean.ListsBean> list) {

        mContext = context;

        mThisList = list;
    }

    @Override
    public int getCount() {
        return mThisList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item and every id is 0, so callers that need a bean must read mThisList
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflates and looks up the six TextViews only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_wz_list, null);

            viewHolder = new ViewHolder();

            viewHolder.mTVwzTitle = (TextView) convertView.findViewById(R.id.wz_tile);
            viewHolder.mTVwzTime = (TextView) convertView.findViewById(R.id.wz_time);
            viewHolder.mTVwzPlace = (TextView) convertView.findViewById(R.id.wz_place);
            viewHolder.mTVwzDesc = (TextView) convertView.findViewById(R.id.wz_desc);
            viewHolder.mTVwzCode = (TextView) convertView.findViewById(R.id.wz_code);
            viewHolder.mTVwzNo = (TextView) convertView.findViewById(R.id.wz_no);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The heading starts empty, so a row with neither points nor fine shows a blank heading.
        String mTitle = "";

        String mMoney = mThisList.get(position).getMoney();
        String mFen = mThisList.get(position).getFen();

        // For example, fen "3" and money "200" give "扣3分    罚款200元", while money alone gives the
        // fine part with its four leading spaces.
        if (!TextUtils.isEmpty(mFen)) {
            mTitle = "扣" + mFen + "分";
        }
        if (!TextUtils.isEmpty(mMoney)) {
            mTitle =  mTitle + "    罚款" + mMoney + "元";
        }

        viewHolder.mTVwzTitle.setText(mTitle);
        // Each value is joined to its label as it is, so a null value appears as the text "null".
        viewHolder.mTVwzTime.setText("违章时间：" + mThisList.get(position).getDate());
        viewHolder.mTVwzPlace.setText("违章地点：" + mThisList.get(position).getArea());
        viewHolder.mTVwzDesc.setText("违章行为：" + mThisList.get(position).getAct());
        viewHolder.mTVwzCode.setText("违章代码：" + mThisList.get(position).getCodeX());

        viewHolder.mTVwzNo.setText("查询编号：" + mThisList.get(position).getArchiveno());

        return convertView;
    }

    public static class ViewHolder {

        TextView mTVwzTitle;
        TextView mTVwzTime;
        TextView mTVwzPlace;
        TextView mTVwzDesc;
        TextView mTVwzCode;
        TextView mTVwzNo;
    }
}
