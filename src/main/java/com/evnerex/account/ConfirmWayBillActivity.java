/*
 * Shows a freight waybill fetched from the server so the driver can confirm it, and gathers what
 * the confirmation needs: a transfer-protocol photo, a receiving account and the device location.
 * createView reads the intent extras, and initData loads the bill by its own id or by a
 * third-party id. The detail callback hands the bean from GlobalEntities to setData, which fills
 * the views and loads any existing photo. onResumeTask builds the row of receiving accounts. The
 * commit button checks the location permission, then runs confirmWayBill, doConfirmWayBillRequest,
 * showCommitDialog and finalCommit in turn, and finalCommit acts on the status the server returns.
 * A new photo goes through the picker, compression and upload, and its server path is kept in
 * shared preferences under the bill id so a later visit can restore it.
 */
package com.evnerex.account;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.CheckingStatusInfo;
import com.evnerex.bean.ConfirmWaybillBean;
import com.evnerex.bean.ImageInfo;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.bean.WayBillDetailBean;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.config.AppConfig;
import com.evnerex.config.SystemContext;
import com.evnerex.config.SystemContextService;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.LocationHandler;
import com.evnerex.handler.LocationListener;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.ImageLoaderUtil;
import com.evnerex.utils.PictureUtil;
import com.evnerex.utils.ServerDealUtils;
import com.evnerex.utils.ServiceUtils;
import com.evnerex.views.SelectEditPictureView;
import com.evnerex.widget.ListenerScrollView;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 运单确认页面
 */
