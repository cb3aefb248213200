/*
 * Shows a grid of picture thumbnails from MultiPictureBean paths, which may be local files or http
 * URLs. In edit mode each picture gets a close icon, and the grid can end with an extra "add"
 * cell. The which value set at construction picks the layout and styling. 0 and 2001 use the
 * multi-select layout, square cells a quarter of the usable screen width, and setImageBitmap.
 * Other values use the option layout, set network images as the view background, and decode local
 * files at 80dp. 2001 also shows a counter in the add cell. Tapping a close icon only reports the
 * position to the CloseCallbackListener; the adapter itself removes nothing.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.MultiPictureBean;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.DensityUtil;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;
import java.util.List;

/**
 * @Description : 本地图片或网络图片适配器
 */
public class MultiSelectPictureAdapter extends BaseAdapter {
    private static final String TAG = "MultiSelectPictureAdapter";
    private Context mContext;
    /**
     * The caller's list is used as given and is not copied, so changes to it show up at the next
     * refresh.
     */
    private List<MultiPictureBean> mBeanList;
    private boolean mIsEdit = false;
    private CloseCallbackListener mCallbackListener;
    /**
     * With the default 0, count < mMaxItemNum is never true, so no add cell appears until
     * setMaxItemNum sets a positive value.
     */
    private int mMaxItemNum = 0;//最大图标数量
     private int  which=0;//全局控制图片长度

