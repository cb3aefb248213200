/*
 * Lists the user's bound bank cards. Each row shows the card's name, its number run through
 * AppUtil.getNewMarkIdNo, the bank icon, and a background picked by matching the card name against
 * the colour lists in Constants. The row has two tap targets: the delete text, labelled "解绑", and
 * the frame container. Both report to a SwiptLayoutDeleteItemListener with the code 2001 and the
 * tapped card. The listener decides what unbinding or opening a card does.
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
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.ImageLoaderUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑卡后对卡进行增删查改的adapter
 */
public class BankCardAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list reference, so the caller's later changes
     * show after notifyDataSetChanged.
     */
    private List<BankCardBean.NewCardInfo> newCardInfos = new ArrayList<>();
    private LayoutInflater inflater;
    private SwiptLayoutDeleteItemListener<Object> listener;
    /**
     * 85dp in pixels, used as both the width and the height when loading the bank icon.
     */
    private int mImageSize;

    public BankCardAdapter(Context context, List<BankCardBean.NewCardInfo> newCardInfos,
                           SwiptLayoutDeleteItemListener<Object> l) {
        this.newCardInfos = newCardInfos;
        this.listener = l;
        inflater = LayoutInflater.from(context);
        mImageSize = DisplayUtil.getInstance().dp2px(context, 85);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built without data shows an empty list.
        return newCardInfos != null ? newCardInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return newCardInfos.get(position);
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
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params. The ListView attaches it later.
            convertView = inflater.inflate(R.layout.item_bankcard_info, parent, false);
            holder.bankCardIcon = (ImageView) convertView.findViewById(R.id.bank_logo_img);
            holder.bankCardName = (TextView) convertView.findViewById(R.id.card_name_txt);
            holder.bankCardNo = (TextView) convertView.findViewById(R.id.cardlist_cardNo);
            holder.bankCardType = (TextView) convertView.findViewById(R.id.bank_card_type);
            holder.deleteItem = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.bankCardBg = (LinearLayout) convertView.findViewById(R.id.card_bg);
            holder.mFrameContainer = (FrameLayout) convertView.findViewById(R.id.frame_container);
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }

        setNewCardInfoView(convertView, holder, position);
        return convertView;
    }

    /**
     * @Title: setNewCardInfoView
     * @Description: 设置卡的信息
     * @return: void
     */

    private void setNewCardInfoView(final View view, Myholder holder, final int position) {

        // Binds one row. The row's root view is passed in so that the delete callback can hand it
        // to the listener.
        final BankCardBean.NewCardInfo newCardInfo = newCardInfos.get(position);
        String mCardName = newCardInfo.getCardName();
        String mCardNo = newCardInfo.getCardNo();
        String mCardIcon = newCardInfo.getCardIcon();

        // safeString is applied to the name and number before display. The raw card name is still
        // used for the colour match below.
        holder.bankCardName.setText(StringUtil.safeString(mCardName));
        holder.bankCardNo.setText(AppUtil.getNewMarkIdNo(StringUtil.safeString(mCardNo)));
        ImageLoaderUtil.loadImage(mCardIcon, holder.bankCardIcon, mImageSize, mImageSize);

        // Grey is the default. The loop walks the red list's indexes. At each index it checks red,
        // then blue, then green, and stops at the first match. A blue match keeps grey, so only
        // red and green change the background.
        int bgRes = R.mipmap.bankcard_grey_bg;
        for (int i = 0; i < Constants.bankCardWithRedBg.length; i++) {
            if (mCardName.equals(Constants.bankCardWithRedBg[i])) {
                bgRes = R.mipmap.bankcard_red_bg;
                break;
            }

            // These bounds checks let the blue and green lists be shorter than the red one. Only
            // indexes below the red list's length are ever examined.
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
        // The background is set on every bind, so a recycled row never keeps the previous card's
        // colour.
        holder.bankCardBg.setBackgroundResource(bgRes);
        holder.deleteItem.setText("解绑");
        holder.deleteItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Both callbacks from this adapter carry 2001. The listener uses the code to
                    // tell these cards from other card lists.
                    listener.onDeleteItem(view, newCardInfo, 2001);
                }
            }
        });
        holder.mFrameContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickItemLayout(newCardInfo, 2001);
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
