/*
 * Shows the signed-in user's profile header (name, masked mobile number, avatar and an
 * authentication status label) with links to the info and phone pages. initView draws whatever
 * user details GlobalEntities already holds, and each onResume requests fresh details and redraws
 * through showData on success. The four auth booleans are fields, so when no bean is cached,
 * showData reuses the values from its previous run.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GlidUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

/**
 * Handles its own clicks for the info row, the phone row and the back arrow; see onClick.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MineActivity";
    private TextView userNameTv;
    private TextView userPhoneTv, authorStatusTv;
    private ImageView user_photo;
    private String mRealName;
    /**
     * Derived in showData from the user details; together they decide whether the real name is
     * shown and which status label appears.
     */
    private boolean mIsRealAuth, mIsCarsAuth, mIsIdNoModifyPhoto, mIsCarModifyPhoto;

    /**
     * Starts this activity from the given context, with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        // On devices where AppUtil allows it, the status bar is hidden and AppUtil adds a status
        // bar with the transparent colour to rootView.
        if (AppUtil.canHideStatusBar()) {
            AppUtil.hideStatusBar(this);
            AppUtil.addStatusBarWithRes(this, (LinearLayout) findViewById(R.id.rootView), R.color.transparent);
        }
        findViewById(R.id.my_info_layout).setOnClickListener(this);
        findViewById(R.id.change_phone_layout).setOnClickListener(this);
        authorStatusTv = (TextView) findViewById(R.id.author_status_tv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        userPhoneTv = (TextView) findViewById(R.id.user_phone_tv);
        user_photo = (ImageView) findViewById(R.id.user_photo);
        findViewById(R.id.img_back_arrow).setOnClickListener(this);
        // Draws from the cached details at once; the request made in onResume redraws when fresh
        // data arrives.
        showData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the pages opened in onClick, so the header
        // is refreshed from the server each time.
        loadData();
    }

    private void loadData() {
        HttpUtils.getUserDetails(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                // showData reads the details back from GlobalEntities instead of taking them from
                // this callback.
                showData();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + errorCode + ",message=" + message);
                ToastUtil.showToast(MineActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                ToastUtil.showToast(MineActivity.this, message);
            }
        }, null, null, true, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    /**
     * Reads UserDetailsBean from GlobalEntities and fills the header. Name, mobile and status
     * label are set even when the bean is null, using the field values left by the last run.
     */
    public void showData() {
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "initData: userDetailsBean=" + userDetailsBean);
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();
            // Only the exact value "Y" counts as authenticated; null, empty or any other value
            // gives false.
            mIsRealAuth = (!StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y"));
            mIsCarsAuth = (!StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y"));
            // Inverted test: any value except "N", including null, counts as true, so a missing
            // idNoModifyPhoto still passes.
            mIsIdNoModifyPhoto = !TextUtils.equals(idNoModifyPhoto, "N");
            mIsCarModifyPhoto = !TextUtils.equals(carModifyPhoto, "N");
            // The real name is shown only when real-name auth passed and its photo flag isn't "N";
            // otherwise a fixed placeholder string is used.
            if (mIsRealAuth && mIsIdNoModifyPhoto) {
                mRealName = userDetailsBean.getRealName();
            } else {
                mRealName = "\u8001\u53f8\u673a";
            }
            //动态头像
            String smallPhotoUrl = userDetailsBean.getSmallImg();
            GlidUtil.loadImage(this, smallPhotoUrl, user_photo);
        }
        userNameTv.setText(mRealName);
        // The mobile comes from SystemContext, not from the fetched details, and AppUtil masks it
        // before display.
        userPhoneTv.setText(AppUtil.getMaskMobileWithBlank(SystemContext.getInstance().getMobile()));
        // Checked from strongest to weakest: all four flags, then only the two real-name flags,
        // then neither. For example, real auth "Y" with car auth "N" lands in the middle branch.
        if (mIsRealAuth && mIsCarsAuth && mIsIdNoModifyPhoto && mIsCarModifyPhoto) {
            // 全部认证完成，显示绿色“已认证”
            authorStatusTv.setTextColor(getResources().getColor(R.color.green_authored));
            authorStatusTv.setText("\u5df2\u8ba4\u8bc1");
        } else if (mIsRealAuth && mIsIdNoModifyPhoto) {
            // 仅实名认证，显示灰色“未完善”
            authorStatusTv.setTextColor(getResources().getColor(R.color.gray_not_authored));
            authorStatusTv.setText("\u672a\u5b8c\u5584");
        } else {
            // 未实名认证，显示灰色“未认证”
            authorStatusTv.setTextColor(getResources().getColor(R.color.gray_not_authored));
            authorStatusTv.setText("\u672a\u8ba4\u8bc1");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case opens a page or closes this one; any other id does nothing.
            case R.id.my_info_layout:
                MyInfoActivity.startActivity(this);
                break;
            case R.id.change_phone_layout:
                PhoneInfoActivity.startActivity(this);
                break;
            case R.id.img_back_arrow:
                finish();
                break;
        }
    }
}
