/*
 * Shows loan message items in a list adapter. appendData fills or replaces the backing list and
 * triggers a redraw. getView maps each item's message type code to a title and icon, sets the
 * message text, and formats the creation time: items from today show hour and minute, and items
 * from other days show month and day. getItem returns null and getItemId returns 0 for every
 * position.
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
import com.evnerex.bean.DriverLoanMessageBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DriverLoanQuestionAdapter extends BaseAdapter{

    public List<DriverLoanMessageBean.ContentBean.DataListBean> mThisList = new ArrayList<>();
    private Context mContext;

    public DriverLoanQuestionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * When refresh is 0 the current items are cleared first, so the new list replaces what is
     * shown; any other value appends. A null list leaves the items as they are but still triggers
     * a redraw.
     */
    public void appendData(List<DriverLoanMessageBean.ContentBean.DataListBean> list,int refresh){
        if (0==refresh)
            mThisList.clear();
        if (null != list)
            mThisList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mThisList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_driver_loan_question_list,null);
        }

        ImageView mIVtype = (ImageView) view.findViewById(R.id.img_tye);
        TextView mTVtitle = (TextView) view.findViewById(R.id.text_title);
        TextView mTVcontent = (TextView) view.findViewById(R.id.tex_content);
        TextView mTVtime = (TextView) view.findViewById(R.id.text_time);

        // Each of the four codes sets both title and icon. An unknown code sets neither, so a
        // recycled row keeps the title and icon of the item it showed before.
        if ("SKT".equals(mThisList.get(i).getMessageType())){
            mTVtitle.setText("开通提醒");
            mIVtype.setImageResource(R.drawable.icon_msg_open);
        }
        if ("SSL".equals(mThisList.get(i).getMessageType())){
            mTVtitle.setText("受理提醒");
            mIVtype.setImageResource(R.drawable.icon_msg_sl);
        }
        if ("STK".equals(mThisList.get(i).getMessageType())){
            mTVtitle.setText("提款提醒");
            mIVtype.setImageResource(R.drawable.icon_msg_tk);
        }
        if ("SHK".equals(mThisList.get(i).getMessageType())){
            mTVtitle.setText("还款提醒");
            mIVtype.setImageResource(R.drawable.icon_msg_hk);
        }
        mTVcontent.setText(mThisList.get(i).getMessageText());

        // createTime is read as epoch milliseconds and split into fields in the device's default
        // time zone.
        long mStrTime = mThisList.get(i).getCreateTime();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mStrTime);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12; the same is done for the
        // current date so the two compare correctly.
        month ++;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        Calendar mCurrentCal = Calendar.getInstance();
        mCurrentCal.setTimeInMillis(System.currentTimeMillis());
        int mCrurrentYear = mCurrentCal.get(Calendar.YEAR);
        int mCurrentMonth = mCurrentCal.get(Calendar.MONTH);
        mCurrentMonth ++;
        int mCurrentDay = mCurrentCal.get(Calendar.DAY_OF_MONTH);

        // The year is part of the check, but the other format omits it. Example: an item at 09:05
        // today shows "09:05", and one from March 7 of any other day or year shows "03月07日".
        if (year == mCrurrentYear && month == mCurrentMonth && day == mCurrentDay){
            int time = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            mTVtime.setText(String.format("%02d",time) + ":" + String.format("%02d",min));
        }else {
            mTVtime.setText(String.format("%02d",month) + "月" + String.format("%02d",day) + "日");
        }

        return view;
    }
}
