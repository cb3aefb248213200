package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnerex.R;
import com.evnerex.bean.MultAdsBean;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * 首页功能区（我的服务）的宫格：每格一个图标和名称
 */
public class IndexItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<MultAdsBean.ContentBean.ServiceIconBean> mList;

    public IndexItemAdapter(Context context, List<MultAdsBean.ContentBean.ServiceIconBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is cached in the view's tag, so recycled cells skip findViewById.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.index_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.index_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MultAdsBean.ContentBean.ServiceIconBean bean = mList.get(position);
        holder.name.setText(bean.getAdName());
        // Reset before loading so a recycled cell does not show the previous item's icon while
        // Glide loads, or when this item has no picture.
        holder.icon.setImageResource(R.drawable.index_item_placeholder);
        // An empty address starts no Glide request, and the cell keeps the placeholder.
        if (!StringUtil.emptyString(bean.getAdPictureUrl())) {
            Glide.with(mContext).load(bean.getAdPictureUrl())
                    .placeholder(R.drawable.index_item_placeholder).into(holder.icon);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
