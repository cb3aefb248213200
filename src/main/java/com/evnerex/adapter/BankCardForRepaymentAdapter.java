/*
 * Lists the bank cards used for repayment, binding them the same way as the bound-card list: the
 * name, the number run through AppUtil.getNewMarkIdNo, the icon, and a background chosen from the
 * Constants colour lists by card name. The canUnband flag, fixed at construction, only changes the
 * label of the delete text, to "解绑" when true and "换卡" when false. The delete text and the frame
 * container report to the SwiptLayoutDeleteItemListener with the code 2002, so one listener can
 * tell these callbacks from the 2001 ones of the other card adapter.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.BankCardBean;
import com.evnerex.config.Constants;
import com.evnerex.interfaces.SwiptLayoutDeleteItemListener;
import com.evnerex.slide.SlidingManager;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.ImageLoaderUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardForRepaymentAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list reference in the constructor. Rows reflect that list after
     * notifyDataSetChanged.
     */
    private List<BankCardBean.RepaymentCard> mRepaymentBanList = new ArrayList<>();
    private LayoutInflater inflater;
    private SwiptLayoutDeleteItemListener<Object> listener;
    private int mImageSize;
    /**
     * Chooses the delete-text label per row. It is set once in the constructor and not changed
     * afterwards.
     */
    boolean canUnband;
    private SlidingManager slidingManager;


    public BankCardForRepaymentAdapter(Context context, List<BankCardBean.RepaymentCard> mRepayMentBankCardList, SwiptLayoutDeleteItemListener<Object> l, boolean canUnband) {
        this.mRepaymentBanList = mRepayMentBankCardList;
        this.listener = l;
        inflater = LayoutInflater.from(context);
        slidingManager = new SlidingManager();
        mImageSize = DisplayUtil.getInstance().dp2px(context, 85);
        this.canUnband = canUnband;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return mRepaymentBanList != null ? mRepaymentBanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return mRepaymentBanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Myholder holder;
        if (convertView == null) {
            holder = new Myholder();
            // The row is inflated against the parent without being attached, and the holder is
            // kept in the tag for recycling.
            convertView = inflater.inflate(R.layout.item_bankcard_info, parent, false);
            holder.bankCardIcon = (ImageView) convertView.findViewById(R.id.bank_logo_img);
            holder.bankCardName = (TextView) convertView.findViewById(R.id.card_name_txt);
            holder.bankCardNo = (TextView) convertView.findViewById(R.id.cardlist_cardNo);
            holder.bankCardType = (TextView) convertView.findViewById(R.id.bank_card_type);
            holder.deleteItem = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mFrameContainer = (FrameLayout) convertView.findViewById(R.id.frame_container);
            holder.bankCardBg = (LinearLayout) convertView.findViewById(R.id.card_bg);
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }
        setNewCardInfoView(convertView, holder, position);
        return convertView;
    }


    /**
     * @param view
     * @param holder
     * @param position
     * @return: void
     * @Title: setNewCardInfoView
     * @Description: 设置卡的信息
     */

    private void setNewCardInfoView(final View view, Myholder holder, final int position) {

        // Binds one row. The root view is passed along so that the delete callback can hand it to
        // the listener.
        final BankCardBean.RepaymentCard newCardInfo = mRepaymentBanList.get(position);

        String mCardName = newCardInfo.getCardName();
        String mCardNo = newCardInfo.getCardNo();
        String mCardIcon = newCardInfo.getCardIcon();
        newCardInfo.getCardId();

        holder.bankCardName.setText(StringUtil.safeString(mCardName));
        holder.bankCardNo.setText(AppUtil.getNewMarkIdNo(StringUtil.safeString(mCardNo)));
        ImageLoaderUtil.loadImage(mCardIcon, holder.bankCardIcon, mImageSize, mImageSize);

        // Grey is the default. The walk covers the red list's indexes and checks red, blue and
        // green at each index, with the first match winning. A blue match keeps grey, and entries
        // past the red list's length are not examined.
        int bgRes = R.mipmap.bankcard_grey_bg;
        for (int i = 0; i < Constants.bankCardWithRedBg.length; i++) {
            if (mCardName.equals(Constants.bankCardWithRedBg[i])) {
                bgRes = R.mipmap.bankcard_red_bg;
                break;
            }

            // These bounds checks allow the blue and green lists to be shorter than the red list.
            if (i < Constants.bankCardWithBlueBg.length) {
                if (mCardName.equals(Constants.bankCardWithBlueBg[i])) {
                    bgRes = R.mipmap.bankcard_grey_bg;
                    break;
                }
            }

            if (i < Constants.bankCardWithGreenBg.length) {
                if (mCardName.equals(Constants.bankCardWithGreenBg[i])) {
                    bgRes = R.mipmap.bankcard_green_bg;
                    break;
                }
            }
        }
        holder.bankCardBg.setBackgroundResource(bgRes);
        // Only the label differs. Both labels fire the same onDeleteItem callback below.
        if (canUnband) {
            holder.deleteItem.setText("解绑");
        } else {
            holder.deleteItem.setText("换卡");
        }
        // The listener is rebound on each bind so that the callback receives this position's card,
        // not one a recycled row showed before.
        holder.deleteItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The code 2002 marks the callback as coming from the repayment card list.
                    listener.onDeleteItem(view, newCardInfo, 2002);
                }
            }
        });
        // A tap on the card body reports the card with the same code through clickItemLayout.
        holder.mFrameContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickItemLayout(newCardInfo, 2002);
                }
            }
        });

    }


    /**
     * Static, so it holds no reference to the adapter.
     */
    static class Myholder {
        ImageView bankCardIcon;//显示卡图标
        TextView bankCardName;//显示卡名字
        TextView bankCardNo;//显示银行卡后四位
        TextView bankCardType;//显示卡类型
        TextView deleteItem;//显示删除按钮
        LinearLayout bankCardBg;//界面银行卡布局，有背景颜色之分
        FrameLayout mFrameContainer;
    }
}
