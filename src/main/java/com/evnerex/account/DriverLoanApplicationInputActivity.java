/*
 * Runs a two-step driver loan application form. Step one collects the address, an emergency
 * contact, the relationship, an optional manager phone and both ID card photos. Step two collects
 * the car head and tail photos, the driving license photos, the plate number, the car type and the
 * car length, then posts everything through HttpUtils.openDriverLoan. mCurrentStep decides which
 * panel is visible; the next button, the back key and closePage move between the steps. The typed
 * values are cached as JSON in SystemContext in onStop and after activity results, and they are
 * restored in onStart. Car photos go through pick, compress and upload, while ID and license
 * photos are handled by two OCR helper objects that see every activity result first.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.DriverLoanStatusBean;
import com.evnerex.bean.DriverLoanhistoryApllyBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GetIdentifyImageFromOCRUtil;
import com.evnerex.utils.GetImageFromOCRUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.KeyBoardPopupWindow;
import com.evnerex.views.SelectPictureView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compression results come back through the ImageCompressCallbackListener methods onSuccess and
 * onFailure, keyed by the name given to goToCompress. The View.OnClickListener onClick only logs,
 * because every real click is wired with an anonymous listener in initView and initListener.
 */
public class DriverLoanApplicationInputActivity extends BaseActivity implements View.OnClickListener, ImageCompressUtil.ImageCompressCallbackListener {

    private static final String TAG = "DriverLoanApplicationInputActivity";
    /**
     * Number of leading characters of a plate number shown separately in mCarNumberText as the
     * province prefix. For example, "京A12345" splits into "京" and "A12345".
     */
    private static final int CAR_NUMBER_PROVINCE_LENGTH = 1;
    /**
     * Request codes must all differ, because onActivityResult switches on them: 0, 1, 2, 3, 2002
     * and 2003 are used here. The OCR helpers also receive every result and filter by their own
     * codes.
     */
    private static final int LENGTH_REQUESTCODE = 0x02;
    private static final int SELECT_PIC_FIRST = 0;
    private static final int SELECT_PIC_SECOND = 1;
    /**
     * Tags carried through compression and upload to tell the head photo from the tail photo.
     * onSuccess and upLoad compare against them, so the two values must stay distinct.
     */
    private static final String ID_ONE = "pic_carhead";
    private static final String ID_TWO = "pic_carfoot";
    private static final int SHOW_IMAGE_FIRST_CODE = 10;
    private static final int SHOW_IMAGE_SECOND_CODE = 11;
    /**
     * Matched in onRequestPermissionsResult to continue opening the contact picker once
     * READ_CONTACTS is granted.
     */
    private static final int REQUIRE_READ_CONTACTS_PERMISSION = 1003;
    public static final int SELECT_CONTACTS = 2003;

    /**
     * 1 shows the edit panel (mLLedit) and 2 shows the upload panel (mLLupload). It only rises
     * from 1 and only falls from 2, so it stays within 1 and 2.
     */
    private int mCurrentStep = 1;


    /**
     * Its label switches between 下一步 (next) on step one and 提交 (submit) on step two, and every
     * step change must update it.
     */
    private Button mButtonCommit;//下一步
    private static final int MODLE_REQUESTCODE = 0x03;

    private LinearLayout mLLedit;
    private LinearLayout mLLupload;
    private TextView mTVupload;
    private ImageView mIVsepOne;
    private ImageView mIVsepTwo;

    private TextView mTVplace;
    private TextView mTVrelationship;
    private EditView mETname;
    private EditView mETaddressDetail;
    private EditView mETcontactNum;
    private EditView mETmanagerNum;
    private com.evnerex.widget.SelectPictureView mSelectPicOne;
    /*上传的图片成功后的本地的地址用来再次展示*/
    private String mCarHeadPath;
    /**
     * Set to "" when the photo comes from the server history, because then the server path in
     * mCarBigFootUrl is also what gets displayed.
     */
    private String mCarFootPath;
    /*需要回传的在路径*/
    private String mCarBigHeadUrl;
    /**
     * doSubmit refuses to send unless this and mCarBigHeadUrl are non-empty. Both are filled from
     * the upload response, from the history request or from the cached draft.
     */
    private String mCarBigFootUrl;

    private com.evnerex.widget.SelectPictureView mSelectPicTwo;
    /*城市*/
    private String mProvince;
    private String mCity;
    /**
     * Filled from the area of the city picker. Step one only checks province and city, so this may
     * be empty when submitted.
     */
    private String district;


    /**
     * Popup keyboard for choosing the province prefix; it is bound to mCarNumberText when
     * constructed.
     */
    private KeyBoardPopupWindow mKeyBoardPopupWindow;

    private EditView mCarNumber;
    private TextView mCarNumberText;
    private EditView mCarType;
    private EditView mCarLength;
    /**
     * Value sent as carType. It is kept apart from the display text in mCarType: it comes from the
     * picker's modelSpell (falling back to "其他") or from the user's saved car model.
     */
    private String mModleText;
    private InputMethodManager mSystemService;
    /**
     * Tip texts that are rewritten in red when return reasons 5 or 6 ask for a car photo to be
     * re-uploaded.
     */
    TextView mTVcarBackTipsTop;
    TextView mTVcarBackTipsBottom;
    TextView mTVcarFrontTipsTop;
    TextView mTVcarFrontTipsBottom;

    //弱提醒
    LinearLayout mFLCarFront;
    /**
     * Reminder containers shown for returned photos. The car ones are hidden again once a new car
     * photo is uploaded or restored.
     */
    LinearLayout mFLcarBack;
    LinearLayout mFLdriverFront;
    LinearLayout mFLdriverBack;
    LinearLayout mFLIdFront;
    LinearLayout mFLIdBack;


