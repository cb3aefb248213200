/*
 * Shows the first car in the user's fetched profile, with its plate, type, length, owner flag and
 * two certificate thumbnails. Each resume task calls initData, which requests user details and, on
 * success, reads the cached bean from GlobalEntities and passes its first car to displayData.
 * displayData fills the views and rebuilds the images, tempTitles and showNumbers fields together.
 * showImage reads those three fields to open the image viewer at the tapped picture. A failure
 * with code 1 clears the token, finishes the tracked activities and opens the login screen.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的车辆”界面。
 */
public class MyCarDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for every LogUtil call in this screen.
     */
    private static final String TAG = "MyCarDetailsActivity";

    // 修改
    private TextView mChangeData;

    // 车牌号码
    private TextView mCarNo;

    // 车辆类型
    private EditView  mCarType;

    // 车辆长度
    private TextView mCarLength;

    // 行驶证图片
    private ImageView mCarImageFirst;

    // 车证合一图片
    private ImageView mCarImageSecond;

    // 是否车主
    private TextView mCarIsOwner;

    // 车辆
    private UserDetailsBean.CarsContent mCar;

    // 需要显示的图片
    private ArrayList<String> images;

    /**
     * Titles of the pictures actually present, in the same order as images; displayData writes at
     * most two of the three slots.
     */
    private String[] tempTitles = new String[3];

    // 需要显示的图片编号
    private List<Integer> showNumbers = new ArrayList<>();

    /**
     * Loaded in initView; displayData indexes titles[0] for the first picture and titles[1] for
     * the second, so the resource array needs at least two entries.
     */
    private String[] titles;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_carinfo;
    }

    @Override
    protected void initView() {
        mChangeData = (TextView) findViewById(R.id.textview_modify);
        // Shows the header's modify label in a blue text colour; its clicks reach onClick, which
        // opens UpdateMyCarActivity.
        mChangeData.setVisibility(View.VISIBLE);
        mChangeData.setText("修改");
        mChangeData.setTextColor(Color.parseColor("#2f81eb"));

        mCarNo = (TextView) findViewById(R.id.tv_car_no);
        mCarType = (EditView) findViewById(R.id.tv_car_type);
        mCarType.setTextColorHint(getResources().getColor(R.color.deep_light));
        mCarLength = (TextView) findViewById(R.id.tv_car_length);
        mCarImageFirst = (ImageView) findViewById(R.id.car_img_first);
        mCarImageSecond = (ImageView) findViewById(R.id.car_img_second);
        mCarIsOwner = (TextView) findViewById(R.id.tv_car_isowner);

        titles = getResources().getStringArray(R.array.car_details_titles);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();

        // The modify label and both thumbnails share this activity as listener, so onClick tells
        // them apart by view id.
        mChangeData.setOnClickListener(this);
        mCarImageFirst.setOnClickListener(this);
        mCarImageSecond.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The success callback carries no data, so the result is read back from the GlobalEntities
        // singleton that the request fills.
        HttpUtils.getUserDetails(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                if (userDetailsBean != null) {
                    LogUtil.i(TAG, "initData: userDetailsBean=" + userDetailsBean);
                    // Only the first car is shown; with an empty list the views keep whatever they
                    // showed before.
                    if (!userDetailsBean.getCars().isEmpty()) {
                        mCar = userDetailsBean.getCars().get(0);
                        displayData(mCar);
                    }
                }
            }
            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(MyCarDetailsActivity.this, message);
                // For code 1 the stored token is set to null, every activity AppManager tracks is
                // finished and LoginActivity is started; other codes only log and toast.
                if (code == 1) {
                    SystemContext.getInstance().setToken(null);
                    AppManager.getInstance().finishAllActivity();
                    startActivity(new Intent(MyCarDetailsActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onNetworkError(String message) {
                // Network errors are only logged here, with no toast to the user.
                LogUtil.e(TAG, "getUserDetails: onFailure:message=" + message);
            }
        }, null, null, true, false);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_CAR_DETAIL;
    }

    /**
     * 显示车辆信息，包括：行驶证图片、车证合一图片。
     *
     * @param car 车辆信息。
     */
    private void displayData(UserDetailsBean.CarsContent car) {
        // A null car leaves every view and the image lists unchanged.
        if (car != null) {
            mCarNo.setText(car.getCarNo());
            mCarLength.setText(verifyCarlength(this, car.getCarLength()));
            mCarType.saveText(car.getCarModelForDisplay());
            // The owner label starts as a fixed string and switches to the other only when
            // getIsOwner equals exactly "Y"; a null or lowercase value keeps the default.
            String isowner = "\u5426";
            if (TextUtils.equals("Y", car.getIsOwner())) {
                isowner = "\u662f";
            }
            mCarIsOwner.setText(isowner);
            String photoTransProt = car.getPhotoTransProt();
            String photoTransProtOrigin = car.getPhotoTransProtOrigin();
            String photoAffiliatedProt = car.getPhotoAffiliatedProt();
            String photoAffiliatedProtOrigin = car.getPhotoAffiliatedProtOrigin();
            // flag is the next free slot in tempTitles and counts the pictures added. Example:
            // only the second origin URL is present, so images is [that URL], tempTitles[0] is
            // titles[1] and showNumbers is [1].
            int flag = 0;
            // Both lists are rebuilt on each call because every resume fetches the details again.
            images = new ArrayList<>();
            showNumbers.clear();
            if (!StringUtil.emptyString(photoTransProtOrigin)) {
                images.add(photoTransProtOrigin);
                tempTitles[flag] = titles[0];
                showNumbers.add(0);
                flag++;
            }
            // The thumbnail uses the non-origin URL and the viewer uses the origin URL, each
            // checked on its own. A thumbnail can therefore appear while tapping it still shows
            // the not-added toast.
            if (!StringUtil.emptyString(photoTransProt)) {
                HttpUtils.loadImage(photoTransProt, mCarImageFirst);
            }
            if (!StringUtil.emptyString(photoAffiliatedProtOrigin)) {
                images.add(photoAffiliatedProtOrigin);
                tempTitles[flag] = titles[1];
                showNumbers.add(1);
                flag++;
            }
            if (!StringUtil.emptyString(photoAffiliatedProt)) {
                HttpUtils.loadImage(photoAffiliatedProt, mCarImageSecond);
            }
        }
    }

    /**
     * 车辆长度验证，不在可选列表中的长度显示为“其他”。
     */
    private String verifyCarlength(Context context, String car) {
        // Returns the given length only when it matches an entry of the carLength array, and
        // otherwise the fixed fallback string. TextUtils.equals is null-safe, so a null length
        // also gets the fallback.
        String[] strings = context.getResources().getStringArray(R.array.carLength);
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                if (TextUtils.equals(car, strings[i])) {
                    if (TextUtils.equals(car, "\u5176\u4ed6")) {
                        car = "\u5176\u4ed6";
                    }
                    return car;
                }
            }
        }
        return "\u5176\u4ed6";
    }

    /**
     * 显示图片。
     *
     * @param flag 0:行驶证；1：车证合一。
     */
    private void showImage(int flag) {
        // Maps the tapped slot (0 or 1) to its position in images. Example: with only the second
        // picture present, showNumbers is [1], so tapping the second thumbnail sends index 0. A
        // slot not in showNumbers only shows a toast.
        if (showNumbers.contains(flag)) {
            Intent intent = new Intent(this, ShowImageActivity.class);
            intent.putStringArrayListExtra("images", images);
            intent.putExtra("flag", showNumbers.indexOf(flag));
            // The whole three-slot array is sent, including the slots past the number of images.
            intent.putExtra("titles", tempTitles);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "\u672a\u6dfb\u52a0\u56fe\u7247");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_modify:
                // 进入车辆管理页面
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CAR_DETAIL_UPDATE);
                Intent intent = new Intent(this, UpdateMyCarActivity.class);
                startActivity(intent);
                break;
            case R.id.car_img_first:
                // 行驶证图片
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CAR_DETAIL_DRIVING_LICENSE);
                showImage(0);
                break;
            case R.id.car_img_second:
                // 车证合一图片
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_DETAIL_RIGHT);
                showImage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches again on every resume task, so changes made in UpdateMyCarActivity show when the
     * user returns.
     */
    @Override
    protected void onResumeTask() {
        initData();
    }
}
