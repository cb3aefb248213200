/*
 * Collects the user's address (a picked province, city and district plus a typed detail line) and
 * the type and end date of their ID document, checks them, and submits them through
 * HttpUtils.perfectUserInfo. Intent extras read in initView decide whether the address and
 * deadline sections are shown. Those flags then drive the checks in perfectUserInfo and the
 * back-press result of onReturnPreviousPage. The picked address arrives from CityFilterActivity
 * through onActivityResult, while the document type and end date are written into their TextViews
 * by a bottom dialog and a DatePickDialog and read back at submit time. On success it posts a
 * wallet update event, enables wallet pulling, and opens either the withdraw page or the add-card
 * page.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.UpdateWalletState;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.time.DatePickDialog;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 完善信息页
 */
public class PerfectUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PerfectUserInfoActivity.class.getSimpleName();
    /** 静态常量 */
    private static final String TYPE_DEADLINE_LONG = "长期";
    private static final String TYPE_DEADLINE_SHORT = "非长期";
    //标识
    private static final int SELECT_CITY = 0x01;
    private static final int SELECT_DEADLINE_TYPE = 0x02;
    //是否显示地址栏目
    public static final String SHOW_ADDRESS = "showAddress";
    //是否显示证件栏目
    public static final String SHOW_DEADLINE = "showDeadline";
    //绑卡页面
    public static final String BIND_CARD = "bindcard";

    /**
     * Chooses the page opened after a successful submit: true opens WithdrawActivity, false opens
     * AddCardActivity.
     */
    private boolean mBindCard = false;

    /** 省\市\区 */
    private String mAddrPro;
    private String mAddrCity;
    private String mAddrDist;
    /**
     * Detail address copied from mAddressDetail at submit time, so the same value is both checked
     * and sent.
     */
    private String mAddressIndo;

    /**
     * UI visual
     */
    //地址
    private TextView mAddress;
    //详细地址
    private EditText mAddressDetail;
    //证件类型
    private TextView mUserType;
    //截至日期
    private TextView mUserDeadTime;
    //下一步
    private TextView mUserNext;

    private boolean mIsShowAddress;

    private boolean mIsShowDeadline;


    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_perfect_user_info;
    }



    @Override
    protected void initView() {
        mAddress = (TextView) findViewById(R.id.wallet_address);
        mAddress.setOnClickListener(this);

        mAddressDetail = (EditText) findViewById(R.id.wallet_address_detail);

        mUserType = (TextView) findViewById(R.id.wallet_user_type);
        mUserType.setOnClickListener(this);

        mUserDeadTime = (TextView) findViewById(R.id.wallet_user_deadtime);
        mUserDeadTime.setOnClickListener(this);

        mUserNext = (TextView) findViewById(R.id.wallet_user_next);
        mUserNext.setOnClickListener(this);

        //根据intent条件不同来确定View是否可用 参数为空时默认都必须填写
        Intent intent = getIntent();
        // If getIntent() returns null, both show flags keep their Java default of false, because
        // the defaults of true only apply inside this branch.
        if (intent != null) {
            mIsShowAddress = intent.getBooleanExtra(SHOW_ADDRESS, true);
            if (!mIsShowAddress) {
                // Hiding the area changes more than the display: the same flag makes
                // perfectUserInfo skip the address checks.
                findViewById(R.id.wallet_address_area).setVisibility(View.GONE);
            }
            mIsShowDeadline = intent.getBooleanExtra(SHOW_DEADLINE, true);
            if (!mIsShowDeadline) {
                findViewById(R.id.wallet_deadline_area).setVisibility(View.GONE);
            }
            mBindCard = intent.getBooleanExtra(BIND_CARD, true);

        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return AnalyticsEvent.EID_PAGE_CAR_INFO_PERFECT;
    }

    /**
     * With both sections shown, this returns false only when the address is empty and the type
     * shows the not_long string with no end date; otherwise it returns true. With one or both
     * sections hidden it returns false. Example: both shown and only a province picked gives true.
     */
    @Override
    protected boolean onReturnPreviousPage() {
        boolean showDialog = false;

        boolean isShowAddDialog = false;
        boolean isShowUserTypeDialog = false;

        // The address counts as empty only when no detail line was typed and no province was
        // picked.
        if (StringUtil.emptyString(mAddressDetail.getText().toString()) && StringUtil.emptyString(mAddrPro)) {
            //存在地址栏空的问题
            isShowAddDialog = true;
        }

        if (StringUtil.emptyString(mUserDeadTime.getText().toString()) && TextUtils.equals(getString(R.string.not_long), mUserType.getText().toString())) {
            //证件类型为非长期，并且结束时间为空
            isShowUserTypeDialog = true;
        }

        if (mIsShowAddress && mIsShowDeadline) {
            if (isShowAddDialog && isShowUserTypeDialog) {
                showDialog = false;
            } else {
                showDialog = true;
            }
        } else if (mIsShowAddress && !mIsShowDeadline) {
            // Evaluates to false, because mIsShowAddress is true in this branch; the next branch
            // likewise yields false.
            showDialog = !mIsShowAddress;
        } else if (!mIsShowAddress && mIsShowDeadline) {
            showDialog = !mIsShowDeadline;
        }

        return showDialog;
    }

    @Override
    public void onClick(View v) {
        // Each handled click logs its analytics event before acting.
        switch (v.getId()) {
            case R.id.wallet_address:
                StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_CAR_INFO_LOCATION);
                Intent intent = new Intent(this, CityFilterActivity.class);
                //地址选择
                CitySelectBean sendBean = new CitySelectBean();
                sendBean.setTitle("请选择地址");
                sendBean.setShowUnlimitedInProvince(false);
                sendBean.setShowUnlimitedInCity(false);
                sendBean.setShowUnlimitedInArea(false);
                sendBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
                intent.putExtra("cityData", sendBean);
                // The picked address comes back through onActivityResult with SELECT_CITY.
                startActivityForResult(intent, SELECT_CITY);
                break;
            case R.id.wallet_user_type:
                StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_CAR_INFO_TIME_TYPE);
                showDateStyleSelector();
                break;
            case R.id.wallet_user_deadtime:
                StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_CAR_INFO_DEADLINE);
                showTime();
                break;
            case R.id.wallet_user_next:
                StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_CAR_INFO_NEXT);
                perfectUserInfo();
                break;
            default:
                break;
        }
    }

    private void showDateStyleSelector() {
        // Bottom-anchored dialog with long-term, non-long-term and cancel buttons. Each button
        // dismisses it, and setCancelable(false) below blocks back-key and outside-touch
        // dismissal, so these buttons are the only way to close it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);

        View view = View.inflate(this, R.layout.activity_id_card_dead_line_type_select, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        Button longType = (Button) view.findViewById(R.id.user_type_select_long);
        longType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserType.setText(TYPE_DEADLINE_LONG);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.user_type_select_short).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserType.setText(TYPE_DEADLINE_SHORT);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        final Button cancelBtn = (Button) view.findViewById(R.id.user_type_select_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * 使用自定义的Dialog选择截止日期
     */
    private void showTime() {
        // The picked date string goes straight into mUserDeadTime, and perfectUserInfo later reads
        // it, trimmed, as cardEndDate.
        DatePickDialog datePickDialog = new DatePickDialog(this, "日期选择", "确定", "取消", new DatePickDialog.ShowTimeLister() {

            @Override
            public void showTime(String time) {
                mUserDeadTime.setText(time);

            }
        });
        // 显示日期选择dialog
        datePickDialog.show();


    }


    /**
     * 提交信息
     */
    private void perfectUserInfo() {

        mAddressIndo = mAddressDetail.getText().toString();

        // With the address section hidden, both checks are skipped and the address keys may carry
        // null.
        if (mIsShowAddress) {
            if (StringUtil.emptyString(mAddrPro)) {
                ToastUtil.showToast(PerfectUserInfoActivity.this, getString(R.string.no_add_pro));
                return;
            }

            if (StringUtil.emptyString(mAddressIndo)) {
                ToastUtil.showToast(PerfectUserInfoActivity.this, getString(R.string.notice_no_address_info));
                return;
            }
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("addrPro", mAddrPro);
        map.put("addrCity", mAddrCity);
        map.put("addrDist", mAddrDist);
        map.put("addrInfo", mAddressIndo);

        String cardType = mUserType.getText().toString().trim();
        // With the deadline section hidden, the type is sent as an empty string while the end date
        // is still read from the view.
        if (!mIsShowDeadline) {
            cardType = "";
        }

        String endDate = mUserDeadTime.getText().toString().trim();

        if (mIsShowDeadline) {
            // An unset type defaults to the not_long string, so an empty end date then blocks
            // submission. Example: no type chosen and no date gives cardType equal to not_long,
            // and the toast asks for the date.
            if (StringUtil.emptyString(cardType)) {
                cardType = getString(R.string.not_long);
            }
            if (StringUtil.emptyString(endDate) && TextUtils.equals(cardType, getString(R.string.not_long))) {
                ToastUtil.showToast(PerfectUserInfoActivity.this, getString(R.string.choosse_idcard_date));
                return;
            }
        }

        map.put("cardType", cardType);
        map.put("cardEndDate", endDate);
        // The device identifier and MAC address from AppUtil are added to every submission.
        map.put("mechineId", AppUtil.getDeviceID(this));
        map.put("macAddr", AppUtil.getMacAddress(this));


        HttpUtils.perfectUserInfo(PerfectUserInfoActivity.this, new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                // Posting the update, enabling wallet pull and starting the next page all happen
                // before finish(), so the page closes only on success; the two failure callbacks
                // leave it open and show a toast.
                LogUtil.i(TAG, "perfectUserInfo: onSuccess");

                //提交完成后发布关于钱包的更新通知
                EventBus.getDefault().post(new UpdateWalletState());

                // 数据完善以后开启钱包数据拉取
                SystemContext.getInstance().setWalletPullEnabled(true);

                //如果有银行卡直接跳到提现页，如果没有就跳到绑卡页
                if (mBindCard) {
                    Intent intent = new Intent(PerfectUserInfoActivity.this, WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PerfectUserInfoActivity.this, AddCardActivity.class);
                    intent.putExtra("pageType", "MainTabFragment");
                    startActivity(intent);
                }

                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.d(TAG, "perfectUserInfo: onFailure: code=" + errorCode + ",message=" + message);
                // The message from the callback is shown to the user unchanged.
                ToastUtil.showToast(PerfectUserInfoActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.d(TAG, "perfectUserInfo: onNetworkError：message=" + message);
                ToastUtil.showToast(PerfectUserInfoActivity.this, message);
            }
        }, null, map, true);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or missing data leaves the previously picked address untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }


        switch (requestCode) {
            case SELECT_CITY:
                CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
                if (filterBean != null) {
                    // The picked province, city and area replace the stored values and are
                    // displayed joined by single spaces.
                    mAddrPro = filterBean.getProvince();
                    mAddrCity = filterBean.getCity();
                    mAddrDist = filterBean.getArea();
                    mAddress.setText(StringUtil.safeString(mAddrPro + " " + mAddrCity + " " + mAddrDist));
                }

                break;
            default:
                break;
        }
    }
}