    /**
     * These helpers hold the ID card and driving license images. getNewImageUrl returns their
     * uploaded URLs, and fewer than two entries means a side is missing.
     */
    private GetIdentifyImageFromOCRUtil mGetIdentifyImageFromOCRUtil;
    private GetImageFromOCRUtil mGetImageFromOCR;
    public static final int SELECT_SEND_CITY = 2002;

    private RadioGroup mRgIsOwner;
    /**
     * Sent as isCarOwner, "Y" or "N". The radio group listener rewrites it on every selection
     * change.
     */
    private String mIsOwner = "Y";

    private String type;
    /**
     * Return reasons passed in by the caller. Keys "1" to "6" each mark one photo that must be
     * supplied again.
     */
    ArrayList<DriverLoanStatusBean.ContentBean.ReturnReasonBean> mReturnReasonList;
    private String reason;

    @Override
    public void goBack() {
        super.goBack();
    }

    /**
     * On step one this leaves the page; otherwise it restores the step-one panel and step
     * indicator. It does the same steps as the back branch of onKeyDown, so keep the two in sync.
     */
    @Override
    public void closePage() {
        if (mCurrentStep == 1) {
            super.closePage();
        } else {
            mLLedit.setVisibility(View.VISIBLE);
            mLLupload.setVisibility(View.GONE);
            findViewById(R.id.line2).setBackgroundColor(getResources().getColor(R.color.text_new_gray));
            mIVsepOne.setImageResource(R.mipmap.icon_driverloan_apply_one);
            mIVsepTwo.setImageResource(R.mipmap.icon_driverloan_one_1);
            mTVupload.setTextColor(Color.parseColor("#8191A1"));
            mCurrentStep--;
            mButtonCommit.setText("下一步");
        }
    }

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_drvierloan_application_input;
    }

    /**
     * The order matters here. Views are looked up first, the return-reason flags are computed
     * next, and only then are the OCR helpers built, because the flags are passed to them by
     * value.
     */
    @Override
    protected void initView() {
        //修改状态栏背景色
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#2f81eb"),false);
        mSystemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTVcarBackTipsBottom = (TextView) findViewById(R.id.tv_carback_tips_bottom);
        mTVcarBackTipsTop = (TextView) findViewById(R.id.tv_carback_tips_top);
        mTVcarFrontTipsBottom = (TextView) findViewById(R.id.tv_carfront_tips_bottom);
        mTVcarFrontTipsTop = (TextView) findViewById(R.id.tv_carfront_tips_top);
        mCarLength = (EditView) findViewById(R.id.et_car_length);
        mCarType = (EditView) findViewById(R.id.et_car_type);
        type = getIntent().getStringExtra("type");
        // The result is null when the extra is absent; the null check below covers that.
        mReturnReasonList = (ArrayList<DriverLoanStatusBean.ContentBean.ReturnReasonBean>) getIntent().getSerializableExtra("mReturnReasonList");
        mButtonCommit = (Button) findViewById(R.id.commit);
        mLLedit = (LinearLayout) findViewById(R.id.line_edit);
        mLLupload = (LinearLayout) findViewById(R.id.line_upload);
        mTVupload = (TextView) findViewById(R.id.tv_upload);

        mIVsepOne = (ImageView) findViewById(R.id.auth_one_steps);
        mIVsepTwo = (ImageView) findViewById(R.id.auth_two_steps);

        mTVplace = (TextView) findViewById(R.id.tv_place);
        mTVrelationship = (TextView) findViewById(R.id.tv_relationship);
        mETname = (EditView) findViewById(R.id.name);
        mETaddressDetail = (EditView) findViewById(R.id.address_detial);
        mETcontactNum = (EditView) findViewById(R.id.contact_num);
        mETmanagerNum = (EditView) findViewById(R.id.manage_num);

        // The phone rule comes from global config under "mobileReg" with a built-in default. The
        // same rule is applied to the contact phone here and to picked contacts in
        // onActivityResult. CheckStateUtils.checkState later compares each EditView against its
        // rule.
        mETmanagerNum.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
        mETcontactNum.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));

        mSelectPicOne = (com.evnerex.widget.SelectPictureView) findViewById(R.id.select_one);
        mSelectPicTwo = (com.evnerex.widget.SelectPictureView) findViewById(R.id.select_two);
        mSelectPicIdFront = (SelectPictureView) findViewById(R.id.select_id_front);
        mSelectPicIdBack = (SelectPictureView) findViewById(R.id.select_id_back);
        // The license views are kept local because only the license OCR helper uses them after
        // construction.
        SelectPictureView mSelectDriverPicOne = (SelectPictureView) findViewById(R.id.select_driver_one);
        SelectPictureView mSelectDriverPicTwo = (SelectPictureView) findViewById(R.id.select_driver_two);

        mCarNumberText = (TextView) findViewById(R.id.tv_car_number);
        mCarNumber = (EditView) findViewById(R.id.et_car_number);

        mFLcarBack = (LinearLayout) findViewById(R.id.fl_car_back);
        mFLCarFront = (LinearLayout) findViewById(R.id.fl_car_front);
        mFLdriverBack = (LinearLayout) findViewById(R.id.fl_driver_back);
        mFLdriverFront = (LinearLayout) findViewById(R.id.fl_driver_front);
        mFLIdFront = (LinearLayout) findViewById(R.id.fl_id_front);
        mFLIdBack = (LinearLayout) findViewById(R.id.fl_id_back);


        //弱提醒
        boolean mHasIdFront = false;
        boolean mHasIdBack = false;
        boolean mHasCarFront = false;
        boolean mHasCarBack = false;
        boolean mHasDriverFront = false;
        boolean mHasDriverBack = false;

        //判断是否有弱提醒，如果有则显示
        if (mReturnReasonList != null && mReturnReasonList.size() > 0) {
            boolean mHasId = false;
            boolean mHasMain = false;
            for (int i = 0; i < mReturnReasonList.size(); i++) {
                DriverLoanStatusBean.ContentBean.ReturnReasonBean returnReasonBean = mReturnReasonList.get(i);

                // Null entries in the serialized list are skipped rather than failing the whole
                // scan.
                if (returnReasonBean == null) {
                    continue;
                }

                // Key 1 is the ID front, 2 the ID back, 3 and 4 the license front and back, and 5
                // and 6 the car head and tail photos. Repeated keys just set the same flags and
                // views again.
                if ("1".equals(returnReasonBean.getKey())) {
                    mHasId = true;
                    mHasIdFront = true;
                    mFLIdFront.setVisibility(View.VISIBLE);
                }
                if ("2".equals(returnReasonBean.getKey())) {
                    mHasId = true;
                    mHasIdBack = true;
                    mFLIdBack.setVisibility(View.VISIBLE);
                }
                if ("3".equals(returnReasonBean.getKey())) {
                    mHasMain = true;
                    mHasDriverFront = true;
                    mFLdriverFront.setVisibility(View.VISIBLE);
                }
                if ("4".equals(returnReasonBean.getKey())) {
                    mHasMain = true;
                    mHasDriverBack = true;
                    mFLdriverBack.setVisibility(View.VISIBLE);
                }
                if ("5".equals(returnReasonBean.getKey())) {
                    mHasCarFront = true;
                    mHasMain = true;
                    mFLCarFront.setVisibility(View.VISIBLE);
                    // The car photo reminders also change their texts: "re-upload the head photo"
                    // on top and a red note that it did not match the head photo below.
                    mTVcarFrontTipsTop.setText("重新上传车头合照");
                    mTVcarFrontTipsBottom.setText("（与车头照片有误）");
                    mTVcarFrontTipsBottom.setTextColor(Color.parseColor("#ff0000"));
                }
                if ("6".equals(returnReasonBean.getKey())) {
                    mHasCarBack = true;
                    mHasMain = true;
                    mFLcarBack.setVisibility(View.VISIBLE);
                    mTVcarBackTipsTop.setText("重新上传车尾合照");
                    mTVcarBackTipsBottom.setText("（与车尾照片有误）");
                    mTVcarBackTipsBottom.setTextColor(Color.parseColor("#ff0000"));
                }
            }
            // When only step-two photos are returned, the form opens directly on step two. For
            // example, reasons {5} give mHasMain true and mHasId false, so the form starts at step
            // two; reasons {1, 5} keep it at step one because the ID photo lives there.
            if (!mHasId && mHasMain) {
                mButtonCommit.setText("提交");
                mCurrentStep++;
                mLLedit.setVisibility(View.GONE);
                mLLupload.setVisibility(View.VISIBLE);
                mTVupload.setTextColor(Color.parseColor("#2f81eb"));
                findViewById(R.id.line2).setBackgroundColor(getResources().getColor(R.color.new_blue));
                mIVsepOne.setImageResource(R.mipmap.icon_driverloan_edited);
                mIVsepTwo.setImageResource(R.mipmap.icon_driverloan_apply_one);
            }
        }


        // The license helper receives the plate input views, its two image views and the reminder
        // containers with their flags for the license front and back.
        mGetImageFromOCR = new GetImageFromOCRUtil(this, mCarNumber, mCarNumberText, mHasDriverFront, mHasDriverBack, mFLdriverFront, mFLdriverBack);
        mGetImageFromOCR.setImageView(mSelectDriverPicOne, mSelectDriverPicTwo);

        // The ID helper gets the ID reminder flags and containers, and then its two image views.
        mGetIdentifyImageFromOCRUtil = new GetIdentifyImageFromOCRUtil(this, mHasIdFront, mHasIdBack, mFLIdFront, mFLIdBack);
        mGetIdentifyImageFromOCRUtil.setImageView(mSelectPicIdFront, mSelectPicIdBack);

        // The plate rule applies only to the part after the province prefix. With the default,
        // "A12345" and "A123456" pass, while "112345" fails because the first character must be a
        // letter.
        mCarNumber.setMatchRule(GlobalConfigUtil.getInstance().getString("carNoInputReg", "^[a-zA-Z][0-9a-zA-Z]{5,6}$"));
        mCarNumber.setTextColorHint(getResources().getColor(R.color.deep_light));
        mCarNumber.saveText();

        mRgIsOwner = (RadioGroup) findViewById(R.id.rg_isDriver);
        mRgIsOwner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Focus is cleared from the plate field whenever the owner choice changes.
                mCarNumber.clearFocus();
                // Any selection other than rb_isDriver counts as "N".
                mIsOwner = "N";
                if (checkedId == R.id.rb_isDriver) {
                    mIsOwner = "Y";
                }
            }
        });
        // The form starts with the non-owner option selected. initData may later switch it to
        // match the user's saved car.
        mRgIsOwner.check(R.id.rb_nonDriver);

        mKeyBoardPopupWindow = new KeyBoardPopupWindow(this, mCarNumberText, true);
        mCarNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_PROVINCE_FILTER);
                try {
                    // getCurrentFocus can be null when nothing has focus. The resulting exception
                    // is caught and logged so the popup still opens.
                    mSystemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    LogUtil.e(TAG, "hideSoftInputFromWindow: message=" + e);
                }
                mKeyBoardPopupWindow.showAtLocation(v,
                        Gravity.BOTTOM, 0, 0);
            }
        });


        //跳转至车长选择界面
        findViewById(R.id.goto_car_length).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumber.clearFocus();
                Intent intent = new Intent(DriverLoanApplicationInputActivity.this, CarFilterActivity.class);
                intent.putExtra("isShowModel", false);
                intent.putExtra("isShowLength", true);
                intent.putExtra("isShowUnlimited", false);
                intent.putExtra("title", "选择车长");
                // The car length field shows a "米" unit suffix, which is stripped before passing
                // it as the default. For example, "4.2米" is sent as "4.2".
                intent.putExtra("defaultLength", mCarLength.getValue().replaceAll("米", "").trim());
                startActivityForResult(intent, LENGTH_REQUESTCODE);
            }
        });

        //跳转至车型选择界面
        findViewById(R.id.goto_car_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumber.clearFocus();
                Intent intent = new Intent(DriverLoanApplicationInputActivity.this, CarFilterActivity.class);
                intent.putExtra("isShowLength", false);
                intent.putExtra("isShowModel", true);
                intent.putExtra("isShowUnlimited", false);
                intent.putExtra("title", "选择车型");
                intent.putExtra("defaultModel", mCarType.getValue());
                startActivityForResult(intent, MODLE_REQUESTCODE);
            }
        });

        // In reApply mode the previous application is loaded from the server. The car photo flags
        // keep returned photos from being prefilled.
        if ("reApply".equals(getIntent().getStringExtra("type"))) {
            getHistoryApply(mHasCarFront, mHasCarBack);
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    /**
     * Restores the draft saved by onStop or onActivityResult. JSONObject.getString throws on an
     * absent key, so the outer catch stops the restore at the first missing field and leaves the
     * later fields as they were.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String mCacheDriverLoanData = SystemContext.getInstance().getDriverCachDate();
        if (!TextUtils.isEmpty(mCacheDriverLoanData)) {
            try {
                JSONObject mHasInputData = new JSONObject(mCacheDriverLoanData);
                this.mTVplace.setText(mHasInputData.getString("addressProvince") + " " + mHasInputData.getString("addressCity") + " " + mHasInputData.getString("addressDistrict"));
                this.mProvince = StringUtil.safeString(mHasInputData.getString("addressProvince"));
                this.mCity = StringUtil.safeString(mHasInputData.getString("addressCity"));
                this.district = StringUtil.safeString(mHasInputData.getString("addressDistrict"));
                this.mETaddressDetail.saveText(mHasInputData.getString("addressDetail"));
                this.mETname.saveText(mHasInputData.getString("contact"));
                this.mETcontactNum.saveText(mHasInputData.getString("contactPhone"));
                this.mTVrelationship.setText(mHasInputData.getString("relationship"));
                this.mETmanagerNum.saveText(mHasInputData.getString("managerPhone"));

                try {
                    // In reApply mode the car photos come from the server history instead of the
                    // local draft, so the draft's photo fields are ignored.
                    if (!"reApply".equals(getIntent().getStringExtra("type"))) {
                        mSelectPicOne.setBackground(mHasInputData.getString("headstockPhoto"));
                        mCarHeadPath = mHasInputData.getString("headstockPhoto");
                        mCarBigHeadUrl = mHasInputData.getString("headstockPhotoUrl");
                        mFLCarFront.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // If the photo keys are missing, the URL is cleared, so doSubmit will ask for
                    // that photo again.
                    mCarBigHeadUrl = "";
                }
                try {
                    if (!"reApply".equals(getIntent().getStringExtra("type"))) {
                        mSelectPicTwo.setBackground(mHasInputData.getString("tailstockPhoto"));
                        mCarFootPath = mHasInputData.getString("tailstockPhoto");
                        mCarBigFootUrl = mHasInputData.getString("tailstockPhotoUrl");
                        mFLcarBack.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mCarBigFootUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the license helper's state is saved, nested under "save_info". onRestoreInstanceState
     * reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        mGetImageFromOCR.onSaveInstanceState(bundle);
        outState.putBundle("save_info", bundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle info = savedInstanceState.getBundle("save_info");
            if (info != null) {
                mGetImageFromOCR.onRestoreInstanceState(info);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the draft with the same keys that onStart reads. JSONObject.put drops a key whose
     * value is null, so unset fields are simply absent from the saved JSON.
     */
    @Override
    protected void onStop() {
        super.onStop();
        JSONObject mHasInputData = new JSONObject();
        try {
            mHasInputData.put("addressProvince", mProvince);
            mHasInputData.put("addressCity", mCity);
            mHasInputData.put("addressDistrict", district);
            mHasInputData.put("addressDetail", mETaddressDetail.getValue());
            mHasInputData.put("contact", mETname.getValue());
            mHasInputData.put("contactPhone", mETcontactNum.getValue());
            mHasInputData.put("relationship", "" + mTVrelationship.getText());
            mHasInputData.put("managerPhone", mETmanagerNum.getValue());
            mHasInputData.put("headstockPhoto", mCarHeadPath);
            mHasInputData.put("headstockPhotoUrl", mCarBigHeadUrl);
            mHasInputData.put("tailstockPhoto", mCarFootPath);
            mHasInputData.put("tailstockPhotoUrl", mCarBigFootUrl);
            SystemContext.getInstance().saveDriverCacheDate(mHasInputData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefills the car fields from the first car of the logged-in user, but only when carsAuthFlag
     * is "Y" and the car list is non-empty.
     */
    @Override
    public void initData() {
        super.initData();
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            List<UserDetailsBean.CarsContent> cars = userDetailsBean.getCars();
            if (TextUtils.equals(userDetailsBean.getCarsAuthFlag(), "Y") && cars != null && cars.size() != 0) {
                UserDetailsBean.CarsContent mCarInfo = cars.get(0);
                if (!StringUtil.emptyString(mCarInfo.getCarLength())) {
                    // Adds back the "米" unit that the length picker flow strips before its own
                    // use.
                    mCarLength.saveText(mCarInfo.getCarLength() + "米");
                }
                mCarType.saveText(mCarInfo.getCarModelForDisplay());
                mModleText = mCarInfo.getCarModel();
                if (TextUtils.equals("Y", mCarInfo.getIsOwner())) {
                    mRgIsOwner.check(R.id.rb_isDriver);
                } else {
                    mRgIsOwner.check(R.id.rb_nonDriver);
                }

                String carNo = mCarInfo.getCarNo();

                // "京" is the fallback prefix when carNo is empty or only one character long.
                // Otherwise, for example, "粤B12345" gives prefix "粤" and the remainder "B12345".
                String mOldCarNumberText = "京";
                String carNumberTemp = "";
                if (!TextUtils.isEmpty(carNo) && carNo.length() > CAR_NUMBER_PROVINCE_LENGTH) {
                    mOldCarNumberText = carNo.substring(0, CAR_NUMBER_PROVINCE_LENGTH);
                    carNumberTemp = carNo.substring(CAR_NUMBER_PROVINCE_LENGTH, carNo.length());
                }
                mCarNumberText.setText(mOldCarNumberText);
                mCarNumber.saveText(carNumberTemp);
            }
        }
    }

    /**
     * Loads the earlier application and fills the step-one fields from it. The result is read from
     * GlobalEntities after onSuccess. A car photo is prefilled only when its flag is false, and
     * its server path then serves as both preview and submitted URL.
     */
    public void getHistoryApply(final boolean mHasQuesFront, final boolean mHasQuesBack) {
        HttpUtils.gainDriverLoanHistoryApplcationInformation(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                DriverLoanhistoryApllyBean driverLoanhistoryApllyBean = GlobalEntities.getInstance().getDriverLoanhistoryApllyBean();
                if (driverLoanhistoryApllyBean != null) {
                    DriverLoanhistoryApllyBean.ContentBean contentBean = driverLoanhistoryApllyBean.getContent();
                    if (contentBean != null) {
                        DriverLoanApplicationInputActivity.this.mTVplace.setText(StringUtil.safeString(contentBean.getAddressProvince()) + " " + StringUtil.safeString(contentBean.getAddressCity()) + " " + StringUtil.safeString(contentBean.getAddressDistrict()));
                        mProvince = StringUtil.safeString(contentBean.getAddressProvince());
                        mCity = StringUtil.safeString(contentBean.getAddressCity());
                        district = StringUtil.safeString(contentBean.getAddressDistrict());
                        mETaddressDetail.saveText(contentBean.getAddressDetail());
                        mETname.saveText(contentBean.getContact());
                        mETcontactNum.saveText(StringUtil.safeString(contentBean.getContactPhone()));
                        mTVrelationship.setText(StringUtil.safeString(contentBean.getRelationship()));
                        mETmanagerNum.saveText(StringUtil.safeString(contentBean.getManagerPhone()));
                        try {
                            if (!mHasQuesFront) {
                                mSelectPicOne.setBackground(StringUtil.safeString(contentBean.getHeadstockPhoto()));
                                mFLCarFront.setVisibility(View.GONE);
                                // No local file exists for a server-supplied photo, so the local
                                // path is cleared while the URL carries the value.
                                mCarHeadPath = "";
                                mCarBigHeadUrl = StringUtil.safeString(contentBean.getHeadstockPhoto());
                            }
                        } catch (Exception e) {
                            mCarBigHeadUrl = "";
                        }
                        try {
                            if (!mHasQuesBack) {
                                mSelectPicTwo.setBackground(StringUtil.safeString(contentBean.getTailstockPhoto()));
                                mFLcarBack.setVisibility(View.GONE);
                                mCarFootPath = "";
                                mCarBigFootUrl = StringUtil.safeString(contentBean.getTailstockPhoto());
                            }
                        } catch (Exception e) {
                            mCarBigFootUrl = "";
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures are only logged; the form stays as it was, so the user can still fill
                // it in by hand.
                LogUtil.e("checkDrvierLoan", "checkDrvierLoan : onNetworkError = " + message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e("checkDrvierLoan", "checkDrvierLoan : onNetworkError = " + message);
            }
        }, null, null, true);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_DRIVER_LOAN_STATUS;
    }

    @Override
    public void initListener() {
        super.initListener();
        //点击下一步
        mButtonCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one validates in a fixed order: province and city, address detail, contact
                // name, contact phone (present and matching its rule), relationship, manager phone
                // only if given, then both ID photos. The first failing check shows a toast and
                // stops the click.
                if (mCurrentStep == 1) {
                    //市区是否未填写
                    if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity)) {
                        Toast.makeText(DriverLoanApplicationInputActivity.this, "请选择省市", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //详细地址是否未填写
                    if (TextUtils.isEmpty(mETaddressDetail.getValue())) {
                        Toast.makeText(DriverLoanApplicationInputActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //联系人姓名是否未填写
                    String name = mETname.getValue();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(DriverLoanApplicationInputActivity.this, "请填写或选择联系人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //联系人电话是否未填写和格式是否正确
                    if (TextUtils.isEmpty(mETcontactNum.getValue())) {
                        Toast.makeText(DriverLoanApplicationInputActivity.this, "请输入联系人号码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (!StringUtil.emptyString(mETcontactNum.getValue())) {
                            if (CheckStateUtils.checkState(DriverLoanApplicationInputActivity.this, mETcontactNum) != EditViewState.STATE_CORRECT) {
                                ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请输入正确的联系人号码");
                                return;
                            }
                        }
                    }
                    //与本人关系是否未填写
                    if (TextUtils.isEmpty(mTVrelationship.getText())) {
                        Toast.makeText(DriverLoanApplicationInputActivity.this, "请选择与本人关系", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    //客户经理号码格式是否正确
                    if (!StringUtil.emptyString(mETmanagerNum.getValue())) {
                        if (CheckStateUtils.checkState(DriverLoanApplicationInputActivity.this, mETmanagerNum) != EditViewState.STATE_CORRECT) {
                            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请输入正确的客户经理号码");
                            return;
                        }
                    }

                    // The ID helper must report both sides. A map with one entry, for example only
                    // the front, blocks the move to step two.
                    Map<String, String> mIdImageUrlMap = getIdImageUrl();
                    if (mIdImageUrlMap == null || mIdImageUrlMap.size() < 2) {
                        ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请同时添加身份证正反面照片");
                        return;
                    }

                    // Moves to step two with the same view changes that initView makes when only
                    // step-two photos were returned.
                    mButtonCommit.setText("提交");
                    mCurrentStep++;
                    mLLedit.setVisibility(View.GONE);
                    mLLupload.setVisibility(View.VISIBLE);
                    mTVupload.setTextColor(Color.parseColor("#2f81eb"));
                    findViewById(R.id.line2).setBackgroundColor(getResources().getColor(R.color.new_blue));
                    mIVsepOne.setImageResource(R.mipmap.icon_driverloan_edited);
                    mIVsepTwo.setImageResource(R.mipmap.icon_driverloan_apply_one);
                } else if (mCurrentStep == 2) {
                    doSubmit();
                }

            }


        });

        // Opens a three-level province, city and area picker; only the area level offers an
        // "unlimited" choice. The result arrives under SELECT_SEND_CITY.
        findViewById(R.id.rl_choose_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DriverLoanApplicationInputActivity.this, CityFilterActivity.class);
                CitySelectBean selectBean = new CitySelectBean();
                selectBean.setTitle("选择省市");
                selectBean.setShowUnlimitedInProvince(false);
                selectBean.setShowUnlimitedInCity(false);
                selectBean.setShowUnlimitedInArea(true);
                selectBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
                mIntent.putExtra("cityData", selectBean);
                startActivityForResult(mIntent, SELECT_SEND_CITY);
            }
        });

        //选择与本人关系
        findViewById(R.id.choose_relationship).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateStyleSelector();
            }
        });


        findViewById(R.id.goto_cotacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and later without READ_CONTACTS, the permission is requested first.
                // The picker is then opened from onRequestPermissionsResult once it is granted.
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(DriverLoanApplicationInputActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DriverLoanApplicationInputActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, REQUIRE_READ_CONTACTS_PERMISSION);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);

                    startActivityForResult(intent, SELECT_CONTACTS);
                }
            }
        });


        //车头合照
        mSelectPicOne.setOnClickListener(new View.OnClickListener() {
            // The picker returns the chosen file under "imagePath", and onActivityResult
            // compresses it under the ID_ONE tag.
            @Override
            public void onClick(View view) {
                Intent carfrontselect = new Intent(DriverLoanApplicationInputActivity.this, ImagePickerActivity.class);
                startActivityForResult(carfrontselect, SELECT_PIC_FIRST);
            }
        });

        //车尾合照
        mSelectPicTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent carfrontselect = new Intent(DriverLoanApplicationInputActivity.this, ImagePickerActivity.class);
                startActivityForResult(carfrontselect, SELECT_PIC_SECOND);
            }
        });
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        LogUtil.d(TAG, "onClick");
    }


    /**
     * Validates step two in order: head URL, tail URL, both license photos, plate present and
     * valid, car type, then car length. It then builds the request map and posts it. On success it
     * returns RESULT_OK to the caller and finishes.
     */
    private void doSubmit() {
        if (StringUtil.emptyString(mCarBigHeadUrl)) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请上传车头合照");
            return;
        }

        if (StringUtil.emptyString(mCarBigFootUrl)) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请上传车尾合照");
            return;
        }

        Map<String, String> mDriverPortMpa = getDriverPortImageUrl();
        // The license helper must report both sides before submitting.
        if (mDriverPortMpa == null || mDriverPortMpa.size() < 2) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请同时添加行驶证正反面照片");
            return;
        }


        if (StringUtil.emptyString(mCarNumber.getValue())) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请输入车牌号");
            return;
        } else if (CheckStateUtils.checkState(DriverLoanApplicationInputActivity.this, mCarNumber) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请输入正确的车牌号");
            return;
        }

        if (StringUtil.emptyString(mCarType.getValue())) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请选择车型");
            return;
        }
        if (StringUtil.emptyString(mCarLength.getValue())) {
            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请选择车长");
            return;
        }
        if (!StringUtil.emptyString(mCarNumber.getValue())) {
            if (CheckStateUtils.checkState(DriverLoanApplicationInputActivity.this, mCarNumber) != EditViewState.STATE_CORRECT) {
                ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "请输入正确的车牌号码");
                return;
            }
        }

        // The URL maps are read again here to build the request. A missing entry is sent as an
        // empty string instead of null.
        Map<String, String> imageUrlMap = getDriverPortImageUrl();
        Map<String, String> mIdImageUrlMap = getIdImageUrl();
        Map<String, String> map = new HashMap<>();
        //地址
        map.put("addressProvince", mProvince);
        map.put("addressCity", mCity);
        map.put("addressDistrict", district);
        map.put("addressDetail", mETaddressDetail.getValue());
        //联系人
        map.put("contact", mETname.getValue());
        map.put("contactPhone", mETcontactNum.getValue());
        map.put("relationship", mTVrelationship.getText() + "");
        map.put("managerPhone", mETmanagerNum.getValue());
        //上传图片
        /**需要回传路径*/
        map.put("headstockPhoto", mCarBigHeadUrl);
        map.put("tailstockPhoto", mCarBigFootUrl);
        map.put("photoTransProt", imageUrlMap != null && imageUrlMap.get("photoTransProt") != null ? imageUrlMap.get("photoTransProt") : "");
        map.put("photoAffiliatedProt", imageUrlMap != null && imageUrlMap.get("photoAffiliatedProt") != null ? imageUrlMap.get("photoAffiliatedProt") : "");
        // This flag is always sent as "0" from this form.
        map.put("isCarLoanDriver", "0");

        /*身份证正反面*/
        map.put("frontOfIdCard", mIdImageUrlMap != null && mIdImageUrlMap.get("frontOfIdCard") != null ? mIdImageUrlMap.get("frontOfIdCard") : "");
        map.put("behindOfIdCard", mIdImageUrlMap != null && mIdImageUrlMap.get("behindOfIdCard") != null ? mIdImageUrlMap.get("behindOfIdCard") : "");
        map.put("isCarOwner", mIsOwner);
        // The plate is joined from its two parts: prefix "京" and input "A12345" give "京A12345".
        map.put("carNo", mCarNumberText.getText().toString().trim() + mCarNumber.getValue());
        // The unit is stripped before sending: "4.2米" becomes "4.2", while "其他" passes through
        // unchanged.
        map.put("carLength", mCarLength.getValue().replaceAll("米", "").trim());
        map.put("carType", mModleText);
        HttpUtils.openDriverLoan(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFailure(int code, String message) {
                // Server and network errors show the given message, and the form stays open so the
                // user can retry.
                ToastUtil.showToast(DriverLoanApplicationInputActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(DriverLoanApplicationInputActivity.this, message);
            }
        }, null, map, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both OCR helpers see every result before the local switch and act only on their own
        // request codes.
        mGetImageFromOCR.onActivityResult(requestCode, resultCode, data);
        mGetIdentifyImageFromOCRUtil.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode="
                + resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);

        // This first switch handles the photo, length, model and city results. Contacts are
        // handled by the second switch below.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SELECT_PIC_FIRST:
                    String path_one = data.getStringExtra("imagePath");
                    if (path_one == null) {
                        // A missing path returns early, which also skips the draft save at the end
                        // of this method.
                        return;
                    }
                    goToCompress(ID_ONE, path_one);
                    break;
                case SELECT_PIC_SECOND:
                    String path_two = data.getStringExtra("imagePath");
                    if (path_two == null) {
                        return;
                    }
                    goToCompress(ID_TWO, path_two);
                    break;
                case LENGTH_REQUESTCODE:
                    if (resultCode == RESULT_OK && data != null) {
                        String length = data.getStringExtra("length");
                        // "其他" (other) is kept without a unit, while any number gets "米" appended:
                        // "4.2" becomes "4.2米".
                        if (!TextUtils.equals(length.trim(), "其他")) {
                            length += "米";
                        }
                        mCarLength.saveText(length);
                    }
                    break;
                case MODLE_REQUESTCODE:
                    if (resultCode == RESULT_OK && data != null) {
                        String modle = data.getStringExtra("model");
                        // "其他" is sent as the model code when the picker returns no modelSpell.
                        // The display text in mCarType still shows the picked model.
                        mModleText = "其他";
                        if (!TextUtils.isEmpty(data.getStringExtra("modelSpell"))) {
                            mModleText = data.getStringExtra("modelSpell");
                        }

                        mCarType.saveText(modle);
                    }
                    break;
                case SELECT_SEND_CITY:
                    // Province, city and area are stored separately for submission and also joined
                    // with spaces for display.
                    CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
                    if (filterBean != null) {
                        mProvince = StringUtil.safeString(filterBean.getProvince());
                        mCity = StringUtil.safeString(filterBean.getCity());
                        district = StringUtil.safeString(filterBean.getArea());
                        mTVplace.setText(StringUtil.safeString(filterBean.getProvince()) + " " + StringUtil.safeString(filterBean.getCity()) + " " + StringUtil.safeString(filterBean.getArea()));

                    }
                    break;
                default:
                    break;
            }

        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CONTACTS:
                    if (null != data) {
                        // The permission is checked again here, because the picker can also be
                        // reached when the permission dialog returned no results.
                        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showToast(DriverLoanApplicationInputActivity.this, "没有获取到通讯录权限");
                            return;
                        }
                        Cursor c = null;
                        Uri contactData = data.getData();//联系人Uri；
                        if (contactData != null) {
                            try {
                                c = getContentResolver().query(contactData, null, null,
                                        null, null);
                                // Only the first row of the picked contact is read.
                                if (c != null && c.moveToFirst()) {
                                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                    String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                                    String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                                    String phoneNumber = null;
                                    // HAS_PHONE_NUMBER is "1" when the contact has at least one
                                    // number.
                                    if (hasPhone.equalsIgnoreCase("1")) {
                                        hasPhone = "true";
                                    } else {
                                        hasPhone = "false";
                                    }
                                    if (Boolean.parseBoolean(hasPhone)) {
                                        Cursor phones = null;
                                        try {
                                            phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                                            // Every number of the contact is iterated and each
                                            // overwrites the last, so with several numbers the
                                            // last one returned is used.
                                            while (phones != null && phones.moveToNext()) {
                                                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                            }
                                        } finally {
                                            if (phones != null) {
                                                phones.close();
                                            }
                                        }
                                    }
                                    mETname.saveText(name);
                                    if (!StringUtil.emptyString(phoneNumber)) {
                                        // The number is normalized before the rule check: "+86
                                        // 138-0000-0000" becomes "13800000000". A number that
                                        // still fails the rule clears the contact phone field. A
                                        // contact without a number sets only the name and leaves
                                        // the phone as it was.
                                        if (phoneNumber.contains("+86")) {//解决加号问题
                                            phoneNumber = phoneNumber.replace("+86", "");
                                        }
                                        if (phoneNumber.contains("-")) {//解决-问题
                                            phoneNumber = phoneNumber.replace("-", "");
                                        }
                                        phoneNumber = phoneNumber.replace(" ", "");
                                        Pattern pattern = Pattern.compile(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
                                        Matcher matcher = pattern.matcher(phoneNumber);

                                        boolean rs = matcher.matches();
                                        //判断是否合法
                                        if (rs) {
                                            mETcontactNum.saveText(phoneNumber + "");
                                        } else {
                                            mETcontactNum.saveText("");
                                        }
                                    }


                                }
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                            }
                            // Only a contact with a non-null URI breaks out to the draft save. A
                            // null intent or URI hits the return below and skips saving.
                            break;
                        }

                    }

                    return;
                default:
                    break;
            }

        }

        // The draft is saved after each result that does not return early, so picked values
        // survive even if onStop never runs.
        JSONObject mHasInputData = new JSONObject();
        try {
            mHasInputData.put("addressProvince", mProvince);
            mHasInputData.put("addressCity", mCity);
            mHasInputData.put("addressDistrict", district);
            mHasInputData.put("addressDetail", mETaddressDetail.getValue());
            mHasInputData.put("contact", mETname.getValue());
            mHasInputData.put("contactPhone", mETcontactNum.getValue());
            mHasInputData.put("relationship", mTVrelationship.getText() + "");
            mHasInputData.put("managerPhone", mETmanagerNum.getValue());
            mHasInputData.put("headstockPhoto", mCarHeadPath);
            mHasInputData.put("headstockPhotoUrl", mCarBigHeadUrl);
            mHasInputData.put("tailstockPhoto", mCarFootPath);
            mHasInputData.put("tailstockPhotoUrl", mCarBigFootUrl);
            SystemContext.getInstance().saveDriverCacheDate(mHasInputData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a bottom dialog offering five relationships: spouse, parents, children, paternal
     * grandparents and maternal grandparents. Each option dismisses the dialog and writes its text
     * into mTVrelationship, while cancel only dismisses.
     */
    private void showDateStyleSelector() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);

        View view = View.inflate(this, R.layout.activity_relationship_select, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        view.findViewById(R.id.peiou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                mTVrelationship.setText("配偶");
            }
        });

        view.findViewById(R.id.fumu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                mTVrelationship.setText("父母");
            }
        });

        view.findViewById(R.id.zinv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                mTVrelationship.setText("子女");
            }
        });

        view.findViewById(R.id.zufumu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                mTVrelationship.setText("祖父母");
            }
        });

        view.findViewById(R.id.waizufumu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                mTVrelationship.setText("外祖父母");
            }
        });

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * The progress indicator shown here is stopped in onFailure or in the upload callbacks. The
     * name tag comes back in onSuccess to route the compressed file.
     */
    private void goToCompress(String name, String path) {
        showProgress();
        ImageCompressUtil.compressImage(this, path,
                FileHandler.getInstance().getRandomImagePath(), this, name, 1200, 1200, 90);
    }

    /**
     * Stores the compressed path for the tagged photo and starts its upload. The progress
     * indicator stays visible until the upload finishes.
     */
    @Override
    public void onSuccess(String name, String path) {
        switch (name) {
            case ID_ONE:
                mCarHeadPath = path;
                upLoad(ID_ONE, path);
                break;

            case ID_TWO:
                mCarFootPath = path;
                upLoad(ID_TWO, path);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(this, message);
        stopProgress();

    }

    /**
     * 车辆照片上传
     *
     * @param type 图片类型
     * @param path 本地图片路径
     */
    public void upLoad(final String type, final String path) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        files.put("fileNameKey1", path);
        ImageUploadUtils.getInstance().driverLoanUpload(new ImageCallbackListener() {
            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onSuccess() {
                stopProgress();
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content != null) {
                        if (ID_ONE.equals(type)) {
                            if (content.size() > 0) {
                                mCarBigHeadUrl = content.get(0).getBigImgRtnPath();
                            }
                            mCarHeadPath = path;
                            mSelectPicOne.setBackground(path);
                            mFLCarFront.setVisibility(View.GONE);
                        }
                        if (ID_TWO.equals(type)) {
                            if (content.size() > 0) {
                                mCarBigFootUrl = content.get(0).getBigImgRtnPath();
                            }
                            mSelectPicTwo.setBackground(path);
                            mCarFootPath = path;
                            mFLcarBack.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                stopProgress();
                Toast.makeText(DriverLoanApplicationInputActivity.this,
                        message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String message) {
                stopProgress();
                Toast.makeText(DriverLoanApplicationInputActivity.this,
                        message, Toast.LENGTH_SHORT).show();
            }
        }, this, params, files);

    }

    /**
     * The back key moves from step two to step one, and from step one it closes the page,
     * mirroring closePage. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentStep == 1) {
                super.closePage();
            } else {
                mLLedit.setVisibility(View.VISIBLE);
                mLLupload.setVisibility(View.GONE);
                findViewById(R.id.line2).setBackgroundColor(getResources().getColor(R.color.text_new_gray));
                mIVsepOne.setImageResource(R.mipmap.icon_driverloan_apply_one);
                mIVsepTwo.setImageResource(R.mipmap.icon_driverloan_one_1);
                mTVupload.setTextColor(Color.parseColor("#8191A1"));
                mCurrentStep--;
                mButtonCommit.setText("下一步");
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Any denied result blocks the picker. When the system will not show a rationale, a toast asks
     * the user to enable contacts access manually. An empty grantResults leaves isPermissionOk
     * true, so the picker opens, and onActivityResult then re-checks the permission before reading
     * the contact.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isPermissionOk = true;
        switch (requestCode) {
            case REQUIRE_READ_CONTACTS_PERMISSION:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isPermissionOk = false;
                            if (i < permissions.length) {
                                String permission = permissions[i];
                                if (!StringUtil.emptyString(permission)) {
                                    boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                                    if (!hasDeny) {
                                        //选择了不再提示，即禁止，再次询问，需提示用户打开权限提醒
                                        ToastUtil.showToast(this, "请手动打开通讯录权限");
                                    }
                                }
                            }
                        }
                    }
                }
                if (isPermissionOk) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);

                    startActivityForResult(intent, SELECT_CONTACTS);
                }
                break;
            default:
                break;

        }
    }


    // 行驶证照片
    private Map<String, String> getDriverPortImageUrl() {
        return mGetImageFromOCR.getNewImageUrl();
    }

    //身份证照片
    private Map<String, String> getIdImageUrl() {
        return mGetIdentifyImageFromOCRUtil.getNewImageUrl();
    }

    //身份证
    private SelectPictureView mSelectPicIdFront;
    private SelectPictureView mSelectPicIdBack;


}
