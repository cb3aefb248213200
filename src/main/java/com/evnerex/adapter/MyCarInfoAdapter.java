/*
 * Binds a list of car entries to rows that show each car's plate number, a delete icon and a
 * details area. getView reuses recycled rows through a ViewHolder stored as the row's tag, then
 * rebinds the text and both click handlers for the current position. A tap on delete goes to the
 * OnViewClickListener registered through setOnViewClickListener, with the car's id and plate
 * number. A tap on the details area starts MyCarDetailsActivity, with the whole entry put in the
 * extras under the key carDetails.
 */
package com.evnerex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.account.MyCarDetailsActivity;
import com.evnerex.bean.UserDetailsBean;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 车辆信息界面
 */
public class MyCarInfoAdapter extends BaseAdapter {

    private static final String TAG = "MyCarInfoAdapter";
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by assignment, so the
     * adapter reads the caller's own list object and sees later changes to it on the next
     * notifyDataSetChanged.
     */
    private List<UserDetailsBean.CarsContent> list = new ArrayList<>();
    private OnViewClickListener mOnViewClickListener;

    public MyCarInfoAdapter(Activity context, List<UserDetailsBean.CarsContent> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no positions from it.
        return list != null ? list.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LogUtil.d(TAG, "getView : position=" + position);
        ViewHolder holder;
        if (convertView == null) {
            // Only a newly inflated row gets its child views looked up and cached in a holder on
            // its tag; recycled rows take the holder back from the tag instead.
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_cart_infos, null);
            holder = new ViewHolder();
            //删除车辆
            holder.deleteCar = (ImageView) convertView.findViewById(R.id.iv_car_delete);
            //车牌号码
            holder.carNo = (TextView) convertView.findViewById(R.id.tv_car_no);
            //车辆详情
            holder.details = (RelativeLayout) convertView.findViewById(R.id.rl_car_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前车辆信息
        final UserDetailsBean.CarsContent carsContent = list.get(position);

        // The entry is held in a final local so that both anonymous listeners capture the car at
        // this position; a null entry leaves whatever plate text the recycled row last showed.
        if (carsContent != null) {
            holder.carNo.setText(carsContent.getCarNo());
            LogUtil.d(TAG, "getView：carNo=" + carsContent.getCarNo());
        }

        // 删除车辆事件
        holder.deleteCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind, so a recycled row always reports the car
                // it now shows; nothing is reported while no listener is registered or when the
                // entry is null.
                if (mOnViewClickListener != null) {
                    if (null != carsContent) {
                        mOnViewClickListener.onViewClick(carsContent.getCarId(), carsContent.getCarNo());
                        LogUtil.d(TAG, "getView：carId= " + carsContent.getCarId());
                    }
                }

            }
        });

        // 我的车辆详情事件
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到车辆详情界面
                Intent intent = new Intent(context, MyCarDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole entry goes into the extras under the key carDetails; putSerializable
                // accepts it because the entry type is Serializable.
                bundle.putSerializable("carDetails", carsContent);
                intent.putExtras(bundle);
                // The constructor's context is an Activity, so the screen starts in the current
                // task without extra intent flags.
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * The owner implements this to act on a delete tap; it receives only the car id and plate
     * number, not the row position.
     */
    public interface OnViewClickListener {
        void onViewClick(String carId, String carNo);
    }


    class ViewHolder {
        /**
         * 删除车辆
         */
        ImageView deleteCar;

        /**
         * 车牌号码
         */
        TextView carNo;

        /**
         * 我的车辆详情
         */
        RelativeLayout details;
    }
}
