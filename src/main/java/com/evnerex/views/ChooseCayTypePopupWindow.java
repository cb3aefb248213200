/*
 * A full-screen popup with two wheels for choosing a vehicle length and type, filled at
 * construction from GlobalConfigUtil with AppConfig defaults as the fallback. Lengths get a metre
 * suffix except for one literal label. Types come from every value of every object in the
 * carTypeInfoNew array, or from AppConfig.VALUE_CAR_TYPE when that yields nothing. The commit
 * button reports the centred items to the listener, writes "type/length" into the given TextView,
 * and closes the popup.
 */
package com.evnerex.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.config.AppConfig;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseCayTypePopupWindow extends PopupWindow {

    private Context mContext;
    private View mPopuWindow;
    private WheelView mPicCarLength;
    private WheelView mPicCarType;
    private TextView mTVcar;
    private List<String> mArrayLength = new ArrayList<>();
    private List<String> mArrayCarType = new ArrayList<>();
    private OnCarItemChooseLister onCarItemChooseLister;

    public ChooseCayTypePopupWindow(final Context context, TextView TVcar, OnCarItemChooseLister getOnCarItemChooseLister) {
        super(context);
        mTVcar = TVcar;
        onCarItemChooseLister = getOnCarItemChooseLister;
        this.mContext = context;

        mPopuWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_choose_car_type, null);
        this.setContentView(mPopuWindow);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation);
        // A non-null background lets outside touches and the back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        mPicCarLength = (WheelView) mPopuWindow.findViewById(R.id.pic_car_length);
        mPicCarType = (WheelView) mPopuWindow.findViewById(R.id.pic_car_type);
        // Configured values are used when present, otherwise AppConfig.VALUE_CAR_LENGTH; e.g.
        // "4.2" is shown as "4.2米".
        String[] ld = GlobalConfigUtil.getInstance().getJSONArray("carLenInfo", AppConfig.VALUE_CAR_LENGTH);
        for (int i = 0; i < ld.length; i++) {
            if ("其他".equals(ld[i])) {
                mPicCarLength.addData(ld[i]);
            } else {
                mPicCarLength.addData(ld[i] + "米");
            }
        }

        // 根据接口初始化车的类型
        List<String> mCarTypeList = new ArrayList<>();
        // Each object may add several values, in its key order; a parse error keeps whatever was
        // collected before it.
        JSONArray jsonArray = GlobalConfigUtil.getInstance().getJSONArray("carTypeInfoNew");
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        Iterator<String> keys = jsonObject.keys();
                        if (keys != null) {
                            while (keys.hasNext()) {
                                String key = keys.next();
                                mCarTypeList.add(jsonObject.getString(key));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("Exception", "initCarModelData: e=" + e.getMessage());
            }
        }
        // 初始化车的数据
        if(mCarTypeList.size()<1){
            Map<String, String> mapNew = AppConfig.VALUE_CAR_TYPE;
            for (String value : mapNew.values()) {
                mCarTypeList.add(value);
            }
        }
        for (int i = 0; i < mCarTypeList.size(); i++) {
            mPicCarType.addData(mCarTypeList.get(i));
        }

        // Both wheels start on their first item, so committing without scrolling returns the first
        // length and the first type.
        mPicCarLength.setCenterItem(0);
        mPicCarType.setCenterItem(0);

        mPopuWindow.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCarItemChooseLister != null) {
                    // Passes the displayed strings, so the length includes its unit suffix; the
                    // TextView is updated only when a listener is set, but the popup closes either
                    // way.
                    onCarItemChooseLister.onCarChoosed("" + mPicCarLength.getCenterItem(), "" + mPicCarType.getCenterItem());
                    mTVcar.setText(mPicCarType.getCenterItem() + "/" + mPicCarLength.getCenterItem());
                }
                dismiss();
            }
        });

    }

    public OnCarItemChooseLister getOnCarItemChooseLister() {
        return onCarItemChooseLister;
    }

    public void setOnCarItemChooseLister(OnCarItemChooseLister onCarItemChooseLister) {
        this.onCarItemChooseLister = onCarItemChooseLister;
    }

    public interface OnCarItemChooseLister {
        void onCarChoosed(String carLength, String carType);
    }
}
