/*
 * Shows one waybill's full detail to a driver. The bill id arrives in the launching Intent, and
 * initData sends it through HttpUtils.getWayBillDetail. On success, getDetailResult reads the
 * parsed bean back from GlobalEntities and fills the route, goods, shipper, amount, station and
 * payment-memo views that initView bound earlier. The shipper's mobile is kept in a field so a
 * later tap on the phone icon can open the dialer. Scrolling fades the title bar from transparent
 * to the status-bar blue, and a show-more row toggles an extra section, logging an analytics event
 * when it opens.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.ImageInfo;
import com.evnerex.bean.WayBillDetailBean;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.evnerex.widget.ListenerScrollView;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the phone icon and as its own scroll listener for the
 * ListenerScrollView, so both callbacks land in methods of this class.
 */
public class MyWaybillDetailActivity extends BaseActivity
    implements View.OnClickListener, ListenerScrollView.OnScrollListener {
    private static final String TAG = "MyWaybillDetailActivity";
    /**
     * Read from the Intent extra billId in createView and sent, trimmed, as the only request
     * parameter; it stays null if the extra is absent.
     */
    private String mBillId;
    /**
     * Set to true each time a detail result is processed.
     */
    private boolean mIsShowPieChart;
    /**
     * These four flags record whether the matching amount (pre, oil, destination, last) came back
     * non-empty; each is rewritten on every processed result.
     */
    private boolean mIsShowPreAmt;
    private boolean mIsShowOilAmt;
    private boolean mIsShowDestAmt;
    private boolean mIsShowLastAmt;
    private TextView mSendCityTxt;
    private TextView mSendAreaTxt;
    private TextView mArriveCityTxt;
    private TextView mArriveAreaTxt;
    private TextView mUseCarDateTxt;
    private TextView mGoodsNameTxt;
    private TextView mGoodsContentTxt;
    private ImageView mShipperPhotoIv;
    private TextView mShipperNameTxt;
    private TextView mTradeCountTxt;
    private TextView mSendGoodsCountTxt;
    private ImageView mMakePhoneIv;
    /**
     * Placeholder shown in place of a send or arrive district that comes back empty.
     */
    private static final String DEFAULT_ALL_AREA = "全区域";

    /**
     * Replaced on every detail result and dialled by the phone icon; as a field it is null until
     * the first result is processed.
     */
    private String mShipperMobile;
    private TextView mTotalAmountTxt;
    private TextView mPreAmountTxt;
    private TextView mOilAmountTxt;
    private TextView mDestAmountTxt;
    private TextView mLastAmountTxt;
    /**
     * City names of the first two route stops; only the first two entries of the station list are
     * ever displayed.
     */
    private TextView mTVstationFirst;
    private TextView mTVstationSecond;




    private TextView mWaybillIdView;
    private TextView mWaybillStatusView;
    private TextView mWaybillReceiverView;
    private TextView mWaybillClientView;
    private TextView mWaybillReceiptView;
    private TextView mWaybillDestConfirmView;
    private TextView mWaybillDestMemoView;
    private TextView mWaybillLastConfirmView;
    private TextView mWaybillLastMemoView;

    /**
     * The destination and last confirm and memo rows follow WayBillInfo's has... checks and are
     * all forced to GONE when the price is hidden.
     */
    private View mWaybillDestConfirmLayout;
    private View mWaybillDestMemoLayout;
    private View mWaybillLastConfirmLayout;
    private View mWaybillLastMemoLayout;
    private View mWaybillReceiverLayout;
    private View mWaybillCilentLayout;

    private LinearLayout mLLreceiptAddress;
    private LinearLayout mGoodsInfoItem;

    private TextView mTVdesPay;
    private TextView mTVLastPay;

    /**
     * Rows for the destination and last payment memos; the code only ever hides them, so when a
     * memo is present they keep the visibility the layout gives them.
     */
    private LinearLayout mLinedesPay;
    private LinearLayout mLineLastPay;
    private TextView mTVreceiptAddess;


    private ListenerScrollView mScrollView;
    RelativeLayout mTitleContainer;


    /**
     * Scroll distance in pixels, 60dp converted by DisplayUtil, over which onScroll fades the
     * title bar from transparent to opaque.
     */
    private int mDistance;

    private ImageView mIVshowMore;

    @Override
    protected int createView(Bundle savedInstanceState) {
        LogUtil.d(TAG, "createView");
        mBillId = getIntent().getStringExtra("billId");
        return R.layout.my_way_bill_detail_layout;
    }

    /**
     * Binds every view field that getDetailResult later writes into, so it must complete before a
     * detail result is handled.
     */
    @Override
    protected void initView() {
        mTVLastPay = (TextView) findViewById(R.id.waybill_details_last_memo_pay);
        mTVdesPay = (TextView) findViewById(R.id.waybill_details_dest_memo_pay);
        mLineLastPay = (LinearLayout) findViewById(R.id.waybill_details_last_memo_layout_pay);
        mLinedesPay = (LinearLayout) findViewById(R.id.waybill_details_dest_memo_layout_pay);

        mIVshowMore = (ImageView) findViewById(R.id.img_show_more);
        mTVstationFirst = (TextView) findViewById(R.id.station1);
        mTVstationSecond = (TextView) findViewById(R.id.station2);

        //透明状态栏
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FF368FFF"),false);

        //透明状态栏下的标题栏
        mTitleContainer = (RelativeLayout) findViewById(R.id.title_inner);
        // Starts the title bar fully transparent: #00368FFF is the status-bar blue with alpha 0,
        // the same color onScroll builds with argb(0, 54, 143, 255), so the fade begins from a
        // matching state.
        mTitleContainer.setBackgroundColor(Color.parseColor("#00368FFF"));
        // Must be set before the first scroll callback, because onScroll divides by it.
        mDistance = DisplayUtil.getInstance().dp2px(this, 60);

        //处理滑动透明的事件
        mScrollView = (ListenerScrollView) findViewById(R.id.advance_freight_scroll);
        // From here on every scroll offset is passed to onScroll, which recolours mTitleContainer.
        mScrollView.setOnScrollListener(this);


        mTVreceiptAddess = (TextView) findViewById(R.id.tv_receipt_address);
        mLLreceiptAddress = (LinearLayout) findViewById(R.id.line_receipt_address);
        mSendCityTxt = (TextView) findViewById(R.id.send_city_txt);
        mSendAreaTxt = (TextView) findViewById(R.id.send_area_txt);
        mArriveCityTxt = (TextView) findViewById(R.id.arrive_city_txt);
        mArriveAreaTxt = (TextView) findViewById(R.id.arrive_area_txt);
        mUseCarDateTxt = (TextView) findViewById(R.id.use_car_date_txt);

        mGoodsNameTxt = (TextView) findViewById(R.id.goods_name_txt);
        mGoodsContentTxt = (TextView) findViewById(R.id.goods_content_txt);

        mShipperPhotoIv = (ImageView) findViewById(R.id.coo_company_iv);
        mShipperNameTxt = (TextView) findViewById(R.id.shipper_name_txt);
        mTradeCountTxt = (TextView) findViewById(R.id.trade_count_txt);
        mSendGoodsCountTxt = (TextView) findViewById(R.id.send_goods_count_txt);
        mMakePhoneIv = (ImageView) findViewById(R.id.make_phone_iv);
        // Only the phone icon is routed to this class's onClick; the show-more row gets its own
        // anonymous listener below.
        mMakePhoneIv.setOnClickListener(this);

        mTotalAmountTxt =(TextView) findViewById(R.id.total_amount_txt);
        mPreAmountTxt = (TextView) findViewById(R.id.pre_amount_txt);
        mOilAmountTxt = (TextView) findViewById(R.id.oil_amount_txt);
        mDestAmountTxt = (TextView) findViewById(R.id.dest_amount_txt);
        mLastAmountTxt = (TextView) findViewById(R.id.last_amount_txt);
        mGoodsInfoItem = (LinearLayout) findViewById(R.id.goods_detail_item);

        mWaybillIdView = (TextView) findViewById(R.id.waybill_details_id);
        mWaybillStatusView = (TextView) findViewById(R.id.waybill_details_status);
        mWaybillReceiverView = (TextView) findViewById(R.id.waybill_details_receiver);
        mWaybillClientView = (TextView) findViewById(R.id.waybill_details_client);
        mWaybillReceiptView = (TextView) findViewById(R.id.waybill_details_receipt);
        mWaybillDestConfirmView = (TextView) findViewById(R.id.waybill_details_dest_confirm);
        mWaybillDestMemoView = (TextView) findViewById(R.id.waybill_details_dest_memo);
        mWaybillLastConfirmView = (TextView) findViewById(R.id.waybill_details_last_confirm);
        mWaybillLastMemoView = (TextView) findViewById(R.id.waybill_details_last_memo);

        mWaybillDestConfirmLayout = findViewById(R.id.waybill_details_dest_confirm_layout);
        mWaybillDestMemoLayout = findViewById(R.id.waybill_details_dest_memo_layout);
        mWaybillLastConfirmLayout = findViewById(R.id.waybill_details_last_confirm_layout);
        mWaybillLastMemoLayout = findViewById(R.id.waybill_details_last_memo_layout);
        mWaybillReceiverLayout = findViewById(R.id.waybill_details_receiver_layout);
        mWaybillCilentLayout = findViewById(R.id.waybill_details_client_layout);

        // Starts the arrow pointing down to match a collapsed line_more section; the toggle below
        // keeps the arrow and the section in step.
        mIVshowMore.setBackgroundResource(R.mipmap.icon_gray_down);

        findViewById(R.id.show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the section's current visibility rather than on a stored flag, and
                // logs the analytics click only when the section is being expanded.
                if (findViewById(R.id.line_more).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.line_more).setVisibility(View.GONE);
                    mIVshowMore.setBackgroundResource(R.mipmap.icon_gray_down);
                } else {
                    findViewById(R.id.line_more).setVisibility(View.VISIBLE);
                    mIVshowMore.setBackgroundResource(R.mipmap.icon_gray_up);
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_WAYBILL_DETAIL_MORE);
                }
            }
        });


        // Clears any text on the back-arrow view.
        TextView title = (TextView) findViewById(R.id.img_back_arrow);
        title.setText("");
    }

    @Override
    protected void initData() {
        // Runs the base initialisation first, then requests the detail; the view fields from
        // initView must already exist because the result handler writes into them.
        super.initData();
        getWayBillDetail();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_WAYBILL_DETAIL;
    }

    /**
     * The result is not handed to the success callback; getDetailResult reads it back from the
     * GlobalEntities singleton, so this relies on the request having stored the bean there before
     * onSuccess runs. Failures and network errors only log and toast the message, leaving the
     * views at their layout defaults.
     */
    private void getWayBillDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("billId", StringUtil.safeTrimString(mBillId));
        HttpUtils.getWayBillDetail(this, new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWayBillDetail: onSuccess");
                getDetailResult();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.i(TAG, "getWayBillDetail: onFailure: code=" + errorCode + ",message=" + message);
                ToastUtil.showToast(MyWaybillDetailActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.i(TAG, "getWayBillDetail: onNetworkError: message=" + message);
                ToastUtil.showToast(MyWaybillDetailActivity.this, message);
            }
        }, null, params, true, false);
    }

    @Override
    public void onClick(View v) {
        // Only the phone icon is handled; it logs a click event and then dials the mobile saved by
        // the latest result.
        switch (v.getId()) {

            case R.id.make_phone_iv:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_WAYBILL_DETAIL_CALL);
                makePhone(mShipperMobile);
                break;
            default:
                break;
        }
    }

    /**
     * Fills every section from the bean cached in GlobalEntities and does nothing if that bean has
     * no content. The price-hiding block runs last because it overwrites amounts and visibilities
     * set earlier in this method.
     */
    private void getDetailResult() {
        WayBillDetailBean bean = GlobalEntities.getInstance().getWayBillDetailBean();
        WayBillInfo info = bean.getContent();
        if (info != null) {
            WayBillInfo.ReceiptReceive receiptReceive = info.getReceiptReceive();
            if (receiptReceive != null) {
                String mProvince = StringUtil.safeString(receiptReceive.getProvince());
                String mCity = StringUtil.safeString(receiptReceive.getCity());
                String mDistrict = StringUtil.safeString(receiptReceive.getDistrict());
                String mDetail = StringUtil.safeString(receiptReceive.getAddressDetail());
                // Joined only to test whether any address part is present; the text actually
                // displayed uses city, district and detail separated by spaces and leaves out the
                // province.
                String address = mCity + mDetail + mDistrict + mProvince;
                if (StringUtil.emptyString(address)) {
                    mLLreceiptAddress.setVisibility(View.GONE);
                } else {
                    mTVreceiptAddess.setText(mCity + " " + mDistrict + " " + mDetail);
                    mLLreceiptAddress.setVisibility(View.VISIBLE);
                }
            } else {
                mLLreceiptAddress.setVisibility(View.GONE);
            }

            String mSendArea = info.getSendDistrict(false);
            String mArriveArea = info.getArriveDistrict(false);
            String content = info.getContent();
            mSendCityTxt.setText(info.getSendCity());
            mSendAreaTxt.setText(StringUtil.emptyString(mSendArea)? DEFAULT_ALL_AREA : mSendArea);
            mArriveCityTxt.setText(info.getArriveCity());
            mArriveAreaTxt.setText(StringUtil.emptyString(mArriveArea)? DEFAULT_ALL_AREA : mArriveArea);
            mUseCarDateTxt.setText(info.getApplyDate());

            // formatGoodsDetail hides the goods row when the built summary comes out empty.
            formatGoodsDetail(info);

            if (!StringUtil.emptyString(content)) {
                mGoodsContentTxt.setText(content);
                findViewById(R.id.goods_content_item).setVisibility(View.VISIBLE);
            } else {
                // Clears the old text as well as hiding the row, so no stale content is left
                // behind.
                mGoodsContentTxt.setText("");
                findViewById(R.id.goods_content_item).setVisibility(View.GONE);
            }

            mWaybillIdView.setText(StringUtil.safeString(info.getFormatTmsBillCode()));
            mWaybillStatusView.setText(info.getBillStatusString());
            mWaybillReceiverView.setText(info.getBillReceiverString());
            mWaybillClientView.setText(info.getProjectsString());
            mWaybillReceiptView.setText(info.getReceiptString());
            // Confirmed amounts get a 元 suffix; their rows are shown or hidden separately just
            // below, so the text is set even when the row stays hidden.
            mWaybillDestConfirmView.setText(info.getFormatDestAmountConfirm2() + "元");
            mWaybillDestMemoView.setText(StringUtil.safeString(info.getDestAmtMemo()));
            mWaybillLastConfirmView.setText(info.getFormatLastAmountConfirm2() + "元");
            mWaybillLastMemoView.setText(StringUtil.safeString(info.getRetAmtMemo()));

            mWaybillDestConfirmLayout.setVisibility(info.hasDestAmountConfirm()? View.VISIBLE : View.GONE);
            mWaybillDestMemoLayout.setVisibility(info.hasDestAmountConfirmContent()? View.VISIBLE : View.GONE);
            mWaybillLastConfirmLayout.setVisibility(info.hasLastAmountConfirm()? View.VISIBLE : View.GONE);
            mWaybillLastMemoLayout.setVisibility(info.hasLastAmountConfirmContent()? View.VISIBLE : View.GONE);
            mWaybillCilentLayout.setVisibility(info.hasProjects()? View.VISIBLE : View.GONE);

            // The shipper photo is loaded only when a big-image URL exists; without one the image
            // view keeps what it already shows, and a failed load falls back to
            // default_shipper_photo.
            ImageInfo imageInfo = info.getShipperPhoto();
            String mCompanyUrl = "";
            if (imageInfo != null) {
                mCompanyUrl = imageInfo.getBigImg();
            }
            if (!StringUtil.emptyString(mCompanyUrl)) {
                HttpUtils.loadImage(mCompanyUrl, new ImageLoadCallbackListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mShipperPhotoIv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(String message) {
                        mShipperPhotoIv.setImageDrawable(getResources().getDrawable(R.mipmap.default_shipper_photo));
                    }
                });
            }
            String mTradeCount = info.getDealCount();
            String mSendGoodsCount = info.getSendGoodsCount();
            mShipperNameTxt.setText(info.getShipperName());
            // An empty count is shown as 0, so an empty deal count displays 0次 and a count of 12
            // displays 12次.
            mTradeCountTxt.setText((StringUtil.emptyString(mTradeCount) ? "0" : mTradeCount) + "次");
            mSendGoodsCountTxt.setText((StringUtil.emptyString(mSendGoodsCount) ? "0" : mSendGoodsCount) + "次");
            // Replaced on each result so the dial target always matches the shipper currently
            // shown.
            mShipperMobile = info.getShipperMobile();

            String totalAmt = info.getTotalAmt();
            String preAmt = info.getPreAmt();
            String oilAmt = info.getOilAmt();
            String destAmt = info.getDestAmt();
            String lastAmt = info.getLastAmt();
            // The total is formatted unconditionally, while each part below is formatted only when
            // non-empty; an empty part leaves its view's previous text and only clears its flag.
            mTotalAmountTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(totalAmt));

            mIsShowPieChart = true;
            if (!StringUtil.emptyString(preAmt)) {
                mPreAmountTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(preAmt));
                mIsShowPreAmt = true;
            } else {
                mIsShowPreAmt = false;
            }
            if (!StringUtil.emptyString(oilAmt)) {
                mOilAmountTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(oilAmt));
                mIsShowOilAmt = true;
            } else {
                mIsShowOilAmt = false;
            }
            if (!StringUtil.emptyString(destAmt)) {
                mDestAmountTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(destAmt));
                mIsShowDestAmt = true;
            } else {
                mIsShowDestAmt = false;
            }
            if (!StringUtil.emptyString(lastAmt)) {
                mLastAmountTxt.setText(DriverLoanNumberFormateUtil.waybillDetialFormat(lastAmt));
                mIsShowLastAmt = true;
            } else {
                mIsShowLastAmt = false;
            }


            // With one stop only the first city is written and the second view keeps its layout
            // text; an empty list swaps the station row for the no-station row.
            if (info.getStation().size() > 0) {
                findViewById(R.id.line_show_station).setVisibility(View.VISIBLE);
                findViewById(R.id.line_show_no_station).setVisibility(View.GONE);
                mTVstationFirst.setText(info.getStation().get(0).getCity());
                if (info.getStation().size() > 1) {
                    mTVstationSecond.setText(info.getStation().get(1).getCity());
                }
            } else {
                findViewById(R.id.line_show_station).setVisibility(View.GONE);
                findViewById(R.id.line_show_no_station).setVisibility(View.VISIBLE);
            }
            // A non-empty memo only sets text; an empty memo hides its row.
            if (!StringUtil.emptyString(info.getDestAmtPayMemo())) {
                mTVdesPay.setText(info.getDestAmtPayMemo());
            } else {
                mLinedesPay.setVisibility(View.GONE);
            }

            if (!StringUtil.emptyString(info.getRetAmtPayMemo())) {
                mTVLastPay.setText(info.getRetAmtPayMemo());
            } else {
                mLineLastPay.setVisibility(View.GONE);
            }

            //vip-隐藏价格处理
            if (info.isHidePrice()) {
                // When the price is hidden, every amount is masked as *** and the four part
                // amounts are greyed, line_hide is shown, and all confirm, memo and payment rows
                // are hidden, overriding the visibilities chosen above.
                mTotalAmountTxt.setText("***");
                mPreAmountTxt.setText("***");
                mPreAmountTxt.setTextColor(Color.parseColor("#A9AFC7"));
                mOilAmountTxt.setText("***");
                mOilAmountTxt.setTextColor(Color.parseColor("#A9AFC7"));
                mDestAmountTxt.setText("***");
                mDestAmountTxt.setTextColor(Color.parseColor("#A9AFC7"));
                mLastAmountTxt.setText("***");
                mLastAmountTxt.setTextColor(Color.parseColor("#A9AFC7"));
                findViewById(R.id.line_hide).setVisibility(View.VISIBLE);
                mLinedesPay.setVisibility(View.GONE);
                mWaybillDestConfirmLayout.setVisibility(View.GONE);
                mWaybillDestMemoLayout.setVisibility(View.GONE);
                mWaybillLastConfirmLayout.setVisibility(View.GONE);
                mWaybillLastMemoLayout.setVisibility(View.GONE);
                mLineLastPay.setVisibility(View.GONE);
            }
        }

    }

    private void formatGoodsDetail(WayBillInfo info) {
        // A null info hides the whole goods row; otherwise the row is shown only when the built
        // summary is non-empty.
        if (info == null) {
            mGoodsInfoItem.setVisibility(View.GONE);
        } else {
            String mGoodsStr = getGoodsInform(info);
            mGoodsNameTxt.setText(StringUtil.safeString(mGoodsStr));
            // 如果货物信息是空的话，显示为 GONE
            mGoodsInfoItem.setVisibility(StringUtil.emptyString(mGoodsStr) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 获取货物信息
     */
    public String getGoodsInform(WayBillInfo info) {
        // Uses only the first GoodsDetails entry when the list has one, and otherwise falls back
        // to the cargo fields on the waybill itself. Each part is appended with a trailing
        // full-width comma: the name when it is non-empty, and each numeric part only when it is
        // greater than zero. The emptyString test on a number joined with an empty string sees at
        // least the digits, so the > 0 comparison is what filters. A zero volume, for example,
        // adds no 方 part.
        List<WayBillInfo.GoodsDetails> mGoodsDetailList = info.getGoodsDetails();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (mGoodsDetailList != null && mGoodsDetailList.size() > 0) {
            WayBillInfo.GoodsDetails goodsDetail = mGoodsDetailList.get(0);
            if (!StringUtil.emptyString(goodsDetail.getGoodsName())) {
                ssb.append(goodsDetail.getGoodsName() + "，");
            }
            if (!StringUtil.emptyString(goodsDetail.getGoodsNums() + "") && goodsDetail.getGoodsNums() > 0) {
                ssb.append(goodsDetail.getGoodsNums() + "件，");
            }
            if (!StringUtil.emptyString(goodsDetail.getGoodsVolume() + "") && goodsDetail.getGoodsVolume() > 0) {
                ssb.append(goodsDetail.getGoodsVolume() + "方，");
            }
            if (!StringUtil.emptyString(goodsDetail.getGoodsWeight() + "") && goodsDetail.getGoodsWeight() > 0) {
                ssb.append(goodsDetail.getGoodsWeight() + "吨，");
            }
            if (!StringUtil.emptyString(goodsDetail.getGoodWorth() + "") && goodsDetail.getGoodWorth() > 0) {
                ssb.append("货物价值" + goodsDetail.getGoodWorth() + "元，");
            }
            if (!StringUtil.emptyString(goodsDetail.getGoodsCosts() + "") && goodsDetail.getGoodsCosts() > 0) {
                ssb.append("投保费用" + goodsDetail.getGoodsCosts() + "元，");
            }
        } else {

            if (!StringUtil.emptyString(info.getGoodsName())) {
                ssb.append(info.getGoodsName() + "，");
            }
            if (!StringUtil.emptyString(info.getCargoNumberOfCases() + "") && info.getCargoNumberOfCases() > 0) {
                ssb.append(info.getCargoNumberOfCases() + "件，");
            }

            if (!StringUtil.emptyString(info.getCargoVolume() + "") && info.getCargoVolume() > 0) {
                ssb.append(info.getCargoVolume() + "方，");
            }
            if (!StringUtil.emptyString(info.getCargoWeight() + "") && info.getCargoWeight() > 0) {
                ssb.append(info.getCargoWeight() + "吨，");
            }
            if (!StringUtil.emptyString(info.getCargoWorth() + "") && info.getCargoWorth() > 0) {
                ssb.append("货物价值" + info.getCargoWorth() + "元，");
            }
            if (!StringUtil.emptyString(info.getInsuranceCosts() + "") && info.getInsuranceCosts() > 0) {
                ssb.append("投保费用" + info.getInsuranceCosts() + "元，");
            }
        }
        String finalStr = ssb.toString();
        // Drops the single trailing full-width comma left by the last appended part; for example a
        // summary holding only the name 钢材 goes from 钢材， to 钢材.
        if (!StringUtil.emptyString(finalStr) && finalStr.endsWith("，")) {
            finalStr = finalStr.substring(0, finalStr.length() - 1);
        }
        return finalStr;

    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call itself;
     * an empty number starts nothing.
     */
    private void makePhone(String shipperMobile) {
        if (!StringUtil.emptyString(shipperMobile)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shipperMobile));
            startActivity(intent);
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }

    /**
     * 监听滑动事件
     **/
    @Override
    public void onScroll(int scrollY) {
        // Maps the scroll offset to title-bar alpha. At or above the top the bar is transparent,
        // and beyond mDistance it is opaque. In between, alpha is scrollY * 256 / mDistance in
        // integer division. With mDistance 180, scrollY 90 gives 128 and scrollY 179 gives 254. At
        // scrollY exactly 180 the result is 256, which the alpha <= 255 guard skips, so that call
        // leaves the previous color.
        if (scrollY <= 0) {
            mTitleContainer.setBackgroundColor(Color.argb(0, 54, 143, 255));
        } else if (scrollY > 0 && scrollY <= mDistance) {
            int alpha = scrollY * 256 / mDistance;
            if (alpha <= 255) {
                mTitleContainer.setBackgroundColor(Color.argb(alpha, 54, 143, 255));
            }

        } else {
            mTitleContainer.setBackgroundColor(Color.argb(255, 54, 143, 255));

        }

    }

}
