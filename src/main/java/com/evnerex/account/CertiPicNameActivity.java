/*
 * Shows the signed-in user's real-name details and lets the user start editing them. On creation,
 * and again on every new intent, a user-details request fills the name, masked id number, id type
 * and expiry from the bean held in GlobalEntities. It also collects the front and back photo
 * origins into images. The edit control opens RealNameUploadActivity, and response code 1 from the
 * details call sends the user back to login.
 */
package com.evnerex.account;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;

public class CertiPicNameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CertiPicNameActivity";
    /**
     * Filled by each successful details call with the front photo, then the back photo. It is null
     * until then and is passed to the image viewer by showImage.
     */
    private ArrayList<String> images;
    private String[] titles;
    private TextView mIdCardTypeTxt;
    private TextView mIdCardTimeTxt;
    private TextView userNameText;
    private TextView userIdText;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_certipicname;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initView() {
        userNameText = (TextView) findViewById(R.id.certipic_username);
        userIdText = (TextView) findViewById(R.id.certipic_idcard);
        // Titles for the image viewer, loaded from a string array resource.
        titles = getResources().getStringArray(R.array.id_card_titles);
        mIdCardTypeTxt = (TextView) findViewById(R.id.update_id_card_type);
        mIdCardTimeTxt = (TextView) findViewById(R.id.update_id_card_time);
        findViewById(R.id.pic_edit).setOnClickListener(this);
        // The request starts only after every view is bound, because its success callback writes
        // to them.
        getUserDetails();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_REAL_UPDATE;
    }

    /**
     * 获取用户信息
     */
    private void getUserDetails() {
        HttpUtils.getUserDetails(CertiPicNameActivity.this,
                new RequestCallbackListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "getUserDetails: onSuccess");
                        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                        if (userDetailsBean != null) {
                            LogUtil.i(TAG, "getUserDetails: onSuccess: userDetailsBean=" + userDetailsBean);
                            userNameText.setText(userDetailsBean.getRealName());
                            // Only the masked form of the id number reaches the screen.
                            userIdText.setText(AppUtil.getMarkEightIdNoForNew(userDetailsBean.getIdNo()));
                            mIdCardTypeTxt.setText(userDetailsBean.getCardType());
                            mIdCardTimeTxt.setText(userDetailsBean.getCardEndDate());
                            // A new list replaces the previous one on every success, so each
                            // refresh shows the latest photo origins.
                            images = new ArrayList<>();
                            images.add(userDetailsBean.getPhotoIdFrontOrigin());
                            images.add(userDetailsBean.getPhotoIdReverseOrigin());
                            if (images.size()>0){
                                findViewById(R.id.tv_upload_show).setVisibility(View.VISIBLE);
                            }else {
                                findViewById(R.id.tv_upload_show).setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMsg) {
                        LogUtil.e(TAG, "getUserDetails: onFailure: code=" + responseCode + ",message=" + errorMsg);
                        ToastUtil.showToast(CertiPicNameActivity.this, errorMsg);
                        // 登录失效，回到登录页
                        if (responseCode == 1) {
                            // The token is cleared first, then AppManager finishes the open
                            // activities before the login screen starts.
                            SystemContext.getInstance().setToken(null);
                            AppManager.getInstance().finishAllActivity();
                            startActivity(new Intent(CertiPicNameActivity.this, LoginActivity.class));
                        }
                    }

                    @Override
                    public void onNetworkError(String message) {
                        LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                        ToastUtil.showToast(CertiPicNameActivity.this, message);
                    }
                }, null, null, true, false);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent");
        // Reloads the details each time the activity receives a new intent, so returning from the
        // edit flow can show updated data.
        getUserDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_edit:
                goToEdit();
                break;
        }
    }

    private void goToEdit() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_UPDATE);
        Intent intent2 = new Intent(CertiPicNameActivity.this,
                RealNameUploadActivity.class);
        intent2.putExtra("flag", 1);
        startActivity(intent2);
    }

    /**
     * Passes the photo list, the titles and flag to the viewer with edit set to false. images is
     * null if no details call has succeeded yet.
     */
    private void showImage(int flag) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_BIG_IMAGE);
        Intent intent1 = new Intent(CertiPicNameActivity.this,
                ShowImageActivity.class);
        intent1.putStringArrayListExtra("images", images);
        intent1.putExtra("flag", flag);
        intent1.putExtra("edit", false);
        intent1.putExtra("titles", titles);
        startActivity(intent1);
    }
}
