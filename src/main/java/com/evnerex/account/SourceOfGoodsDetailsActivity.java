/*
 * Shows the details of one freight listing and lets the driver call its contact. The listing id
 * comes from the DEMAND_ID extra, and initView requests the detail through HttpUtils. On success,
 * setData reads the content bean from GlobalEntities and fills each view, using placeholders for
 * missing values or hiding whole rows. setData also stores the contact number in mPhoneNum, which
 * callShipper needs. Each call first reports the listing id through countCall, then opens the
 * dialer.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.SourceGoodsDetailBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SourceOfGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SourceOfGoodsDetailsActivity";


    //货源的状态定义
    public static final String GOODS_STATUS_ALLOW = "allow";
    public static final String GOODS_STATUS_DEAL = "deal";
    public static final String GOODS_STATUS_CANCEL = "cancel";
    public static final String GOODS_STATUS_TIMEOUT = "timeOut";
    public static final String GOODS_STATUS_GOODSGONE = "goodsGone";
    public static final String GOODS_STATUS_GRABBED = "grabbed";
    public static final String GOODS_STATUS_INVALID = "invalid";


    /**
     * Request code checked in onActivityResult, where a non-empty "time_result" extra replaces
     * mTimeText.
     */
    private static final int REQUEST_ID = 0;//时间选择

    /**
     * Intent extra key that carries the id of the listing this screen loads.
     */
    public static final String DEMAND_ID = "demand_id";
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String TIME_LIST = "timeList";

    private TextView mTVupdateTime;//发布日期
    private TextView mTVcarInformation;//车长和车型
    private TextView mTVpayType;//支付类型
    private TextView mTVhandle;//装货方式
    private TextView mTVfee;//运费
    private ImageView mGoodsDetailImage;
    private TextView mShipperName;
    private TextView mGoodsDetailsTradeNum;
    private TextView mGoodsDetailsGoodsNum;
    private TextView mGoodsDetailsSendCity;
    private TextView mGoodsDetailsSendArea;
    private TextView mGoodsDetailsArriveCity;
    private TextView mGoodsDetailsArriveArea;
    private TextView mGoodsDetailsDate;
    private TextView mGoodsDetailsGoods;
    private TextView mGoodsDetailsMemo;

    /**
     * Contact number from the loaded detail. It stays null until setData runs, and callShipper
     * shows an empty-number toast while it is empty.
     */
    private String mPhoneNum;

    private boolean isAllowCall = false;

    private String mTimeText = "";

    private boolean isGetConfigParam = false;

    //传货源ID
    private String sourceGoodsId;
    private String demandStatus;
    private TextView mReturnFlag;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.quotation_sheet;
    }

    @Override
    protected void initView() {
        //初始化view
        mTVupdateTime = (TextView) findViewById(R.id.tv_update_time);
        mTVcarInformation = (TextView) findViewById(R.id.goods_car_information);
        mTVpayType = (TextView) findViewById(R.id.goods_details_pay);
        mTVhandle = (TextView) findViewById(R.id.goods_details_handle);
        mTVfee = (TextView) findViewById(R.id.goods_details_fee);
        mGoodsDetailImage = (ImageView) findViewById(R.id.goods_details_icon);
        mShipperName = (TextView) findViewById(R.id.goods_details_shipper_name);
        mGoodsDetailsTradeNum = (TextView) findViewById(R.id.goods_details_trade_num);
        mGoodsDetailsGoodsNum = (TextView) findViewById(R.id.goods_details_goods_num);
        mGoodsDetailsSendCity = (TextView) findViewById(R.id.goods_details_send_c);
        mGoodsDetailsSendArea = (TextView) findViewById(R.id.goods_details_send_a);
        mGoodsDetailsArriveCity = (TextView) findViewById(R.id.goods_details_arrive_c);
        mGoodsDetailsArriveArea = (TextView) findViewById(R.id.goods_details_arrive_a);
        mGoodsDetailsDate = (TextView) findViewById(R.id.goods_details_date);
        mGoodsDetailsGoods = (TextView) findViewById(R.id.goods_details_goods);
        mGoodsDetailsMemo = (TextView) findViewById(R.id.goods_details_memo);
        findViewById(R.id.goods_details_call).setOnClickListener(this);

        mReturnFlag = (TextView) findViewById(R.id.return_flag);
        //获取intent传过来的货源ID
        Intent intent = getIntent();
        // Without the extra, sourceGoodsId stays null and is put into the request map as a null
        // value.
        if (null != intent && intent.hasExtra(DEMAND_ID)) {
            sourceGoodsId = intent.getStringExtra(DEMAND_ID);
        }
        //根据货源ID拿到货源详细信息
        this.getSourceDetail(sourceGoodsId);

    }

    /**
     * Requests the listing detail with sourceGoodsId as its only parameter. The result is not
     * passed to onSuccess; it is read back from GlobalEntities, so setData runs only when that
     * stored detail is non-null. Failures and network errors show the server message as a toast
     * and leave the views as laid out.
     */
    private void getSourceDetail(String sourceGoodsId) {
        Map<String, String> input = new HashMap<>();
        input.put("sourceGoodsId", sourceGoodsId);

        HttpUtils.getGoodSourceDetail(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getSourceGoodsDetail: onSuccess");
                SourceGoodsDetailBean mSourceDetail = GlobalEntities.getInstance().getSourceGoodsDetail();
                if(mSourceDetail != null){
                    SourceGoodsDetailBean.ContentBean mSourceContentBean = mSourceDetail.getContent();
                    setData(mSourceContentBean);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, " getSourceGoodsDetail: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(SourceOfGoodsDetailsActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getSourceGoodsDetail: onFailure: message=" + message);
                ToastUtil.showToast(SourceOfGoodsDetailsActivity.this, message);
            }
        }, null, input, true);
    }

    //显示获取到的数据
    private void setData(SourceGoodsDetailBean.ContentBean mSourceContentBean) {
        // A null content bean leaves every view as laid out and mPhoneNum null.
        if(null != mSourceContentBean){
            mPhoneNum = mSourceContentBean.getYardmanMobileNum();
            //发布时间
            if(!TextUtils.isEmpty(mSourceContentBean.getUpdateTime()))
                mTVupdateTime.setText("发布时间:" + mSourceContentBean.getUpdateTime().split(" ")[0]);
            //车长 车型
            String carMode = mSourceContentBean.getCarModel();
            String carLength = mSourceContentBean.getCarLength();
            // An empty length or model becomes an "unrestricted" label. Otherwise commas become
            // separators: a length of "4.2,6.8" becomes "4.2米/6.8米", and length and model are then
            // joined by a comma.
            if (TextUtils.isEmpty(carLength)) {
                carLength = " 车长不限";
            } else {
                carLength = carLength.replace(",","米/") + "米";
            }
            if (TextUtils.isEmpty(carMode)) {
                carMode = " 车型不限";
            } else {
                carMode = carMode.replace(",","/"); //替换掉","
            }
            mTVcarInformation.setText(carLength + "," + carMode);
            //支付方式
            if (!TextUtils.isEmpty(mSourceContentBean.getPayWay()))
                mTVpayType.setText(mSourceContentBean.getPayWay());
            else {
                // Pay type, handling mode and fee each hide both their row and its divider line
                // when the value is empty, instead of showing a placeholder.
                findViewById(R.id.view_pay_type).setVisibility(View.GONE);
                findViewById(R.id.line_pay_type).setVisibility(View.GONE);
            }
            //装货方式
            if (!TextUtils.isEmpty(mSourceContentBean.getHandleMode()))
                mTVhandle.setText(mSourceContentBean.getHandleMode());
            else {
                findViewById(R.id.view_handle_type).setVisibility(View.GONE);
                findViewById(R.id.line_handle_type).setVisibility(View.GONE);
            }
            //运费
            if (!TextUtils.isEmpty(mSourceContentBean.getBillFee()))
                mTVfee.setText(Html.fromHtml("<font color='#333333'>" + mSourceContentBean.getBillFee() + "</font> <font color='#8888888'>元</font>"));
            else {
                findViewById(R.id.view_fee).setVisibility(View.GONE);
                findViewById(R.id.line_fee).setVisibility(View.GONE);
            }
            //装货开始日期和时间
            String applyDate = mSourceContentBean.getApplyDate();
            String applyStartTime = mSourceContentBean.getApplyTimeStart();
            String applyEndTime = mSourceContentBean.getApplyTimeEnd();

            //获取到的时间的格式是"11:03:00",把":00"去掉,截取"小时：分钟"
            try {
                // Trims the seconds. For "11:03:00" the length is 8 and the last colon is at index
                // 5, giving "11:03". Strings of five characters or fewer are kept as is. A null
                // time throws inside the try, the error is swallowed, and the time becomes an
                // empty string below.
                if (applyStartTime.length() > 5) {
                    int index = applyStartTime.lastIndexOf(":");
                    applyStartTime = applyStartTime.substring(0, index);
                }
            } catch (Exception e) {
            }
            try {
                if (applyEndTime.length() > 5) {
                    int index = applyEndTime.lastIndexOf(":");
                    applyEndTime = applyEndTime.substring(0, index);
                }
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(applyStartTime)) {
                applyStartTime = "";
            }
            if (TextUtils.isEmpty(applyEndTime)) {
                applyEndTime = "";
            }
            // Only the two times get the empty-string fallback. An empty end time leaves the text
            // ending in a bare dash, such as "... 08:00-".
            mGoodsDetailsDate.setText(applyDate + " " + applyStartTime + "-" + applyEndTime);
            String content = mSourceContentBean.getContent();

            // An empty note is replaced by grey placeholder text.
            if (StringUtil.emptyString(mSourceContentBean.getContent())) {
                mGoodsDetailsMemo.setTextColor(Color.parseColor("#959595"));
                content = "暂无备注信息";
            }
            mGoodsDetailsMemo.setText(content);

            String shipperName = mSourceContentBean.getPartnerName();
            if (StringUtil.emptyString(shipperName)) {
                shipperName = "";
            }
            mShipperName.setText(shipperName);
            int dealCount = mSourceContentBean.getContactNumber();
            // Both counts are ints inserted into string resources as text, so zero shows as "0".
            mGoodsDetailsTradeNum.setText(getString(R.string.goods_details_trade_num, dealCount + ""));
            int sendGoodsCount = mSourceContentBean.getCountPushSourceGoods();
            mGoodsDetailsGoodsNum.setText(getString(R.string.goods_details_goods_num, sendGoodsCount + ""));
            String sendCity = mSourceContentBean.getSendCity();
            if (StringUtil.emptyString(sendCity)) {
                sendCity = "";
            }
            mGoodsDetailsSendCity.setText(sendCity);
            String sendArea = mSourceContentBean.getSendDistrict();
            if (StringUtil.emptyString(sendArea)) {
                // An empty district shows as covering the whole area, while an empty city is shown
                // blank.
                sendArea = "全区域";
            }
            mGoodsDetailsSendArea.setText(sendArea);
            String arriveCity = mSourceContentBean.getArriveCity();
            if (StringUtil.emptyString(arriveCity)) {
                arriveCity = "";
            }
            mGoodsDetailsArriveCity.setText(arriveCity);
            String arriveArea = mSourceContentBean.getArriveDistrict();
            if (StringUtil.emptyString(arriveArea)) {
                arriveArea = "全区域";
            }
            mGoodsDetailsArriveArea.setText(arriveArea);
            // Builds the cargo line from name and weight. Name only gives the name, and weight
            // only gives the weight plus "吨". Both give "name,weight吨", and neither gives a grey
            // placeholder.
            String detail = "";
            if (!TextUtils.isEmpty(mSourceContentBean.getCargoName())) {
                detail = detail + mSourceContentBean.getCargoName();
            }
            if (!TextUtils.isEmpty(mSourceContentBean.getCargoWeight())) {
                if(TextUtils.isEmpty(detail)){
                    detail = detail + mSourceContentBean.getCargoWeight() + "吨";
                }else{
                    detail = detail + "," + mSourceContentBean.getCargoWeight() + "吨";
                }
            }
            if (StringUtil.emptyString(detail)) {
                mGoodsDetailsGoods.setTextColor(Color.parseColor("#959595"));
                detail = "暂未填写货物信息";
            }
            mGoodsDetailsGoods.setText(detail);
            // The partner's small image is loaded into the icon only when its URL is non-empty;
            // otherwise the layout's image stays.
            String bigImg = mSourceContentBean.getPartnerImageSmall();
            if (!StringUtil.emptyString(bigImg)) {
                HttpUtils.loadImage(bigImg, mGoodsDetailImage);
            }
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_GRAB_DETAIL;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_details_call:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_GRAB_DETAIL_CALL);
                callShipper();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an intent is read, and an empty time value keeps the
        // previous mTimeText.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_ID:
                    String time = data.getStringExtra("time_result");
                    if (!StringUtil.emptyString(time)) {
                        mTimeText = time;
                    }
                    break;
            }
        }
    }

    /**
     * 打电话
     */
    private void callShipper() {
        // Reports the call for this listing before opening the dialer. The report's outcome is
        // only logged and never blocks dialing. The DIAL action only fills in the number; the user
        // still places the call.
        if (!StringUtil.emptyString(mPhoneNum)) {
            countCall(sourceGoodsId);
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mPhoneNum));
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "电话号码为空");
        }
    }

    /**
     * 统计打电话的次数
     */
    public void countCall(String sourceGoodsId) {
        // Sends sourceGoodsId to the call-count request. Success, failure and network error only
        // write to the log, so the screen never reacts to the result.
        Map<String, String> input = new HashMap<>();
        input.put("sourceGoodsId", sourceGoodsId);
        HttpUtils.callCount(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "callCount: onSuccess");

            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "callCount: onFailure: code=" + code + ",message=" + message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "callCount: onNetworkError: message=" + message);
            }
        }, null, input, false);
    }

}