public class ConfirmWayBillActivity extends BaseActivity implements View.OnClickListener,
        SelectEditPictureView.OnClickCallbackListener, ImageCompressUtil.ImageCompressCallbackListener,ListenerScrollView.OnScrollListener {
    /**
     * Log tag shared by every log call in this activity.
     */
    private static final String TAG = "ConfirmWayBillActivity";

    /**
     * Status codes in the confirmation response; finalCommit switches on them, and any other
     * non-null value just closes the page.
     */
    private static final String WAYBILL_STATUS_SUCCESS = "S";   //成功
    private static final String WAYBILL_STATUS_REFLASH = "R";   //刷新
    private static final String WAYBILL_STATUS_CANCEL = "C";    //取消
    /**
     * Protocol type codes appended as the last path segment of the blank-protocol address built in
     * showServiceDialog.
     */
    private static final String PROTOCOL_TYPE_CREDIT_REPORT = "01";  //个人征信查询授权书
    private static final String PROTOCOL_TYPE_LOAN_AGREEMENT = "02";    //预支付运费借款协议
    /**
     * Last fallback for the third-party app name, used when neither the intent extra nor a
     * package-label lookup gives one.
     */
    private static final String DEFAULT_THIRD_APP_NAME = "原应用";
    /**
     * Request code for the fine-location permission; both request paths use it and
     * onRequestPermissionsResult matches on it.
     */
    private static final int ALL_PERMISSION = 1004;
    /**
     * Item lists for the service dialog, where position matters: in serverProtocol index 0 is the
     * credit report authorisation and 1 the loan agreement, while in serverProtocolCredit index 0
     * is the loan agreement.
     */
    private static final String[] serverProtocolCredit = {"预支付运费借款协议"};
    private static final String[] serverProtocol = {"个人征信查询授权书", "预支付运费借款协议"};
    /**
     * Request codes for the image picker (SELECT_CODE) and the image viewer (SHOW_CODE), told
     * apart in onActivityResult.
     */
    private static final int SELECT_CODE = 0;
    private static final int SHOW_CODE = 1;


    /**
     * Bill content set by getWillBillResult; finalCommit does nothing while it is null, so a
     * commit before the detail request succeeds has no effect.
     */
    private WayBillInfo mWayBillInfo;
    private Button mCommitBtn;
    /**
     * Starts as the intent's bill id and is replaced by the server's bill id in setData; it is the
     * key for the saved photo path and, with a suffix, for the saved receiver choice.
     */
    private String mBillId;
    /**
     * Partner number from the bill; confirmWayBill refuses to submit without it and
     * showServiceDialog shows nothing without it.
     */
    private String mPartnerNo;
    private SelectEditPictureView mPictureView;
    private TextView mServiceTxt;
    /**
     * Titles passed to the image viewer with the image list.
     */
    private String[] titles;
    /**
     * Created in setData; onImageSet fills it with the one image being viewed.
     */
    private ArrayList<String> images;
    /**
     * mSmallImg and mBigImg come from the server's photo entry, while mSelectImg is the path that
     * will be submitted: the server's big image, or else a path saved by an earlier upload.
     */
    private String mSmallImg;
    private String mSelectImg;
    private String mBigImg;
    /**
     * Start time of the confirmation request, used only to log how long a failing request took.
     */
    private long requestTime;
    /**
     * Source type sent with a third-party confirmation; it is only read from the bill when the
     * page was opened from another app.
     */
    private String mFromType;
    private RelativeLayout mCarNo;
    private RelativeLayout mCarDateItem;
    private RelativeLayout mReceiptItem;
    private RelativeLayout mSourceNameItem;
    private RelativeLayout mSourceNumItem;
    private RelativeLayout mSourceVolumeItem;
    private RelativeLayout mSourceWeightItem;
    private RelativeLayout mProjectItem;
    private TextView mSourceNameTxt;
    private TextView mTVcarNo;
    private TextView mCarDateTxt;
    private TextView mSourceNumTxt;
    private TextView mSourceVolumeTxt;
    private TextView mSourceWeightTxt;
    private TextView mProjectTxt;
    private TextView mReceiptTxt;
    private TextView mTotalAmtTxt;
    private TextView mPreAmtTxt;
    private TextView mOilAmtTxt;
    private TextView mDestAmtTxt;
    private TextView mLastAmtTxt;
    private TextView mSendDateTxt;
    private TextView mSendCityTxt;
    private TextView mSendDistrictTxt;
    private TextView mArriveCityTxt;
    private TextView mArriveDistirceTxt;
    private LinearLayout mFeeAccContainerLine;
    private TextView mTVstationFirst;
    private TextView mTVstationSecond;

    /**
     * Selected receiving account. "-1" means nothing is chosen yet and blocks submission with a
     * toast, while an empty value (the wallet entry) submits without the confirmation sheet.
     */
    private String mReceiverId = "-1";
    /**
     * Filled asynchronously by doLocation's listener; if no fix has arrived by submit time the
     * request carries 0.0 for both coordinates and an empty address.
     */
    private double lat = 0;
    private double lon = 0;
    private String address = "";
    /**
     * content is the list as displayed, with the wallet entry first plus any add and placeholder
     * entries; mRealChecklList holds only the server's accounts and decides the extra passed by
     * gotoVerifyWallet.
     */
    private List<CheckingStatusInfo> content = new ArrayList<>();
    private List<CheckingStatusInfo> mRealChecklList = new ArrayList<>();

    /**
     * Set when another app launched this page; it changes the id key used for requests, adds the
     * open-account check and swaps the success toast for the jump dialog.
     */
    private boolean mIsFromThirdApp;
    private String mThirdBillId;
    private String mThirdAppKey;
    private String mAppName;
    private String mThirdAppName;
    /**
     * Shared by showDialog and showCommitDialog; showCommitDialog builds a new sheet only when
     * this is null or not showing, so an open permission dialog also blocks it.
     */
    Dialog dialog;
    AlertDialog.Builder normalDialog;
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Together with mIsFromThirdApp this picks the protocol list in showServiceDialog; while both
     * are false the dialog offers both documents.
     */
    private boolean mIsExist = false;

    /**
     * Each extra is read only when present, so fields not passed keep their defaults (null
     * strings, false flag); the returned layout id is what the base class inflates.
     */
    @Override
    protected int createView(Bundle savedInstanceState) {
        // The pixel sizes are computed here because views created later depend on them: marginSize
        // is the card offset for the selected tile and accountHeight the height of every account
        // tile.
        marginSize = DisplayUtil.getInstance().dp2px(this, 5);
        accountHeight = DisplayUtil.getInstance().dp2px(this, 78);
        Intent intent = getIntent();
        if (intent.hasExtra("billId")) {
            mBillId = intent.getStringExtra("billId");
        }
        if (intent.hasExtra("third_id")) {
            mThirdBillId = intent.getStringExtra("third_id");
        }
        if (intent.hasExtra("third_app_key")) {
            mThirdAppKey = intent.getStringExtra("third_app_key");
        }
        if (intent.hasExtra("third_app_name")) {
            mThirdAppName = intent.getStringExtra("third_app_name");
        }
        if (intent.hasExtra("is_from_third_app")) {
            mIsFromThirdApp = intent.getBooleanExtra("is_from_third_app", false);
        }
        return R.layout.activity_confirm_way_bill;
    }

    /**
     * Starts location updates and registers a listener that overwrites lat, lon and address
     * whenever a non-null location arrives; a null location leaves the previous values in place.
     */
    public void doLocation() {
        //初始化定位
        SystemContextService.getInstance().init(this.getApplicationContext());
        LocationHandler.getInstance(this).startLocation();
        SystemContextService.getInstance().setLastLocationDate(System.currentTimeMillis());
        LocationHandler.getInstance(this).getCurrentLocation(new LocationListener() {
            @Override
            public void onLocationReceived(BDLocation location) {
                LogUtil.d(TAG, "getCurrentLocation success");
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    address = location.getAddrStr();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The scroll listener feeds onScroll, which fades the title bar in as the page scrolls.
        mScrollView = (ListenerScrollView) findViewById(R.id.advance_freight_scroll);
        mScrollView.setOnScrollListener(this);
        mCarNo = (RelativeLayout) findViewById(R.id.car_No_ll);
        mTVcarNo = (TextView) findViewById(R.id.car_No_txt);
        mCarDateTxt = (TextView) findViewById(R.id.car_date_txt);
        mCarDateItem = (RelativeLayout) findViewById(R.id.car_date_ll);
        mProjectTxt = (TextView) findViewById(R.id.project_txt);
        mProjectItem = (RelativeLayout) findViewById(R.id.project_item);
        mReceiptItem = (RelativeLayout) findViewById(R.id.receipt_item);
        mReceiptTxt = (TextView) findViewById(R.id.receipt_txt);
        mSourceNameTxt = (TextView) findViewById(R.id.source_name_txt);
        mSourceNameItem = (RelativeLayout) findViewById(R.id.source_name_item_ll);
        mSourceNumTxt = (TextView) findViewById(R.id.source_num_txt);
        mSourceNumItem = (RelativeLayout) findViewById(R.id.source_num_item_ll);
        mSourceVolumeTxt = (TextView) findViewById(R.id.source_volume_txt);
        mSourceVolumeItem = (RelativeLayout) findViewById(R.id.source_volume_item_ll);
        mSourceWeightTxt = (TextView) findViewById(R.id.source_weight_txt);
        mSourceWeightItem = (RelativeLayout) findViewById(R.id.source_weight_item_ll);
        mSendDateTxt = (TextView) findViewById(R.id.send_date_txt);
        mSendCityTxt = (TextView) findViewById(R.id.send_city_txt);
        mSendDistrictTxt = (TextView) findViewById(R.id.send_district_txt);
        mArriveCityTxt = (TextView) findViewById(R.id.arrive_city_txt);
        mArriveDistirceTxt = (TextView) findViewById(R.id.arrive_distict_txt);
        mTotalAmtTxt = (TextView) findViewById(R.id.total_amount_txt);
        mPreAmtTxt = (TextView) findViewById(R.id.pre_amount_txt);
        mOilAmtTxt = (TextView) findViewById(R.id.oil_amount_txt);
        mDestAmtTxt = (TextView) findViewById(R.id.dest_amount_txt);
        mLastAmtTxt = (TextView) findViewById(R.id.last_amount_txt);
        mPictureView = (SelectEditPictureView) findViewById(R.id.transfer_proto_image);
        mPictureView.setOnClickCallbackListener(this);
        mServiceTxt = (TextView) findViewById(R.id.tv_service_agreement);
        mServiceTxt.setOnClickListener(this);
        mCommitBtn = (Button) findViewById(R.id.commit_button);
        mCommitBtn.setOnClickListener(this);
        // Titles passed to the image viewer from onImageSet.
        titles = getResources().getStringArray(R.array.transfer_proto_titles);

        // The protocol row opens a fixed agreement page through ServiceUtils, independent of the
        // bill's partner.
        findViewById(R.id.protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ServiceUtils(ConfirmWayBillActivity.this,
                        "https://web.app.example/pub/pages/LCGC/ZhuanXianDaiHeTong.html");
            }
        });
        // Global config "showProtocol" defaults to "Y"; only the exact value "N" hides the
        // protocol row.
        String mIsShowProtocol = GlobalConfigUtil.getInstance().getString("showProtocol", "Y");
        if ("N".equals(mIsShowProtocol)) {
            findViewById(R.id.line_protocol).setVisibility(View.GONE);
        } else {
            findViewById(R.id.line_protocol).setVisibility(View.VISIBLE);
        }
        // The status bar is solid blue while the title container starts as the same blue with zero
        // alpha, so the header looks transparent until onScroll raises the alpha.
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#FF368FFF"),false);
        mTitleContainer = (RelativeLayout) findViewById(R.id.title_inner);
        mTitleContainer.setBackgroundColor(Color.parseColor("#00368FFF"));
        TextView mTitleBack = (TextView) findViewById(R.id.img_back_arrow);
        mTitleBack.setText("");
        // The back arrow is drawn as a 10x18 dp compound drawable with the text cleared, so only
        // the icon shows.
        Drawable dra = getResources().getDrawable(R.mipmap.icon_left);
        dra.setBounds(0, 0, DisplayUtil.getInstance().dp2px(this, 10), DisplayUtil.getInstance().dp2px(this, 18));
        mTitleBack.setCompoundDrawables(dra, null, null, null);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setTextColor(Color.parseColor("#ffffffff"));
        mFeeAccContainerLine = (LinearLayout) findViewById(R.id.line_account_container);
        findViewById(R.id.show_more).setOnClickListener(this);
        findViewById(R.id.hide_more).setOnClickListener(this);
        findViewById(R.id.line_change_acc).setOnClickListener(this);

        mTVstationFirst = (TextView) findViewById(R.id.station1);
        mTVstationSecond = (TextView) findViewById(R.id.station2);
        // Scroll distance (60 dp in pixels) over which the title bar goes from transparent to
        // opaque.
        mDistance = DisplayUtil.getInstance().dp2px(this, 60);
    }

    /**
     * Fetches the bill, starts locating and arms the account-list load for the first resume.
     */
    @Override
    protected void initData() {
        // Name fallback chain: intent extra, then the package label for mThirdAppKey, then the
        // default text.
        if (StringUtil.emptyString(mThirdAppName)) {
            mThirdAppName = AppUtil.getApplicationName(this, mThirdAppKey);
        }
        if (StringUtil.emptyString(mThirdAppName)) {
            mThirdAppName = DEFAULT_THIRD_APP_NAME;
        }

        mAppName = AppUtil.getApplicationName(this, getPackageName());
        // An intent bill id always wins and is fetched by "billId" even for third-party launches;
        // without it the third-party flag picks the key, and user details are requested at once as
        // well.
        if (mBillId != null) {
            getWayBillDetail(false);
        } else {
            getWayBillDetail(mIsFromThirdApp);
            if (mIsFromThirdApp) {
                getUserDetails();
            }
        }
        // Location starts at load time so a fix has a chance to arrive before the driver submits.
        doLocation();


        // Arms the flag that the following onResumeTask consumes to load the receiving accounts.
        SystemContext.getInstance().setCollectionListPullEnabled(true);
    }

    /**
     * The flag is cleared before loading, so accounts load once per arming; anything that sets the
     * flag true again causes a reload on the next resume.
     */
    @Override
    protected void onResumeTask() {
        super.onResumeTask();
        if(SystemContext.getInstance().isCollectionListPullEnabled()){
            SystemContext.getInstance().setCollectionListPullEnabled(false);
            addFeeAccItem();
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_FREIGHT_APPLY;
    }

    /**
     * Fills every bill view, restores the photo and hides rows without data; a null bill leaves
     * the screen untouched. It also runs again after a refresh from showNeedReflashDialog.
     */
    private void setData(WayBillInfo wayBillInfo) {
        if (wayBillInfo != null) {
            images = new ArrayList<String>();
            String userName = wayBillInfo.getName();
            String idNo = wayBillInfo.getIdNo();
            // A bill missing the driver's name or id number triggers a user-details request.
            if (StringUtil.emptyString(userName) || StringUtil.emptyString(idNo)) {
                getUserDetails();
            }
            // Only the first two stations are shown, the second only when there are at least two;
            // an empty list swaps in the no-station layout.
            if (wayBillInfo.getStation().size() > 0) {
                findViewById(R.id.line_show_station).setVisibility(View.VISIBLE);
                findViewById(R.id.line_show_no_station).setVisibility(View.GONE);
                mTVstationFirst.setText(wayBillInfo.getStation().get(0).getCity());
                if (wayBillInfo.getStation().size() > 1) {
                    mTVstationSecond.setText(wayBillInfo.getStation().get(1).getCity());
                }
            } else {
                findViewById(R.id.line_show_station).setVisibility(View.GONE);
                findViewById(R.id.line_show_no_station).setVisibility(View.VISIBLE);
            }
            mSendDateTxt.setText("用车日期:" + wayBillInfo.getApplyDate());
            mSendCityTxt.setText(wayBillInfo.getSendCity());
            mSendDistrictTxt.setText(wayBillInfo.getSendDistrict(false));
            mArriveCityTxt.setText(wayBillInfo.getArriveCity());
            mArriveDistirceTxt.setText(wayBillInfo.getArriveDistrict(false));
            // The amounts are formatted here and may be overwritten with masks by the hidePrice
            // block further down.
            mTotalAmtTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(wayBillInfo.getTotalAmt()));
            mPreAmtTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(wayBillInfo.getPreAmt()));
            mOilAmtTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(wayBillInfo.getOilAmt()));
            mDestAmtTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(wayBillInfo.getDestAmt()));
            mLastAmtTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(wayBillInfo.getLastAmt()));
            mSourceNameTxt.setText(wayBillInfo.getFinalGoodName());
            mSourceNumTxt.setText(wayBillInfo.getFinalNumber() + "件");
            mSourceVolumeTxt.setText(wayBillInfo.getFinalVolume() + "方");
            mSourceWeightTxt.setText(wayBillInfo.getFinalCargoWeight() + "吨");
            mProjectTxt.setText(wayBillInfo.getProjects());
            ImageInfo imageInfo = wayBillInfo.getPhotoAirWay();
            // Only the string "1" counts as having a receipt; any other value, including null,
            // shows 无.
            if(TextUtils.equals(wayBillInfo.getHasReceipt(), "1")){
                mReceiptTxt.setText("有");
            }else {
                mReceiptTxt.setText("无");
            }
            if (imageInfo != null) {
                mSmallImg = imageInfo.getSmallImg();
                mBigImg = imageInfo.getBigImg();
            }
            // With no server image, the path saved by an earlier upload is looked up under the
            // bill id as it stands before the server's bill id replaces it below.
            if (StringUtil.emptyString(mBigImg)) {
                mSelectImg = SystemContext.getInstance().getString(mBillId, "");
            } else {
                mSelectImg = mBigImg;
            }
            mPartnerNo = wayBillInfo.getPartnerNo();
            mBillId = wayBillInfo.getBillId();
            // Hides cargo, vehicle and project rows that have no data.
            changeAmountItemShow(wayBillInfo);
            if (mIsFromThirdApp) {
                mFromType = wayBillInfo.getFromType();
            }
            // The thumbnail is preferred; the selected image is loaded only when there is no
            // thumbnail. Either failure shows the default picture and a toast.
            if (!StringUtil.emptyString(mSmallImg)) {
                showProgress();
                HttpUtils.loadImage(mSmallImg, new ImageLoadCallbackListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mPictureView.setBackground(bitmap);
                        stopProgress();
                    }

                    @Override
                    public void onFailure(String message) {
                        stopProgress();
                        mPictureView.setBackground(getResources().getDrawable(R.mipmap.icon_driving_license_default));
                        ToastUtil.showToast(ConfirmWayBillActivity.this, getString(R.string.image_load_failed));
                    }

                });
            } else if (!StringUtil.emptyString(mSelectImg)) {
                showProgress();
                HttpUtils.loadImage(mSelectImg, new ImageLoadCallbackListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mPictureView.setBackground(bitmap);
                        stopProgress();
                    }

                    @Override
                    public void onFailure(String message) {
                        stopProgress();
                        mPictureView.setBackground(getResources().getDrawable(R.mipmap.icon_driving_license_default));
                        ToastUtil.showToast(ConfirmWayBillActivity.this, getString(R.string.image_load_failed));
                    }

                });
            }

            // Masking runs after the amounts were formatted, so hidden prices show *** in grey;
            // finalCommit still sends the real amounts from the bill.
            if (wayBillInfo.isHidePrice()) {
                mTotalAmtTxt.setText("***");
                mPreAmtTxt.setText("***");
                mPreAmtTxt.setTextColor(Color.parseColor("#A9AFC7"));
                mOilAmtTxt.setText("***");
                mOilAmtTxt.setTextColor(Color.parseColor("#A9AFC7"));
                mDestAmtTxt.setText("***");
                mDestAmtTxt.setTextColor(Color.parseColor("#A9AFC7"));
                mLastAmtTxt.setText("***");
                mLastAmtTxt.setTextColor(Color.parseColor("#A9AFC7"));

                findViewById(R.id.line_hide).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the bill by "id" with the third-party id, or by "billId" with the bill id. On
     * success getWillBillResult reads the parsed bean from GlobalEntities, and any failure opens a
     * dialog that closes the page.
     */
    private void getWayBillDetail(boolean isFromThirdApp) {
        Map<String, String> params = new HashMap<String, String>();
        String key;
        if (isFromThirdApp) {
            key = "id";
        } else {
            key = "billId";
        }
        params.put(key, StringUtil.safeTrimString(isFromThirdApp ? mThirdBillId : mBillId));
        HttpUtils.getWayBillDetail(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWayBillDetail: onSuccess");
                getWillBillResult();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getWayBillDetail: onFailure: code=" + code + ",message=" + message);
                showFailDialog(message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getWayBillDetail: onNetworkError: message=" + message);
                showFailDialog(message);
            }
        }, null, params, true, isFromThirdApp);
    }

    /**
     * Loads the bill from the shared bean into the screen; for third-party launches it also starts
     * the open-account check, so user details can be requested twice on one load.
     */
    private void getWillBillResult() {
        WayBillDetailBean wayBillDetailBean = GlobalEntities.getInstance().getWayBillDetailBean();
        mWayBillInfo = wayBillDetailBean.getContent();
        setData(mWayBillInfo);
        if (mIsFromThirdApp) {
            getUserDetails();
        }
    }

    @Override
    public void onClick(View view) {
        // Account-row buttons toggle or open lists, the agreement text opens the protocol chooser,
        // and commit starts the submit chain.
        switch (view.getId()) {
            case R.id.line_change_acc://选择可提交账户
                gotoVerifyWallet(false);
                break;
            case R.id.show_more://显示出所有账户
                findViewById(R.id.show_more).setVisibility(View.GONE);
                findViewById(R.id.line_more).setVisibility(View.VISIBLE);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPART_DETAIL_MORE);
                break;
            case R.id.hide_more://收起账户
                findViewById(R.id.show_more).setVisibility(View.VISIBLE);
                findViewById(R.id.line_more).setVisibility(View.GONE);
                break;
            case R.id.tv_service_agreement:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CONFIRM_WAYBILL_AGREEMENT);
                showServiceDialog();
                break;

            case R.id.commit_button:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_WAYBILL_DETAIL_ENSURE);

                // From Android 6.0 on, fine location must be granted before submitting; without it
                // the permission is requested and this tap ends, and a grant only restarts
                // location, so the driver taps commit again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasLocationPermission = false;

                    if (ContextCompat.checkSelfPermission(ConfirmWayBillActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        hasLocationPermission = true;
                    }

                    if (!hasLocationPermission) {
                        requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                        return;
                    }
                    confirmWayBill();
                } else {//版本在Android6.0以下，不需要动态授权
                    confirmWayBill();
                }

                break;
            default:
                break;
        }
    }


    /**
     * Opens the add-account screen when mAdd is true, else the account list. The extra forwards
     * this activity's own "is_add_reciver" with a default of false when the server returned no
     * accounts and true otherwise; for example, with no accounts and no extra on this intent it
     * passes false.
     */
    private void gotoVerifyWallet(boolean mAdd){
        if(mAdd){
            Intent intent = new Intent(this,EntrustCollectionsActivity.class);
            if(mRealChecklList != null && mRealChecklList.size()<1){
                intent.putExtra("is_add_reciver",getIntent().getBooleanExtra("is_add_reciver",false));
            }else{
                intent.putExtra("is_add_reciver",getIntent().getBooleanExtra("is_add_reciver",true));
            }
            startActivity(intent);
        }else{
            startActivity(new Intent(this,CollectionsListActivity.class));
        }
    }
    /**
     * Checks run in order: a photo must be set, then a partner number must exist, and only then is
     * the receiver checked in doConfirmWayBillRequest.
     */
    private void confirmWayBill() {
        LogUtil.d(TAG, "confirmWayBill");
        if (!mPictureView.isSetBackground()) {
            ToastUtil.showToast(this, getString(R.string.choose_transfer_proto_image_null));
        } else if (StringUtil.emptyString(mPartnerNo)) {
            ToastUtil.showToast(this, getString(R.string.parter_no_is_null));
        } else {
            doConfirmWayBillRequest();
        }
    }

    /**
     * Sends the confirmation with the bill's amounts, the chosen receiver and the last known
     * location, then acts on the returned status. Without loaded bill content it does nothing.
     */
    public void finalCommit() {
        if (mWayBillInfo != null) {
            showProgress();

            Map<String, String> params = new HashMap<String, String>();
            params.put("partnerNo", StringUtil.safeTrimString(mPartnerNo));
            // Third-party confirmations are identified by the third-party id plus the source type;
            // otherwise the bill id is sent.
            if (mIsFromThirdApp) {
                params.put("fromType", StringUtil.safeTrimString(mFromType));
                params.put("id", StringUtil.safeTrimString(mThirdBillId));
            } else {
                params.put("id", StringUtil.safeTrimString(mBillId));
            }
            params.put("totalAmt", mWayBillInfo.getTotalAmt());
            params.put("preAmt", mWayBillInfo.getPreAmt());
            params.put("oilAmt", mWayBillInfo.getOilAmt());
            params.put("destAmt", mWayBillInfo.getDestAmt());
            params.put("lastAmt", mWayBillInfo.getLastAmt());
            params.put("receiverId", StringUtil.safeTrimString(mReceiverId));
            // Coordinates are sent as their default double text, for example "0.0" when no fix
            // arrived.
            params.put("lon", lon + "");
            params.put("lat", lat + "");
            params.put("address", StringUtil.safeString(address));
            // The photo is sent only when it is a new upload: a non-empty path that differs from
            // the server's big image.
            if (!StringUtil.emptyString(mSelectImg) && !mSelectImg.equals(mBigImg)) {
                params.put("photoAirWay", mSelectImg);
            }

            // Both pull flags are set before the request is sent, so they are set whatever the
            // outcome.
            SystemContext systemContext = SystemContext.getInstance();
            systemContext.setWaybillPullEnabled(true);
            systemContext.setGoodsPullEnabled(true);

            requestTime = System.currentTimeMillis();

            HttpUtils.confirmWayBill(this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "confirmWayBill: onSuccess");
                    stopProgress();
                    ConfirmWaybillBean confirmWaybillBean = GlobalEntities.getInstance().getConfirmWaybillBean();
                    // If the bean or its content is missing, only the progress indicator is
                    // stopped and the page stays open.
                    if (confirmWaybillBean != null) {
                        ConfirmWaybillBean.ConfirmInfo info = confirmWaybillBean.getContent();
                        if (info != null) {
                            SystemContext systemContext = SystemContext.getInstance();
                            systemContext.setWaybillPullEnabled(true);
                            // A null status closes the page; "S" shows the jump dialog for
                            // third-party launches or a toast otherwise, "R" offers a refresh and
                            // "C" reports cancellation.
                            if (info.getStatus() == null) {
                                finish();
                            } else {
                                switch (info.getStatus()) {
                                    case WAYBILL_STATUS_SUCCESS:
                                        if (mIsFromThirdApp) {
                                            showJumpDialog();
                                        } else {
                                            ToastUtil.showToast(ConfirmWayBillActivity.this, "运单确认成功");
                                            finish();
                                        }
                                        break;
                                    case WAYBILL_STATUS_REFLASH:
                                        showNeedReflashDialog();
                                        break;
                                    case WAYBILL_STATUS_CANCEL:
                                        showCancelDialog();
                                        break;
                                    default:
                                        finish();
                                        break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.e(TAG, "confirmWayBill: onFailure: code=" + code + ",message=" + message +
                            ",interval(ms)=" + (System.currentTimeMillis() - requestTime));
                    stopProgress();
                    showFailDialog(message);
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "confirmWayBill: onNetworkError: message=" + message +
                            ",interval(ms)=" + (System.currentTimeMillis() - requestTime));
                    stopProgress();
                    showFailDialog(message);
                }
            }, null, params, true);
        }
    }


    /**
     * An empty receiver id (the wallet entry) submits at once, "-1" asks the driver to pick an
     * account, and any other id shows the confirmation sheet first.
     */
    private void doConfirmWayBillRequest() {
        if (StringUtil.emptyString(mReceiverId)) {
            finalCommit();
        } else {
            if (mReceiverId.equals("-1")) {
                ToastUtil.showToast(this, "请选择收款账户");
            } else {
                showCommitDialog();
            }
        }

    }

    /**
     * Hides each cargo row whose value is missing, empty, the text "null" or not above zero. These
     * rows are only ever hidden here, never shown again.
     */
    private void changeAmountItemShow(WayBillInfo wayBillInfo) {
        if (wayBillInfo != null) {
            String goodsName = wayBillInfo.getFinalGoodName();
            int cargoNumberOfCases = wayBillInfo.getFinalNumber();
            double cargoVolume = wayBillInfo.getFinalVolume();
            double cargoWeight = wayBillInfo.getFinalCargoWeight();
            int wayBillCarType = wayBillInfo.getWayBillCarType();
            String projects = wayBillInfo.getProjects();
            if (StringUtil.emptyString(goodsName) || "null".equalsIgnoreCase(goodsName)) {
                mSourceNameItem.setVisibility(View.GONE);
            }
            if (cargoNumberOfCases <= 0) {
                mSourceNumItem.setVisibility(View.GONE);
            }
            if (cargoVolume <= 0) {
                mSourceVolumeItem.setVisibility(View.GONE);
            }
            if (cargoWeight <= 0) {
                mSourceWeightItem.setVisibility(View.GONE);
            }
            // Vehicle rows are shown only for car type 1, and each one only when its text is
            // non-empty; other types hide both.
            if (wayBillCarType == 1) {//是专车则显示车牌号信息
                if (StringUtil.emptyString(wayBillInfo.getWayBillCarNo())) {
                    mCarNo.setVisibility(View.GONE);
                } else {
                    mCarNo.setVisibility(View.VISIBLE);
                    mTVcarNo.setText(wayBillInfo.getWayBillCarNo());
                }
                if (StringUtil.emptyString(getCarInfor(wayBillInfo))) {
                    mCarDateItem.setVisibility(View.GONE);
                } else {
                    mCarDateItem.setVisibility(View.VISIBLE);
                    mCarDateTxt.setText(getCarInfor(wayBillInfo));
                }
            } else {
                mCarNo.setVisibility(View.GONE);
                mCarDateItem.setVisibility(View.GONE);
            }
            if (StringUtil.emptyString(projects)) {
                mProjectItem.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 取消运单
     */
    private void showCancelDialog() {
        // The dialog cannot be dismissed with back; its only button sets the waybill pull flag and
        // closes the page.
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.createDialog(0, "", getString(R.string.recommend_tracking_cancel), "返回", new View.OnClickListener() {

            public void onClick(View v) {
                SystemContext.getInstance().setWaybillPullEnabled(true);
                dialogManager.dismiss();
                finish();
            }
        });

        dialogManager.setCancelable(false);
        dialogManager.show();
    }

    /**
     * 修改运单
     */
    private void showNeedReflashDialog() {
        // The refresh button requests the bill again with the same id choice as the first load, so
        // setData rebuilds the screen with the new data.
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.createDialog(0, "", getString(R.string.recommend_tracking_reflash), "刷新", new View.OnClickListener() {

            public void onClick(View v) {
                getWayBillDetail(mIsFromThirdApp);
                dialogManager.dismiss();
            }
        });

        dialogManager.setCancelable(false);
        dialogManager.show();
    }

    /**
     * The request sends no parameters; on success getUserResult reads the parsed bean, and a
     * failure opens the dialog that closes the page.
     */
    private void getUserDetails() {
        LogUtil.d(TAG, "getUserDetails");
        HttpUtils.getUserDetails(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                getUserResult();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + code + ",message=" + message);
                showFailDialog(message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                showFailDialog(message);
            }
        }, null, null, true, false);
    }

    /**
     * Only third-party launches are checked: any open-bank flag other than "Y", including null,
     * shows the blocking open-account dialog.
     */
    private void getUserResult() {
        LogUtil.d(TAG, "getUserResult");
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "getUserResult: userDetailsBean=" + userDetailsBean);
            userDetailsBean.getRealName();
            userDetailsBean.getIdNo();
            if (mIsFromThirdApp) {
                String isOpenAccountFlag = userDetailsBean.getOpenBankFlag();
                if (!"Y".equals(isOpenAccountFlag)) {
                    showUnOpenAccountDialog();
                }
            }
        }
    }

    /**
     * Skipped when the page is already finishing. The dialog cannot be cancelled and its one
     * button closes the page, so any failed load or submit ends the screen.
     */
    private void showFailDialog (String message) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this, R.style.loading_dialog);
            View view = View.inflate(this, R.layout.dialog_alter, null);
            dialog.setContentView(view);

            TextView dialogMsg = (TextView) view.findViewById(R.id.dialog_msg);
            Button returnBtn = (Button) view.findViewById(R.id.dialog_cancel);
            dialogMsg.setText(StringUtil.safeTrimString(message));

            returnBtn.setText("返回");

            returnBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });

            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Stays non-null after the first show, which keeps the open-account dialog to one instance
     * even if user details arrive twice.
     */
    private Dialog mOpenAccountDialog;

    private void showUnOpenAccountDialog() {
        if (!isFinishing() && mOpenAccountDialog == null) {
            mOpenAccountDialog = new Dialog(this, R.style.loading_dialog);
            View view = View.inflate(this, R.layout.dialog_alter, null);
            mOpenAccountDialog.setContentView(view);

            TextView dialogMsg = (TextView) view.findViewById(R.id.dialog_msg);
            Button returnBtn = (Button) view.findViewById(R.id.dialog_cancel);
            dialogMsg.setText(getString(R.string.dialog_unopen_account_text));

            returnBtn.setText("返回");

            returnBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mOpenAccountDialog.cancel();
                    finish();
                }
            });

            mOpenAccountDialog.setCancelable(false);
            mOpenAccountDialog.show();
        }
    }

    /**
     * Shown after a successful third-party confirmation; both choices close this page, and the
     * return choice first launches the app whose package name is mThirdAppKey.
     */
    private void showJumpDialog() {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this, R.style.loading_dialog);
            View view = View.inflate(this, R.layout.dialog_jump, null);
            dialog.setContentView(view);

            TextView dialogMsg = (TextView) view.findViewById(R.id.dialog_msg);
            TextView returnTxt = (TextView) view.findViewById(R.id.jump_to_third_app);
            TextView stayTxt = (TextView) view.findViewById(R.id.stay_current_app);
            dialogMsg.setText(R.string.dialog_confirm_way_bill_succeed);

            returnTxt.setText(getString(R.string.dialog_return_to_third_app_text) + mThirdAppName);
            returnTxt.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.cancel();
                    if (!StringUtil.emptyString(mThirdAppKey)) {
                        Intent intent = ConfirmWayBillActivity.this
                                .getApplicationContext()
                                .getPackageManager()
                                .getLaunchIntentForPackage(mThirdAppKey);
                        // 第三方应用未安装时没有启动入口
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    finish();
                }
            });

            stayTxt.setText(getString(R.string.dialog_stay_current_app_text) + mAppName);
            stayTxt.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });

            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 显示服务条款
     */
    private void showServiceDialog() {
        // Nothing is shown until the bill's partner number is known, because every document
        // address includes it.
        if (!StringUtil.emptyString(mPartnerNo)) {
            String[] items = null;
            if (mIsExist == false && mIsFromThirdApp == false) {
                items = serverProtocol;
            } else {
                items = serverProtocolCredit;
            }
            ServerDealUtils service = ServerDealUtils.getInstance();
            service.showDialog(this, items);
            service.setCallbackListener(new ServerDealUtils.CallbackListener() {

                @Override
                public void onItem(int choose) {
                    // Choices map to documents by position in the list shown; choice 1 is always
                    // the loan agreement and choice 2 closes the dialog.
                    switch (choose) {
                        case 0:// 个人征信查询授权书

                            String protocolType = "";
                            // Index 0 follows the list chosen above: the loan agreement when
                            // mIsExist is set or the bill came from another app, otherwise the
                            // credit report authorisation.
                            if (mIsExist == true || mIsFromThirdApp == true) {
                                protocolType = PROTOCOL_TYPE_LOAN_AGREEMENT;
                            } else {
                                protocolType = PROTOCOL_TYPE_CREDIT_REPORT;
                            }
                            // The document address ends in the partner number and type, for
                            // example partner P1 with the credit report gives a path ending in
                            // /P1/01.
                            String serviceUrl = "https://tmsapp.api.example/app/showBlankProtocol/" + mPartnerNo + "/" + protocolType;
                            LogUtil.d(TAG, "serviceUrl 1=" + serviceUrl);
                            new ServiceUtils(ConfirmWayBillActivity.this, serviceUrl);
                            break;
                        case 1:// 预支付运费借款协议
                            String serviceUrl2 = "https://tmsapp.api.example/app/showBlankProtocol/" + mPartnerNo + "/" + PROTOCOL_TYPE_LOAN_AGREEMENT;
                            LogUtil.d(TAG, "serviceUrl 2=" + serviceUrl2);
                            new ServiceUtils(ConfirmWayBillActivity.this, serviceUrl2);
                            break;

                        case 2:
                            service.closeDialog();
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" +
                resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        switch (requestCode) {
            case SELECT_CODE:
                // The picker's path comes from the "imagePath" extra, or from SystemContext when
                // no data is returned. The stored path is cleared either way so it cannot be
                // reused for a later pick.
                if (data == null) {
                    path = SystemContext.getInstance().getImagePath();
                } else {
                    path = data.getStringExtra("imagePath");
                }
                SystemContext.getInstance().setImagePath("");
                // Only an existing file is processed; if resolving the original picture throws,
                // the path given is compressed as it is.
                if (!StringUtil.emptyString(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        LogUtil.d(TAG, "onActivityResult: path=" + path);
                        showProgress();
                        try {
                            path = PictureUtil.GetOriginalPicFile(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Compression writes to a fresh random path and reports back through this
                        // activity's onSuccess or onFailure, which stop the progress shown here.
                        ImageCompressUtil.compressImage(this, path, FileHandler.getInstance().getRandomImagePath(), this, "", 1200, 1200, 90);
                    }
                }
                break;
            case SHOW_CODE:
                // RESULT_OK from the viewer means the photo was removed: the saved path for this
                // bill is cleared, the send-car list is flagged for refresh and the picture view
                // is emptied.
                if (resultCode == RESULT_OK) {
                    SystemContext.getInstance().setSharedPreferences(mBillId,"");
                    SystemContext.getInstance().setSendCarPullEnabled(true);
                    mPictureView.deleteBackground();
                    images.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the viewer with the current photo. Editing is allowed only for a driver upload, that
     * is a selected path with no server big image; a photo that came from the server opens
     * read-only.
     */
    @Override
    public void onImageSet(View view) {
        LogUtil.d(TAG, "onImageSet");
        images.clear();
        images.add(mSelectImg);
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putStringArrayListExtra("images", images);

        if (!StringUtil.emptyString(mSelectImg) && StringUtil.emptyString(mBigImg)) {
            intent.putExtra("edit", true);
        } else {
            intent.putExtra("edit", false);
        }
        intent.putExtra("titles", titles);
        startActivityForResult(intent, SHOW_CODE);
    }

    /**
     * Opens the picker with watermarking enabled; its result arrives in onActivityResult under
     * SELECT_CODE.
     */
    @Override
    public void onImageUnset(View view) {
        LogUtil.d(TAG, "onImageSet");
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("isWaterMask", true);
        startActivityForResult(intent, SELECT_CODE);
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPART_DETAIL_PROTOCOL);
    }

    /**
     * Called with the compressed file. The upload's success shows the local file, takes the
     * server's big-image path as mSelectImg and saves it under the bill id so setData can restore
     * it on a later visit.
     */
    @Override
    public void onSuccess(String name, String path) {
        stopProgress();
        LogUtil.i(TAG, "onSuccess: name=" + name + ";path=" + path);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(name, path);
        ImageLoaderUtil.upLoadImage(this, path, new ImageCallbackListener() {
            @Override
            public void onProgress(int order, int progress) {

            }

            @Override
            public void onSuccess() {
                mPictureView.setBackground(path);
                LogUtil.i(TAG, "onSuccess");
                stopProgress();
                ToastUtil.showToast(ConfirmWayBillActivity.this, "上传成功");
                SystemContext.getInstance().setWaybillPullEnabled(true);
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                // The returned path is taken only when the photo bean, its content and the first
                // entry all exist; otherwise mSelectImg keeps its previous value.
                if (photoBean != null && photoBean.getContent() != null && photoBean.getContent().get(0) != null) {
                    mSelectImg = photoBean.getContent().get(0).getBigImgRtnPath();
                    SystemContext.getInstance().setSharedPreferences(mBillId,mSelectImg);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                stopProgress();
                ToastUtil.showToast(ConfirmWayBillActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                stopProgress();
                ToastUtil.showToast(ConfirmWayBillActivity.this, message);
            }
        });
    }

    /**
     * Compression failed: a toast is shown and the progress started for the picked file is
     * stopped.
     */
    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(this, "图片选择失败");
        stopProgress();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    /**
     * For the location request: the first denied entry whose rationale should not be shown opens a
     * dialog leading to Settings and returns. Otherwise, if all results are granted (or the result
     * array is empty) location restarts, and any denial shows a dialog that asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ALL_PERMISSION:
                boolean isPermissionOk = true;
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isPermissionOk = false;
                            if (i < permissions.length) {
                                String permission = permissions[i];
                                if (!StringUtil.emptyString(permission)) {
                                    // The rationale query names fine location, the only permission
                                    // this activity requests.
                                    boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(
                                            ConfirmWayBillActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    );
                                    if (!hasDeny) {
                                        showDialog(getString(R.string.open_storage_permission_location), "去设置", true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                if (isPermissionOk) {
                    doLocation();
                } else {
                    showDialog(getString(R.string.open_storage_permission_location), "确定", false);
                }
                break;
            default:
                break;
        }

    }


    /**
     * With toSetting true the button opens the system Settings screen; otherwise it requests fine
     * location again. The shown dialog is kept in the shared dialog field, which showCommitDialog
     * also checks.
     */
    public void showDialog(String title, String action, final boolean toSetting) {
        normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(title);
        normalDialog.setPositiveButton(action, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (toSetting) {
                    ConfirmWayBillActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_JURISDICTION_SETTING);
                } else {
                    ActivityCompat.requestPermissions(ConfirmWayBillActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            ALL_PERMISSION);

                }
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        normalDialog.setCancelable(false);
        if (!isFinishing()) {
            dialog = normalDialog.show();
        }
    }


    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }

    /**
     * Fetches the receiving accounts, copies the raw list into mRealChecklList and rebuilds the
     * tile row. A failure only shows a toast.
     */
    public void addFeeAccItem() {
        HttpUtils.getCheckingsStatus(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getCheckingsStatus: onSuccess");
                mRealChecklList.clear();
                List<CheckingStatusInfo> checkingList = GlobalEntities.getInstance().getCheckingStatusBean().getContent();
                if (checkingList != null) {
                    mRealChecklList.addAll(checkingList);
                }
                consultAccItem();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getCheckingsStatus: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(ConfirmWayBillActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getCheckingsStatus: onNetworkError: message=" + message);
                ToastUtil.showToast(ConfirmWayBillActivity.this, message);
            }
        }, null, null, true);
    }

    /**
     * Builds the displayed list. With 0 accounts: add entry, wallet inserted first, then a
     * placeholder, giving [wallet, add, placeholder] and hiding the change-account button. With 2
     * accounts: [wallet, A, B, add]. With 3 or more: the wallet followed by every account, with no
     * add entry.
     */
    public void consultAccItem() {
        String mobile = StringUtil.safeTrimString(SystemContext.getInstance().getMobile());
        content = GlobalEntities.getInstance().getCheckingStatusBean().getContent();

        if (content == null) {
            content = new ArrayList<>();
        }

        if (content.size() < 1) {//没有托收账户时，隐藏显示所有托收账户按钮
            findViewById(R.id.line_change_acc).setVisibility(View.GONE);
        }
        if (content.size() < 3) {
            content.add(new CheckingStatusInfo("新增账户", "new_add_action", ""));
        }
        //一直第一个是现金账户
        content.add(0, new CheckingStatusInfo("本人钱包", "", mobile));
        //在没有收款账户时，加一个占位符
        if (content.size() < 3) {
            content.add(new CheckingStatusInfo("", "placeholder", ""));
        }

        // Old tiles are removed first so a reload does not append a second row.
        if (mFeeAccContainerLine.getChildCount() > 0) {
            mFeeAccContainerLine.removeAllViews();
        }
        // Name and mobile for the confirmation sheet are cleared here and filled only by tapping
        // an account tile.
        mReceiveCommitName = "";
        mReceiveCommitMobil = "";
        // The saved choice is the JSON of a tapped account stored under bill id plus suffix, and
        // it is parsed back with fastjson.
        String info = SystemContext.getInstance().getString(mBillId + "sel_receiver_prifix", null);
        CheckingStatusInfo selectedStatusInfo = null;
        if (!StringUtil.emptyString(info)) {
            selectedStatusInfo = com.alibaba.fastjson.JSONObject.parseObject(info, CheckingStatusInfo.class);
        }
        for (int i = 0; i < content.size(); i++) {
            CheckingStatusInfo mStatusInfo = content.get(i);
            // Tile type comes from the receiver id marker. The wallet entry has an empty receiver
            // id, so it is an account tile, and restoring it sets mReceiverId to "", which submits
            // without the sheet.
            if ("new_add_action".equals(mStatusInfo.getReceiverId())) {//添加账户布局
                addAccItemView(R.layout.wallet_item_add, TYPE_ACCT_ADD, mStatusInfo, false, i == content.size() - 1);
            } else if ("placeholder".equals(mStatusInfo.getReceiverId())) {//占位图
                addAccItemView(R.layout.wallet_item_holder, TYPE_ACCT_HOLDER, mStatusInfo, false, i == content.size() - 1);
            } else {//账户布局
                boolean showCurrent;
                // A tile is preselected when its receiver id equals the saved one, and that id
                // becomes mReceiverId; with no match mReceiverId keeps its previous value.
                if (selectedStatusInfo != null && selectedStatusInfo.getReceiverId() != null && selectedStatusInfo.getReceiverId().equals(mStatusInfo.getReceiverId())) {
                    showCurrent = true;
                } else {
                    showCurrent = false;
                }
                if (showCurrent) {
                    mReceiverId = mStatusInfo.getReceiverId();
                }
                addAccItemView(R.layout.wallet_item, TYPE_ACCT_ITEM, mStatusInfo, showCurrent, i == content.size() - 1);
            }
        }
    }

    /**
     * Tile height in pixels, set from 78 dp in createView.
     */
    private int accountHeight;

    /**
     * Adds one tile of weight 1 and width 0 so the tiles share the row equally; every tile but the
     * last gets a 4 dp right margin. Add tiles open the add-account screen, and account tiles
     * become selectable.
     */
    private void addAccItemView(int resource, int type, CheckingStatusInfo mStatusInfo, boolean mCurrentShow, boolean setMargin) {
        View mInflateView = LayoutInflater.from(this).inflate(resource, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, accountHeight);
        params.weight = 1;
        if (!setMargin) {
            params.rightMargin = DisplayUtil.getInstance().dp2px(this, 4);
        }
        mInflateView.setLayoutParams(params);
        mFeeAccContainerLine.addView(mInflateView);
        if (type == TYPE_ACCT_ADD) {
            mInflateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoVerifyWallet(true);
                }
            });
        } else if (type == TYPE_ACCT_ITEM) {
            mInflateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //重置上一条状态
                    for (int i = 0; i < mFeeAccContainerLine.getChildCount(); i++) {
                        if (mFeeAccContainerLine.getChildAt(i).getTag() != null) {
                            View mItemView = mFeeAccContainerLine.getChildAt(i);
                            CheckingStatusInfo checkingStatusInfo = (CheckingStatusInfo) mItemView.getTag();
                            updateAcctItemUiState(checkingStatusInfo, mItemView, false);
                        }
                    }
                    //更新点击的视图
                    CheckingStatusInfo checkingStatus = (CheckingStatusInfo) view.getTag();
                    updateAcctItemUiState(checkingStatus, view, true);

                    // Selection is kept in fields for the sheet and persisted per bill so
                    // consultAccItem can restore it after a reload.
                    mReceiverId = checkingStatus.getReceiverId();
                    mReceiveCommitName = checkingStatus.getReceiverName();
                    mReceiveCommitMobil = AppUtil.getMaskMobile(StringUtil.safeTrimString(checkingStatus.getReceiverMobile()));
                    SystemContext.getInstance().setSharedPreferences(mBillId + "sel_receiver_prifix", com.alibaba.fastjson.JSONObject.toJSONString(checkingStatus));
                    LogUtil.e(TAG, "checkName:" + checkingStatus.getReceiverName() + "   mReceiverId:" + mReceiverId);
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPART_DETAIL_AUTH_CONFIRM);
                }
            });
        }

        // The tag holds the account info that the click handler and the reset loop read back.
        if (TYPE_ACCT_ITEM == type) {
            updateAcctItemUiState(mStatusInfo, mInflateView, mCurrentShow);
            mInflateView.setTag(mStatusInfo);

        }
    }

    /**
     * Selected tiles get a blue background with white text, and the card moves up by marginSize
     * (top 0, bottom marginSize); unselected tiles reverse both margins and use blue and grey
     * text.
     */
    private void updateAcctItemUiState(CheckingStatusInfo mStatusInfo, View mItemView, boolean mCurrentShow) {
        mItemView.findViewById(R.id.namePhoneLayout).setBackground(mCurrentShow ? getResources().getDrawable(R.drawable.bg_solid_blue_corner) : getResources().getDrawable(R.drawable.bg_solid_white__corner));
        View cardView = mItemView.findViewById(R.id.cardView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        if (mCurrentShow) {
            params.topMargin = 0;
            params.bottomMargin = marginSize;
        } else {
            params.topMargin = marginSize;
            params.bottomMargin = 0;
        }
        TextView mAccNameText = (TextView) mItemView.findViewById(R.id.acc_name);
        TextView mAccPhoneText = (TextView) mItemView.findViewById(R.id.acc_phone);
        mAccNameText.setTextColor(mCurrentShow ? Color.parseColor("#ffffff") : Color.parseColor("#2f81eb"));
        mAccPhoneText.setTextColor(mCurrentShow ? Color.parseColor("#ffffff") : Color.parseColor("#FFA9AFC7"));
        mAccNameText.setText(mStatusInfo.getReceiverName());
        // The mobile is shown masked, both here and in the confirmation sheet.
        mAccPhoneText.setText(AppUtil.getMaskMobile(StringUtil.safeTrimString(mStatusInfo.getReceiverMobile())));
    }

    /**
     * Fades the title bar from transparent to opaque blue over mDistance pixels. For example, with
     * mDistance 120 a scrollY of 30 gives alpha 30*256/120 = 64; the alpha guard keeps the value
     * within 0–255.
     */
    @Override
    public void onScroll(int scrollY) {
        if(scrollY<=0){
            mTitleContainer.setBackgroundColor(Color.argb(0, 54, 143, 255));
        }else if(scrollY > 0 && scrollY<=mDistance){
            int alpha = scrollY*256/mDistance;
            if(alpha<=255){
                mTitleContainer.setBackgroundColor(Color.argb(alpha, 54, 143, 255));
            }
        }else{
            mTitleContainer.setBackgroundColor(Color.argb(255, 54, 143, 255));
        }
    }
    private ListenerScrollView mScrollView;
    RelativeLayout mTitleContainer;
    /**
     * Tile types used by addAccItemView to choose the click behaviour and the selected-state
     * styling.
     */
    private static final int TYPE_ACCT_HOLDER = 2000;//占位
    private static final int TYPE_ACCT_ADD = 2001;//添加
    private static final int TYPE_ACCT_ITEM = 2002;//账户信息
    private int marginSize;
    private int mDistance;

    /**
     * Joins the non-empty parts, for example length "9.6", a model and load 10 give
     * "9.6米,<model>,10吨". With only a length the result ends in a comma, and with nothing set it
     * is empty, which hides the row.
     */
    public String getCarInfor(WayBillInfo wayBillInfo) {
        String mCarInfor = "";
        String mCarLength = wayBillInfo.getWayBillCarLength();
        String mCarTpye = wayBillInfo.getWayBillCarModel();
        int mCarWeight = wayBillInfo.getWayBillCarLoad();
        if (!StringUtil.emptyString(mCarLength)) {
            mCarInfor = mCarInfor + mCarLength + "米,";
        }
        if (!StringUtil.emptyString(mCarTpye)) {
            mCarInfor = mCarInfor + getCarModelForDisplay(mCarTpye) + ",";
        }
        if (mCarWeight > 0) {
            mCarInfor = mCarInfor + mCarWeight + "吨";
        }
        return mCarInfor;
    }

    /**
     * Looks the model code up in the first config object that has a non-empty value for it. When
     * the config array is missing or empty, or reading it throws, the static map in AppConfig is
     * used. When the array exists but has no match, the map is skipped and the result is 其他.
     */
    public String getCarModelForDisplay(String model) {
        String displayModel = "";
        if (!StringUtil.emptyString(model)) {
            JSONArray carTypeInfo = null;
            try {
                carTypeInfo = GlobalConfigUtil.getInstance().getJSONArray("carTypeInfoNew");
                if (carTypeInfo != null && carTypeInfo.length() > 0) {
                    for (int i = 0; i < carTypeInfo.length(); i++) {
                        org.json.JSONObject jsonObject = carTypeInfo.optJSONObject(i);
                        if (jsonObject != null) {
                            displayModel = jsonObject.optString(model);
                            if (!TextUtils.isEmpty(displayModel)) {
                                break;
                            }
                        }
                    }
                } else {
                    displayModel = AppConfig.VALUE_CAR_TYPE.get(model);
                }
            } catch (Exception e) {
                displayModel = AppConfig.VALUE_CAR_TYPE.get(model);
            }
        }
        if (StringUtil.emptyString(displayModel)) {
            displayModel = "其他";
        }
        return displayModel;
    }
    /**
     * A full-width bottom sheet showing the chosen account; its confirm button runs finalCommit,
     * and neither back nor an outside tap closes it.
     */
    public void showCommitDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.MyDialogStyleBottom);
            View view = View.inflate(this, R.layout.dialog_commit_reciever, null);
            TextView mTVname = (TextView) view.findViewById(R.id.name);
            mTVname.setText(mReceiveCommitName);
            TextView mTVmobil = (TextView) view.findViewById(R.id.mobile);
            mTVmobil.setText(mReceiveCommitMobil);

            dialog.setContentView(view);
            view.findViewById(R.id.commit_show).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalCommit();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            window.setLayout(-1, -2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * Receiver name and masked mobile shown in the sheet, set only when an account tile is tapped.
     */
    private String mReceiveCommitName;
    private String mReceiveCommitMobil;
}
