/*
 * Shows the user's profile summary: real-name status and name, the first car, the masked ID
 * number, the introducer phone and the avatar. When logged in, initView binds the views and
 * renders the cached UserDetailsBean at once. Each resume task calls loadData, which fetches the
 * details and re-renders through setData. setData stores introducerPhone and the auth flags in
 * fields, and onClick reads introducerPhone to choose between the reference and add-reference
 * screens.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GlidUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.List;

/**
 * Description: 我的信息
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyInfoActivity";

    /**
     * Static launcher that starts this screen from any Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    private String mRealName;

    private int mCarNumber;

    private boolean mIsRealNameAuth;
    private boolean mIsCarAuth;
    private String  introducerPhone;

    /**
     * Target screen chosen in onClick; it is reset to null on each click, so an id with no case
     * launches nothing.
     */
    private Class<?> activity;

    private List<UserDetailsBean.CarsContent> cars;

    private TextView mNameAuthTxt;
    /**
     * 用户类型标签
     */
    private TextView mUserTypeTv;
    private TextView mCarAuthTxt;

    private TextView mIdNoTv;

    private TextView mCarTypeTv;

    private TextView mIntroducerTxt;
    /**
     * 实名状态标签
     */
    private TextView mAuthorStatusTv;
    /**
     * 车辆信息标签
     */
    private TextView mCarStatusTv;

    private ImageView user_photo;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_my_info;
    }

    @Override
    public void initView() {
        // Views are bound only when logged in; setData writes to these views, so they must be
        // bound before it runs.
        if (isLogin()) {
            mNameAuthTxt = (TextView) findViewById(R.id.user_name_tv);
            mUserTypeTv = (TextView) findViewById(R.id.user_type_tv);
            mCarAuthTxt = (TextView) findViewById(R.id.car_no_tv);
            mIdNoTv = (TextView) findViewById(R.id.id_no_tv);
            mCarTypeTv = (TextView) findViewById(R.id.car_type_tv);
            mIntroducerTxt = (TextView) findViewById(R.id.introducer_text);
            mAuthorStatusTv = (TextView) findViewById(R.id.author_status_tv);
            mCarStatusTv = (TextView) findViewById(R.id.car_status_tv);
            user_photo= (ImageView) findViewById(R.id.user_photo);
            findViewById(R.id.my_info_layout).setOnClickListener(this);
            findViewById(R.id.car_info_layout).setOnClickListener(this);
            findViewById(R.id.introducer_layout).setOnClickListener(this);
            // Renders the cached details right away, before loadData's request completes.
            setData ();
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_USER;
    }

    @Override
    protected void onResumeTask() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");
        // The bundle is filled only for an introducer with a phone; the other introducer target
        // gets it empty.
        Bundle bundle = new Bundle();
        activity = null;
        switch (v.getId()) {
            // These two rows start their screens directly and leave activity null, so the shared
            // launch block below skips them.
            case R.id.my_info_layout: // "我的资料"
                goToEdit();
                break;
            case R.id.car_info_layout: // “我的车辆”
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CAR_DETAIL_UPDATE);
                Intent intent = new Intent(this, UpdateMyCarActivity.class);
                startActivity(intent);
                break;
            case R.id.introducer_layout: // "引荐人管理"
                // Example: a non-empty introducerPhone opens MyReferenceActivity with the phone as
                // "referencePhone"; a null or empty one opens AddReferenceActivity.
                if (!StringUtil.emptyString(introducerPhone)) {
                    activity = MyReferenceActivity.class;
                    bundle.putString("referencePhone", introducerPhone);
                } else {
                    activity = AddReferenceActivity.class;
                }
                break;
        }
        // Shared launch for the introducer targets; it adds "isShowTop" = "n" and the bundle
        // extras.
        if (activity != null) {
            Intent intent = new Intent(this, activity);
            intent.putExtra("isShowTop", "n");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 修改实名信息
     */
    private void goToEdit() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_UPDATE);
        Intent intent = new Intent(this, RealNameUploadActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    /**
     * 获取用户信息
     */
    private void loadData() {
        // On success setData re-reads the refreshed cache. Failures and network errors here only
        // log and toast; code 1 gets no special handling.
        HttpUtils.getUserDetails(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                setData();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(MyInfoActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                ToastUtil.showToast(MyInfoActivity.this, message);
            }
        }, null, null, true, true);

    }

    /**
     * 数据设置
     */
    public void setData() {
        // Reads the bean cached by getUserDetails; when it is null, the fields keep their earlier
        // values.
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "initData: userDetailsBean=" + userDetailsBean);
            mRealName = userDetailsBean.getRealName();

            cars = userDetailsBean.getCars();

            mCarNumber = cars.size();
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            // Each flag is true only when its value equals exactly "Y"; a null, empty or other
            // value gives false.
            mIsRealNameAuth = !(StringUtil.emptyString(realAuthFlag)) && realAuthFlag.equals("Y");
            mIsCarAuth = !(StringUtil.emptyString(carsAuthFlag)) && carsAuthFlag.equals("Y");
            introducerPhone = userDetailsBean.getIntroducerPhone();
            String smallPhotoUrl=userDetailsBean.getSmallImg();
            GlidUtil.loadImage(this,smallPhotoUrl,user_photo);
        }
        // When real-name auth is false, the shown name is replaced by a fixed placeholder,
        // whatever getRealName returned.
        if (!mIsRealNameAuth) {
            mRealName = "\u8001\u53f8\u673a";
            mAuthorStatusTv.setText("\u672a\u8ba4\u8bc1");
            mAuthorStatusTv.setTextColor(getResources().getColor(R.color.gray_not_authored));
        } else {
            mAuthorStatusTv.setText("\u5df2\u8ba4\u8bc1");
            mAuthorStatusTv.setTextColor(getResources().getColor(R.color.green_authored));
        }
        mNameAuthTxt.setText(mRealName);
        // These defaults stay unless the cars are authenticated and at least one car exists.
        String mCarNumberInfo = "\u672a\u6dfb\u52a0";
        String userType = "";
        String carType = "";
        if (mIsCarAuth) {
            mCarStatusTv.setText("\u5df2\u5b8c\u5584");
            mCarStatusTv.setTextColor(getResources().getColor(R.color.green_authored));
            if (mCarNumber > 0 && cars.size() > 0) {
                mCarNumberInfo = cars.get(0).getCarNo();
                carType = AppUtil.getCarModel(cars.get(0).getCarModel());
                // Builds the model label from AppUtil, a slash, the length and a fixed unit
                // suffix. For example, a model label M and length 9.6 give M/9.6 followed by the
                // suffix.
                carType = carType + "/" + cars.get(0).getCarLength()+"\u7c73";
                // The owner test here ignores case, so "y" also adds the owner tag.
                if ("Y".equalsIgnoreCase(cars.get(0).getIsOwner())) {
                    userType = "(\u8f66\u4e3b)";
                }
            }
        } else {
            mCarStatusTv.setText("\u672a\u5b8c\u5584");
            mCarStatusTv.setTextColor(getResources().getColor(R.color.gray_not_authored));
        }
        mUserTypeTv.setText(userType);
        mCarAuthTxt.setText(mCarNumberInfo);
        // The ID number goes through StringUtil.safeString before AppUtil masks it for display.
        mIdNoTv.setText(AppUtil.getMarkEightIdNoForNew(StringUtil.safeString(userDetailsBean.getIdNo())));
        mCarTypeTv.setText(carType);
        // An empty phone shows a grey placeholder; otherwise a masked phone is shown in the green
        // colour.
        if (StringUtil.emptyString(introducerPhone)) {
            mIntroducerTxt.setText("\u672a\u6dfb\u52a0");
            mIntroducerTxt.setTextColor(getResources().getColor(R.color.gray_not_authored));
        } else {
            mIntroducerTxt.setText(StringUtil.getPhoneWithMask(introducerPhone));
            mIntroducerTxt.setTextColor(getResources().getColor(R.color.green_authored));
        }
    }
}
