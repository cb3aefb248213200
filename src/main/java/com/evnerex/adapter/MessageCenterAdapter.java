/*
 * Backs the message center list with DataListBean items that are added page by page through
 * appendData. Each row uses the same item layout as the message list. setViewValue fills it with a
 * time formatted by DateFormatUtil, an icon from the item's message type, a title and the content.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.MessageCenterBean;
import com.evnerex.utils.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageCenterAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";
    /**
     * Filled only by appendData, which calls notifyDataSetChanged each time.
     */
    private List<MessageCenterBean.ContentBean.DataListBean> mMessageInfo;
    private Context mContent = null;
    private static final int ONE_DAY_TIME = 60 * 60 * 24;//单位秒，一天

    static class ViewHolder {
        TextView timeTxt;
        TextView contentTxt;
        ImageView imgView;
        TextView typeName;
    }

    /**
     * 消息中心
     *
     * @param content
     */
    public MessageCenterAdapter(Context content) {
        if (content == null) {
            throw new IllegalArgumentException("context is null");
        }
        mContent = content;
        mMessageInfo = new ArrayList<>();
    }

    /**
     * A pageNum of 0 clears the list first, so it starts a fresh list; any other page number
     * appends. For example, page 0 with 10 items gives 10 rows, page 1 with 10 more gives 20, and
     * page 0 again with 10 gives 10. Null data still refreshes, after clearing when the page is 0.
     */
    public void appendData(List<MessageCenterBean.ContentBean.DataListBean> data, int pageNum) {
        if (pageNum == 0) {
            mMessageInfo.clear();
        }
        if (data != null) {
            mMessageInfo.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MessageCenterBean.ContentBean.DataListBean> getmMessageInfo() {
        return mMessageInfo;
    }

    @Override
    public int getCount() {
        return mMessageInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageCenterAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MessageCenterAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_msg_layout, parent, false);
            viewHolder.timeTxt = (TextView) convertView.findViewById(R.id.msgTime);
            viewHolder.contentTxt = (TextView) convertView.findViewById(R.id.msgContent);
            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.msgImg);
            viewHolder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageCenterAdapter.ViewHolder) convertView.getTag();
        }

        setViewValue(viewHolder, position);
        return convertView;
    }

    private void setViewValue(MessageCenterAdapter.ViewHolder viewHolder, int position) {
        MessageCenterBean.ContentBean.DataListBean info = mMessageInfo.get(position);
        if (info == null) {
            return;
        }

        // msgDates is in seconds. Multiplying it by 1000 in long arithmetic gives the milliseconds
        // passed to DateFormatUtil.getMsgDate.
        long msgDate = info.getMsgDates();//使用秒

        viewHolder.timeTxt.setText(DateFormatUtil.getMsgDate(msgDate*1000));

        viewHolder.imgView.setImageResource(info.getIconFromMsgType());

        String content = info.getMsgContent();
        viewHolder.contentTxt.setText(content);
        viewHolder.typeName.setText(info.getMegTitle());
    }

    /**
     * 获取日期的时分
     *
     * @param date 日期
     */
    private String getMinuteformat(Date date) {
        // A fresh 24-hour "HH:mm" formatter is built on each call, so no formatter instance is
        // shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return dateFormat.format(date);
    }
}