    public MultiSelectPictureAdapter(@NonNull Context context, List<MultiPictureBean> beanList,int which) {
        this.which=which;
        mContext = context;
        mBeanList = beanList;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged; the caller has to trigger the refresh.
     */
    public void setList(List<MultiPictureBean> beanList) {
        mBeanList = beanList;
    }

    public interface CloseCallbackListener {
        void onClose(int pos);
    }

    @Override
    public int getCount() {
        // For example, 3 pictures with edit on and a maximum of 9 give 4 cells, the last being the
        // add cell. 9 pictures give 9 cells and no add cell.
        int count = mBeanList.size();
        if (mIsEdit && (count < mMaxItemNum)) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the add cell, whose position equals the list size.
        return (position < mBeanList.size()) ? mBeanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout is chosen only when a row is inflated. Since which is set only in the
            // constructor, every recycled row matches it. relativeShowImgLayout and mTVnum are
            // looked up only in this branch, so for other which values they stay null.
            if(which==0||which==2001) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_multi_select_item, parent, false);
                viewHolder.relativeLayout = convertView.findViewById(R.id.multi_select_item_layout);
                viewHolder.closeView = (ImageView) convertView.findViewById(R.id.multi_select_item_close);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.multi_select_item_image);
                viewHolder.relativeShowImgLayout = convertView.findViewById(R.id.show_img);
                viewHolder.mTVnum = (TextView) convertView.findViewById(R.id.tv_num);
                reSizeView(viewHolder.relativeLayout);
            }else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.option_pic_layout, parent, false);
                viewHolder.relativeLayout = convertView.findViewById(R.id.multi_select_item_layout);
                viewHolder.closeView = (ImageView) convertView.findViewById(R.id.multi_select_item_close);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.multi_select_item_image);

            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For 2001 the add cell hides the close and image views and shows the counter block. With
        // 3 pictures and a maximum of 9 the counter reads "4/9", the number the next picture would
        // take.
        if(which==2001){

            if (position >= mBeanList.size()) {
                viewHolder.closeView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.relativeShowImgLayout.setVisibility(View.VISIBLE);
                viewHolder.mTVnum.setText(mBeanList.size() + 1 + "" + "/" + mMaxItemNum + "");
                return convertView;
            }


        }else {
            // The tag is cleared so a network load still pending for this view's previous picture
            // fails the tag check and draws nothing. The background is cleared because other modes
            // draw loaded pictures as the background.
            if (position >= mBeanList.size()) {
                viewHolder.closeView.setVisibility(View.GONE);
                viewHolder.imageView.setTag(null);
                viewHolder.imageView.setBackground(null);
                viewHolder.imageView.setImageResource(which==0?R.mipmap.icon_select:R.drawable.sug_add_img);
                return convertView;
            }
        }


        // Undoes the visibility changes a recycled add cell may have made, before a picture is
        // bound.
        if(which==2001){
            viewHolder.closeView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.relativeShowImgLayout.setVisibility(View.GONE);
        }


        MultiPictureBean bean = mBeanList.get(position);
        if (bean != null) {
            setImage(viewHolder.imageView, bean.getPath());
        }

        if (mIsEdit) {
            viewHolder.closeView.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind and captures the final position. A recycled
            // close icon therefore always reports the position it currently shows.
            viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallbackListener != null) {
                        mCallbackListener.onClose(position);
                    }
                }
            });
        } else {
            viewHolder.closeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setImage(final ImageView view, final String path) {
        if (view == null) {
            return;
        }
        // The tag records the path this view currently wants. If the view is rebound from path A
        // to path B before A finishes loading, A's callback sees tag B and returns without
        // drawing.
        view.setTag(path);

        if (!StringUtil.emptyString(path)) {
            LogUtil.d(TAG, "setImage: url=" + path);
            // Any path starting with "http" (https included) is loaded over the network;
            // everything else is read as a local file path.
            if (path.startsWith("http")) {
                HttpUtils.loadImage(path, new ImageLoadCallbackListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtil.i(TAG, "setImage: onSuccess");
                        if (!path.equals(view.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            if(which==0||which==2001) {
                                view.setImageBitmap(bitmap);
                            }else {
                                view.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtil.e(TAG, "setImage: onFailure: message=" + message);
                        if (!path.equals(view.getTag())) {
                            return;
                        }
                        view.setImageResource(R.mipmap.icon_default_pic);
                    }
                }, 100, 100);
            } else {
                // Local files are decoded in the calling thread at 100 pixels for modes 0 and
                // 2001, and at 80dp converted to pixels otherwise. If decoding yields null, the
                // view keeps what it already showed.
                int size = 100;
                if(which!=0&&which!=2001){
                    size = DensityUtil.dip2px(mContext, 80);
                }
                Bitmap bitmap = ImageUtil.saveImageFile2Bitmap(mContext, new File(path), size, size);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        } else {
            // An empty path shows the default picture in modes 0 and 2001, and the add-image
            // drawable otherwise.
            view.setImageResource(which==0||which==2001?R.mipmap.icon_default_pic:R.drawable.sug_add_img);
        }
    }

    /**
     * Does not refresh the grid. It changes getCount and close-icon visibility only from the next
     * getView or notifyDataSetChanged onward.
     */
    public void setIsEdit(boolean isEdit) {
        this.mIsEdit = isEdit;
    }

    static class ViewHolder {
        private View relativeLayout;
        private ImageView closeView;
        private ImageView imageView;
        private View relativeShowImgLayout;
        private TextView mTVnum;
    }

    public void setMaxItemNum(int maxItemNum) {
        mMaxItemNum = maxItemNum;
    }

    public void setCallbackListener(CloseCallbackListener listener) {
        mCallbackListener = listener;
    }

    /**
     * reSizeView: 重置UI控件大小
     */
    private void reSizeView(View viewGroup) {
        // The cell size is the screen width minus seven 10dp gaps, divided by four. For example,
        // 1080 pixels at density 3 gives 10dp = 30px, 30 × 7 = 210, and (1080 − 210) / 4 = 217, so
        // each cell is 217 pixels square.
        if (mContext == null || viewGroup == null) {
            return;
        }

        DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）

        int margin = DensityUtil.dip2px(mContext, 10) * 7;
        int itemWidth = (width - margin) / 4;
        if(which==0||which==2001){
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            viewGroup.setLayoutParams(layoutParams1);
        }else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            viewGroup.setLayoutParams(layoutParams1);
        }
    }
}
