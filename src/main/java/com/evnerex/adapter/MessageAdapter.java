/*
 * Backs a message list in which each row shows a MessageInfo's time, icon, title and content.
 * setDatas inserts each batch at the top and decides, by comparing neighbouring msgDate values,
 * which rows show their time. setViewValue then formats that time relative to now. The icon is a
 * fixed reminder image when the adapter was built with type "2", and otherwise comes from the
 * message. Each constructor sets only one of flag or type, leaving the other at its default.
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
import com.evnerex.bean.MessageInfo;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";
    private List<MessageInfo> mMessageInfo;
    private Context mContent = null;
    /**
     * A message shows its time only when it comes at least this many seconds (30 minutes) after
     * the message before it.
     */
    private static final int INTERVAL_TIME = 30 * 60;//单位秒，两次显示时间的间隔距离
    private static final int ONE_DAY_TIME = 60 * 60 * 24;//单位秒，一天
    private static final int FLAG_WALLET = 1;
    private static final int FLAG_WAYBILL = 0;
    private static final int FLAG_GOODS = 2;
    private int flag;
    /**
     * Limits only the content text written to the log, never the text shown in the row.
     */
    private static final int STRING_LENGTH = 20;
    /**
     * Null when the int constructor is used, so "2".equals(type) is false and the per-message icon
     * is used.
     */
    private String type;

    class ViewHolder {
        TextView timeTxt;
        TextView contentTxt;
        ImageView imgView;
        TextView typeName;
    }

    public MessageAdapter(Context content, int flag) {
        this.flag = flag;
        if (content == null) {
            throw new IllegalArgumentException("context is null");
        }
        mContent = content;
        mMessageInfo = new ArrayList<>();
    }

    public MessageAdapter(Context content,String type) {
        if (content == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.type=type;
        mContent = content;
        mMessageInfo = new ArrayList<>();
    }

    /**
     * Both constructors create the list, so it is never null here in practice. The live list is
     * returned: changes made through it are not followed by notifyDataSetChanged.
     */
    public List<MessageInfo> getmMessageInfo() {
        return mMessageInfo == null ? new ArrayList<MessageInfo>() : mMessageInfo;
    }

    /**
     * The loop starts at the second-to-last index and compares each message with the next one.
     * With dates 1000 and 2800 the gap is 1800, equal to INTERVAL_TIME, so the later row shows its
     * time; with 1000 and 2799 it is hidden. Pairs with a null entry keep their flag. Only pairs
     * inside the batch are compared. After the batch is inserted at index 0, its first message is
     * always flagged to show its time. A null or empty argument only triggers a refresh.
     */
    public void setDatas(List<MessageInfo> messageInfoList) {
        if (messageInfoList != null && messageInfoList.size() > 0) {
            if (messageInfoList.size() > 1) {
                //判断显示时间间隔
                for (int i = messageInfoList.size() - 2; i >= 0; i--) {//-2是因为，必须取前一条，length-1
                    MessageInfo info = messageInfoList.get(i);
                    MessageInfo info1 = messageInfoList.get(i + 1);

                    if (info != null && info1 != null) {
                        long time = info1.getMsgDate() - info.getMsgDate();
                        if (time >= INTERVAL_TIME) {
                            //大于间隔时间，显示日期了
                            info1.setShowDate(true);
                        } else {
                            //小于间隔时间，不显示时间
                            info1.setShowDate(false);
                        }
                    }
                }
            }

            mMessageInfo.addAll(0, messageInfoList);
            MessageInfo nfo = mMessageInfo.get(0);
            nfo.setShowDate(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessageInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the MessageInfo. Code that needs the
        // message reads it from getmMessageInfo().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_msg_layout, parent, false);
            viewHolder.timeTxt = (TextView) convertView.findViewById(R.id.msgTime);
            viewHolder.contentTxt = (TextView) convertView.findViewById(R.id.msgContent);
            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.msgImg);
            viewHolder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setViewValue(viewHolder, position);
        return convertView;
    }

    private void setViewValue(ViewHolder viewHolder, int position) {
        MessageInfo info = mMessageInfo.get(position);
        if (info == null) {
            return;
        }

        // msgDate is in seconds, so each conversion to Date multiplies it by 1000.
        long msgDate = info.getMsgDate();//使用秒
        //修改时间显示格式
        long nowTime = DateUtil.getNowDayTime() / 1000;

        // There are three cases. At least 86400 seconds before now, the row shows the date plus
        // HH:mm. Less than a day but still in the past, it shows the 昨天 prefix plus HH:mm. Equal
        // to now or later, it shows HH:mm only. For example, nowTime 100000 and msgDate 10000
        // differ by 90000, so the row shows the full date.
        if (nowTime > msgDate) {
            if ((nowTime - msgDate) >= ONE_DAY_TIME) {
                //大于一天
                viewHolder.timeTxt.setText(DateUtil.DateToYMD(new Date(msgDate * 1000))
                        + " " + getMinuteformat(new Date(msgDate * 1000)));
            } else {
                viewHolder.timeTxt.setText("昨天" + getMinuteformat(new Date(msgDate * 1000)));
            }
        } else {
            //当天
            viewHolder.timeTxt.setText(getMinuteformat(new Date(msgDate * 1000)));
        }

        if("2".equals(type)){//提醒
            viewHolder.imgView.setImageResource(R.mipmap.messagecenter_remind);
        }else{//消息
            viewHolder.imgView.setImageResource(info.getIconFromMsgType());
        }
        // The time text is always computed, but its visibility follows the flag set in setDatas.
        // Rows less than 30 minutes after the previous message collapse their time.
        viewHolder.timeTxt.setVisibility(info.isShowDate() ? View.VISIBLE : View.GONE);

        String content = info.getMsgContent();
        viewHolder.contentTxt.setText(content);
        viewHolder.typeName.setText(info.getMegTitle());
        // Truncation to 20 characters happens after the full text is already set on the view, so
        // it shortens only the log line.
        if (content.length() >= STRING_LENGTH) {
            content = content.substring(0, STRING_LENGTH);//只截取部分文字
        }
        LogUtil.d(TAG, "getView : position=" + position + ", msgDate=" + DateUtil.DateToYMDHMS(new Date(msgDate * 1000))
                + ", msgContent=" + content);
    }

    /**
     * 获取日期的时分
     * @param date 日期
     */
    private String getMinuteformat(Date date) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared. HH
        // gives a 24-hour clock, for example "14:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return dateFormat.format(date);
    }
}
