/*
 * Lets a driver add or edit the vehicle record: the plate number (typed through a popup keyboard),
 * model and length (picked from a popup), an owner flag, and two driving-licence photos. Tapping
 * an empty photo slot opens ImagePickerActivity. onActivityResult then passes the picked path
 * through doImageCompress and goToCompress, and ImageCompressUtil reports back through
 * onSuccess/onFailure. The left photo is then uploaded and recognised by OCR, which fills the
 * plate number and mCommitFrontImg; the right photo goes through upLoad, which fills
 * mCommitBackImg. mFiles holds the local compressed paths, while mCommitFrontImg/mCommitBackImg
 * hold the server paths that are submitted. Saving runs checkData, then getData, which posts the
 * record, refreshes the user details and moves to the next screen.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.OcrDriverFrontBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.AppConfig;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.CallBaiduOcrUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.ChooseCayTypePopupWindow;
import com.evnerex.views.KeyBoardPopupWindow;
import com.evnerex.views.SelectPictureView;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCarActivity extends BaseActivity implements View.OnClickListener, SelectPictureView.OnClickCallbackListener, ImageCompressUtil.ImageCompressCallbackListener {

    private static final String TAG = "MyCarActivity";
    /**
     * Intent extra key read in getUserResult; the value "y" sends the user to MainTabFragment
     * after a save without checking whether a bank account is open.
     */
    public static final String TYPE_FLAG = "pageFlag";
    /**
     * 第一张图片
     */
    private static final int FIRST_CODE = 0;
    /**
     * 第二张图片的请求码
     */
    private static final int SECOND_CODE = 3;

    /**
     * Key for the right-hand licence photo, used both in mFiles and as the fileName carried
     * through compression, so that onSuccess can route the result to upLoad.
     */
    private static final String PHOTO_ID_REVERSE = "photoAffiliatedProt";

    /**
     * Key for the left-hand licence photo; a compressed image under this key goes through OCR
     * upload rather than upLoad.
     */
    private static final String PHOTO_TRANSPROT = "photoTransProt";

    /**
     * Request code for ShowImageActivity opened on the left photo; RESULT_OK from it means the
     * user removed the photo.
     */
    private static final int SHOW_IMAGE_FIRST_CODE = 10;

    /**
     * Same as SHOW_IMAGE_FIRST_CODE, but for the right photo.
     */
    private static final int SHOW_IMAGE_SECOND_CODE = 11;

    /**
     * Local compressed file path per photo key. An entry is added in onSuccess before any upload
     * finishes and removed when the photo is deleted, so its size counts compressed images, not
     * uploaded ones.
     */
    private Map<String, String> mFiles = new HashMap<String, String>();

    /**我的车item**/
    private TextView mCarItem;

    /**车辆长度**/
    private String mCommitLength;

    /**上传行驶证左边照片**/
    private String mCommitFrontImg;

    /**上传行驶证右边照片**/
    private String mCommitBackImg;

    /**上传车型**/
    private String mCommitType;

    /**上传车牌**/
    private TextView mCarNumberText;

    private Button mSaveCarInfo;

    private SelectPictureView mIdCarFrontImg;

    private SelectPictureView mIdCarReverseImg;

    /**
     * Titles array handed to ShowImageActivity with each image it displays.
     */
    private String[] mTitles;

    private RadioGroup mRgIsOwner;
    /**
     * "Y" or "N", sent as isOwner; the radio listener rewrites it on every selection change.
     */
    private String mIsOwner = "Y";
    private RelativeLayout mRLleft;
    /**行驶证右边照片占位**/
    private RelativeLayout mRLright;
    /**
     * Its callback stores the chosen length and model into mCommitLength and mCommitType.
     */
    ChooseCayTypePopupWindow chooseCayTypePopupWindow;
    /**
     * Radio id matching the stored owner flag of an existing car, applied in initData.
     */
    private int mOldCheckedId;
    private KeyBoardPopupWindow mKeyBoardPopupWindow;
    private DialogManager mDialogManager;
    /**
     * Set from openBankFlag in getUserResult; false sends the user to WalletOpenActivity.
     */
    private boolean mIsOpenAccount;

    /**
     * First car in the cached user details, or null when there is none; onImageSet uses it to fall
     * back to the stored original photo URLs.
     */
    private UserDetailsBean.CarsContent mCarInfo;


    private TextView mTVtitle;

    /**
     * True when the cached carsAuthFlag is "Y"; it lets checkData accept a save without two newly
     * picked photos.
     */
    private boolean mIsChangeCar;
    /**
     * Empty for a new car; for an existing car it holds the stored id and is sent as carId.
     */
    private String carId = "";
    /**
     * Extra "refresh"; "y" selects the authorisation title and skips preloading the stored photos,
     * so both must be picked again.
     */
    private String mRefresh;
    private static final String FAILE_LOAD = "图片加载失败";
    private InputMethodManager mSystemService;
    /**
     * Extra "carType"; "modify" switches the success toast to the modify message.
     */
    private String mCarType;
    /**
     * Extra "isAccount"; "IsAccount" makes a successful save open WalletOpenActivity instead of
     * refreshing user details.
     */
    private String mIsAccount;
    /**
     * Extra "isShowTop"; "n" skips the user-details refresh after a save.
     */
    private String mIsShowTop;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_improve_car_info;
    }

    @Override
    protected void initView() {
        mTVtitle = (TextView) findViewById(R.id.titles);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#358DFB"), false);
        mSystemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mCarItem = (TextView) findViewById(R.id.et_car_item);
        mSaveCarInfo = (Button) findViewById(R.id.btn_car_info_save);
        mCarNumberText = (TextView) findViewById(R.id.tv_car_number);
        mIdCarFrontImg = (SelectPictureView) findViewById(R.id.car_info_first_pic);
        // The view's size is known only after layout, so scaling waits for the first global
        // layout. The listener removes itself first so the scaling runs once.
        mIdCarFrontImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIdCarFrontImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppUtil.scaleDrawing(mIdCarFrontImg);
            }
        });
        mIdCarFrontImg.setOnClickCallbackListener(this);
        mIdCarReverseImg = (SelectPictureView) findViewById(R.id.car_info_second_pic);
        mIdCarReverseImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIdCarReverseImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppUtil.scaleDrawing(mIdCarReverseImg);
            }
        });
        mIdCarReverseImg.setOnClickCallbackListener(this);
        mTitles = getResources().getStringArray(R.array.car_details_titles);
        mRgIsOwner = (RadioGroup) findViewById(R.id.rg_isDriver);
        // Any selection other than rb_isDriver yields "N", so mIsOwner is always "Y" or "N".
        mRgIsOwner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mIsOwner = "N";
                if (checkedId == R.id.rb_isDriver) {
                    mIsOwner = "Y";
                }
            }
        });
        // Non-owner is the default selection; initData may override it for an existing car.
        mRgIsOwner.check(R.id.rb_nonDriver);
        mRLleft = (RelativeLayout) findViewById(R.id.frame_left);
        mRLright = (RelativeLayout) findViewById(R.id.frame_right);
        chooseCayTypePopupWindow = new ChooseCayTypePopupWindow(this, mCarItem, new ChooseCayTypePopupWindow.OnCarItemChooseLister() {
            @Override
            public void onCarChoosed(String mCarLength, String mCarType) {
                //保存所选车长和车型用于提交数据
                MyCarActivity.this.mCommitLength = mCarLength;
                MyCarActivity.this.mCommitType = mCarType;
            }
        });
        findViewById(R.id.back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return true;
    }

    @Override
    public void initListener() {
        super.initListener();
        mCarItem.setOnClickListener(this);
        mSaveCarInfo.setOnClickListener(this);
        // The popup keyboard writes the plate directly into mCarNumberText.
        mKeyBoardPopupWindow = new KeyBoardPopupWindow(this, mCarNumberText);
        mCarNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_PROVINCE_FILTER);
                // getCurrentFocus() can return null. The resulting exception is caught and logged,
                // so the keyboard popup still opens.
                try {
                    mSystemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    LogUtil.e(TAG, "hideSoftInputFromWindow: message=" + e);
                }
                mKeyBoardPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Extras are optional; missing values stay null, and TextUtils.equals treats null as
        // matching nothing, so the default branches apply.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsAccount = bundle.getString("isAccount");
            mCarType = bundle.getString("carType");
        }
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            List<UserDetailsBean.CarsContent> cars = userDetailsBean.getCars();
            mRefresh = getIntent().getStringExtra("refresh");
            // Verified-car branch: prefills the form from the first stored car; otherwise the
            // screen starts empty under the authorisation title.
            if (TextUtils.equals(userDetailsBean.getCarsAuthFlag(), "Y")) {
                mIsChangeCar = true;
                mTVtitle.setText(getString(TextUtils.equals(mRefresh, "y") ? R.string.author_car_title : R.string.change_car_title));
                // Returning here or below also skips reading isShowTop, so mIsShowTop stays null
                // and a successful save refreshes user details.
                if (cars == null || cars.size() == 0) {
                    return;
                }
                mCarInfo = cars.get(0);
                if (mCarInfo == null) {
                    return;
                }
                carId = mCarInfo.getCarId();
                mCarNumberText.setText(mCarInfo.getCarNo());
                mCommitType = mCarInfo.getCarModelForDisplay();
                if (mCommitType == null) {
                    mCommitType = "";
                }
                // verifyCarlength keeps a length only if it appears in R.array.carLength and
                // otherwise yields "其他". For example, a listed "4.2" is labelled "type/4.2米",
                // while an unlisted value is labelled "type/其他" with no unit.
                String mTempLength = verifyCarlength(this, mCarInfo.getCarLength());
                // mCommitLength keeps the unitless value; getData strips "米" again before sending.
                mCommitLength = mTempLength;
                if (!"其他".equals(mTempLength)) {
                    mTempLength = mTempLength + "米";
                }
                mCarItem.setText(mCommitType + "/" + mTempLength);
                mOldCheckedId = R.id.rb_nonDriver;
                if (TextUtils.equals("Y", mCarInfo.getIsOwner())) {
                    mOldCheckedId = R.id.rb_isDriver;
                } else {
                    mOldCheckedId = R.id.rb_nonDriver;
                }
                mRgIsOwner.check(mOldCheckedId);
                // Outside refresh mode, the stored server photo paths become the commit paths, so
                // a save can succeed without new photos. The images load asynchronously, and each
                // placeholder is hidden only after its image loads.
                if (!TextUtils.equals(mRefresh, "y")) {
                    mCommitFrontImg = mCarInfo.getPhotoTransProt();
                    if (!StringUtil.emptyString(mCommitFrontImg)) {
                        HttpUtils.loadImage(mCommitFrontImg, new ImageLoadCallbackListener() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                mIdCarFrontImg.setBackground(bitmap);
                                mRLleft.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.showToast(MyCarActivity.this, FAILE_LOAD);
                            }
                        });
                    }
                    mCommitBackImg = mCarInfo.getPhotoAffiliatedProt();
                    if (!StringUtil.emptyString(mCommitBackImg)) {
                        HttpUtils.loadImage(mCommitBackImg, new ImageLoadCallbackListener() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                mIdCarReverseImg.setBackground(bitmap);
                                mRLright.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.showToast(MyCarActivity.this, FAILE_LOAD);
                            }
                        });
                    }
                }
            } else {
                // No verified car: mCarInfo stays null and carId stays empty, so the save creates
                // a new record.
                mTVtitle.setText(getString(R.string.author_car_title));
                mOldCheckedId = R.id.rb_nonDriver;
            }
            mIsShowTop = getIntent().getStringExtra("isShowTop");
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_REAL_CAR;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void checkData() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_SAVE);
        // A verified car, or at least two compressed photos in mFiles, passes to the field checks.
        // Otherwise the toast names the first missing photo, left before right; for example, with
        // only the right photo picked it asks for the left one.
        if (mIsChangeCar || mFiles.size() >= 2) {
            // Model is checked before length; getData runs only when both are non-empty.
            if (TextUtils.isEmpty(mCommitType)) {
                ToastUtil.showToast(MyCarActivity.this, "请选择车型");
            } else if (TextUtils.isEmpty(mCommitLength)) {
                ToastUtil.showToast(MyCarActivity.this, "请选择车长");
            } else {
                getData();
            }
        } else {
            String tip = "请上传照片信息";
            if (StringUtil.emptyString(mFiles.get(PHOTO_TRANSPROT))) {
                tip = "请上传行驶证左边照片";
            } else if (StringUtil.emptyString(mFiles.get(PHOTO_ID_REVERSE))) {
                tip = "请上传行驶证右边照片";
            }
            ToastUtil.showToast(MyCarActivity.this, tip);
        }
    }

    private void getData() {
        // These are server paths set by OCR, by upLoad or by the initData prefill. A photo that
        // was compressed but whose upload failed still blocks the save here.
        if (TextUtils.isEmpty(mCommitFrontImg)) {
            ToastUtil.showToast(MyCarActivity.this, "请上传行驶证左边照片");
        } else if (TextUtils.isEmpty(mCommitBackImg)) {
            ToastUtil.showToast(MyCarActivity.this, "请上传行驶证右边照片");
        } else {
            String mFinalCommitType = "";
            // Reverse lookup from the displayed model name to its key. Each object in the config
            // array maps key to name, and a key is taken when its name equals mCommitType; for
            // example, {"01":"平板"} with mCommitType "平板" gives "01". A later match overwrites an
            // earlier one, and an exception ends the search while keeping any key already found.
            JSONArray jsonArray =  GlobalConfigUtil.getInstance().getJSONArray("carTypeInfoNew");
            if (jsonArray != null) {
                try{
                    for (int i = 0 ; i < jsonArray.length(); i ++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            Iterator<String> keys = jsonObject.keys();
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (mCommitType.equals(jsonObject.getString(key))) {
                                        mFinalCommitType = key;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("Exception", "initCarModelData: e=" + e.getMessage());
                }
            }
            // When the config has no match, AppConfig.VALUE_CAR_TYPE is searched the same way,
            // again with the last match winning.
            if (TextUtils.isEmpty(mFinalCommitType)) {
                for (String car : AppConfig.VALUE_CAR_TYPE.keySet()) {
                    String value = AppConfig.VALUE_CAR_TYPE.get(car);
                    if (mCommitType.equals(value)) {
                        mFinalCommitType = car;
                    }
                }
            }
            // A model name with no key in either source stops the save here with a toast.
            if (TextUtils.isEmpty(mFinalCommitType)) {
                ToastUtil.showToast(this, "获取车型错误");
                return;
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("carId", carId);
            map.put("carModel", mFinalCommitType);
            map.put("carLoad", "");
            map.put("carNo", mCarNumberText.getText().toString().trim());
            map.put("carAge", "");
            // Strips the unit, for example "4.2米" becomes "4.2"; "其他" is sent as is.
            map.put("carLength", mCommitLength.replaceAll("米",""));
            map.put("isOwner", mIsOwner);
            map.put("photoTransProt", mCommitFrontImg);
            map.put("photoAffiliatedProt", mCommitBackImg);
            // On success the next screen depends on the extras. "IsAccount" opens the wallet
            // screen; any isShowTop other than "n" enables pull-refresh and starts getUserDetails.
            // finish() runs right after, so that request's callback arrives once this screen is
            // finishing.
            HttpUtils.realCarUpload(MyCarActivity.this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    String msg = getResources().getString(R.string.add_success);
                    if (TextUtils.equals(mCarType,"modify")) {
                        msg = getResources().getString(R.string.car_modify_success);
                    }
                    ToastUtil.showToast(MyCarActivity.this, msg);
                    if (TextUtils.equals(mIsAccount, "IsAccount")) {
                        startActivity(new Intent(MyCarActivity.this, WalletOpenActivity.class));
                    } else if (!TextUtils.equals(mIsShowTop, "n")) {
                        SystemContext.getInstance().setMainTabPullEnabled(true);
                        SystemContext.getInstance().setWaybillPullEnabled(true);
                        getUserDetails();
                    }
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showToast(MyCarActivity.this, message);
                }

                @Override
                public void onNetworkError(String message) {
                    ToastUtil.showToast(MyCarActivity.this, message);
                }
            }, null, map, true, false);
        }
    }

    private void getUserDetails() {
        LogUtil.d(TAG, "getUserDetails");
        HttpUtils.getUserDetails(MyCarActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                getUserResult();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(MyCarActivity.this, message);
                // Code 1 is handled as a lost session: the token is cleared, every activity is
                // closed and the login screen is opened.
                if (code == 1) {
                    SystemContext.getInstance().setToken(null);
                    //关闭所有的activity
                    AppManager.getInstance().finishAllActivity();
                    startActivity(new Intent(MyCarActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                ToastUtil.showToast(MyCarActivity.this, message);
            }
        }, null, null, true, false);
    }

    private void getUserResult() {
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.e("showTipsDialog", "userDetailsBean  " + userDetailsBean.toString());
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();

            /**是否开通银行卡**/
            String openAccountFlag = userDetailsBean.getOpenBankFlag();

            boolean mIsRealAuth;
            // Auth flags count only when exactly "Y". The two photo flags below are true unless
            // exactly "N", so a null photo flag counts as true.
            if (!StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y")) {
                mIsRealAuth = true;
            } else {
                mIsRealAuth = false;
            }

            boolean mIsCarsAuth;
            if (!StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y")) {
                mIsCarsAuth = true;
            } else {
                mIsCarsAuth = false;
            }

            boolean mIsIdNoModifyPhoto;
            if (!TextUtils.equals(idNoModifyPhoto, "N")) {
                mIsIdNoModifyPhoto = true;
            } else {
                mIsIdNoModifyPhoto = false;
            }

            boolean mIsCarModifyPhoto;
            if (!TextUtils.equals(carModifyPhoto, "N")) {
                mIsCarModifyPhoto = true;
            } else {
                mIsCarModifyPhoto = false;
            }


            SystemContext.getInstance().setRealAuthFlag(mIsRealAuth);
            SystemContext.getInstance().setCarAuthFlag(mIsCarsAuth);
            SystemContext.getInstance().setRealAuthPhotoFlag(mIsIdNoModifyPhoto);
            SystemContext.getInstance().setCarAuthPhotoFlag(mIsCarModifyPhoto);

            // Full authentication requires all four flags; for example, a verified identity and
            // car with carModifyPhoto "N" still yields false.
            if (mIsRealAuth && mIsCarsAuth && mIsIdNoModifyPhoto && mIsCarModifyPhoto) {
                SystemContext.getInstance().setSuccessAuth(true);
            } else {
                SystemContext.getInstance().setSuccessAuth(false);
            }

            /**是否开通银行卡**/
            if (!StringUtil.emptyString(openAccountFlag) && openAccountFlag.equals("Y")) {
                mIsOpenAccount = true;
            } else {
                mIsOpenAccount = false;
            }


            // TYPE_FLAG "y" always goes to the main tab. Otherwise a user without a bank account
            // is sent to the wallet screen with their mobile number, and everyone else to the main
            // tab.
            if (TextUtils.equals(getIntent().getStringExtra(TYPE_FLAG), "y")) {
                Intent intent = new Intent(this, MainTabFragment.class);
                intent.putExtra("pageType", MyCarActivity.class.getSimpleName());
                intent.putExtra("type", "");
                startActivity(intent);
            } else {
                if (!mIsOpenAccount) {
                    Intent mIntent = new Intent(this, WalletOpenActivity.class);
                    mIntent.putExtra("mobile", SystemContext.getInstance().getMobile());
                    startActivity(mIntent);

                } else {
                    Intent intent = new Intent(this, MainTabFragment.class);
                    intent.putExtra("pageType", MyCarActivity.class.getSimpleName());
                    intent.putExtra("type", "");
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_car_item:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CAR_LENGTH_FILTER);
                chooseCayTypePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.btn_car_info_save:
                checkData();
                break;
        }
    }

    private void doImageCompress(String fileNmae, Intent data) {
        LogUtil.d(TAG, "doImageCompress");
        if (!StringUtil.emptyString(fileNmae)) {
            String path;
            // The picker result carries the path in "imagePath"; without an intent the path saved
            // in SystemContext is used.
            if (data == null) {
                path = SystemContext.getInstance().getImagePath();
            } else {
                path = data.getStringExtra("imagePath");
            }
            // The shared path is cleared after reading so a later call cannot pick up the same
            // file again.
            SystemContext.getInstance().setImagePath("");
            LogUtil.d(TAG, "doImageCompress: path=" + path);
            if (!StringUtil.emptyString(path)) {
                File file = new File(path);
                // A missing or empty path ends the spinner shown by onActivityResult instead of
                // compressing.
                if (file.exists()) {
                    goToCompress(fileNmae, path);
                    return;
                }
            }
            stopProgress();
        }
    }

    private void goToCompress(String fileName, String path) {
        showProgress();
        // Compresses to a fresh random path with bounds 1200 by 1200 and quality 90. fileName
        // travels with the request, so onSuccess/onFailure know which slot the image belongs to.
        ImageCompressUtil.compressImage(this, path, FileHandler.getInstance()
                .getRandomImagePath(), this, fileName, 1200, 1200, 90);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: resultCode=" + resultCode
                + ";requestCode=" + requestCode);
        switch (requestCode) {
            // 程序的第一张图片
            case FIRST_CODE: {
                // A cancelled pick or an empty result leaves the slot unchanged and shows no
                // spinner.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        showProgress();
                        doImageCompress(PHOTO_TRANSPROT, data);
                    }
                }
                break;
            }
            case SECOND_CODE: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        showProgress();
                        doImageCompress(PHOTO_ID_REVERSE, data);
                    }
                }
                break;
            }
            // Deleting the left photo restores the placeholder and clears both its local and
            // server paths, so checkData and getData will ask for it again.
            case SHOW_IMAGE_FIRST_CODE: {
                if (resultCode == RESULT_OK) {
                    mIdCarFrontImg.deleteBackground();
                    mRLleft.setVisibility(View.VISIBLE);
                    mFiles.remove(PHOTO_TRANSPROT);
                    mCommitFrontImg = "";
                }
                break;
            }
            // Same reset for the right photo.
            case SHOW_IMAGE_SECOND_CODE: {
                if (resultCode == RESULT_OK) {
                    mIdCarReverseImg.deleteBackground();
                    mRLright.setVisibility(View.VISIBLE);
                    mFiles.remove(PHOTO_ID_REVERSE);
                    mCommitBackImg = "";
                }
                break;
            }
        }
    }

    private void getFirstDrivingNum(OcrDriverFrontBean.ContentBean contentBean, String mLocalUrl, String mParamsUrl) {
        // Plate text recognised from the licence front, compared below with whatever the user
        // already typed.
        final String scanPlateNumber = contentBean.get号牌号码().getWords();
        final String inputPlateNumber = StringUtil.safeTrimString(mCarNumberText.getText().toString());
        // The plate must match the configured "carNoCheckReg" or the built-in pattern: one
        // province character, one letter, then five or six letters or digits. For example, a
        // province character followed by "B12345" passes, while a province character followed by
        // six digits fails.
        if (!StringUtil.emptyString(scanPlateNumber) && scanPlateNumber.length() >= 1 && scanPlateNumber.matches(GlobalConfigUtil.getInstance().getString("carNoCheckReg", "^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|川|贵|云|渝|藏|陕|甘|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5,6}$"))) {
            // Empty input takes the scanned plate. A different input opens a dialog letting the
            // user keep their own plate or take the scanned one; an identical input needs nothing.
            if (StringUtil.emptyString(inputPlateNumber)) {
                mCarNumberText.setText(scanPlateNumber);
            } else {
                if (!inputPlateNumber.equals(scanPlateNumber)) {
                    mDialogManager = getDialog(0, "", getString(R.string.ocr_scan_plate_string), getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialogManager != null) {
                                mDialogManager.dismiss();
                            }
                            mCarNumberText.setText(inputPlateNumber);
                        }
                    }, getString(R.string.ocr_recognition_confirm_string),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mDialogManager != null) {
                                        mDialogManager.dismiss();
                                    }
                                    mCarNumberText.setText(scanPlateNumber);
                                }
                            }, false);
                    mDialogManager.setCanceledOnTouchOutside(true);
                    mDialogManager.show();
                }
            }
            // The photo is accepted, and its server path stored, only when the scanned plate is
            // valid, whatever the dialog choice. On an invalid plate mCommitFrontImg keeps its
            // previous value even though mFiles already holds the new local file.
            mIdCarFrontImg.setBackground(mLocalUrl);
            mRLleft.setVisibility(View.GONE);
            mCommitFrontImg = mParamsUrl;
        } else {
            ToastUtil.showToast(this, "车牌号扫描有误，请修改或重新扫描!");
        }
    }

    @Override
    public void onImageSet(View v) {
        // Opens the viewer for a slot that already holds a photo. The newly compressed local file
        // is preferred, with the stored car's original photo URL as the fallback. The request code
        // tells onActivityResult which slot to clear if the user deletes it.
        String imgPath = null;
        int imageCode = SHOW_IMAGE_FIRST_CODE;
        int type = 0;
        ArrayList<String> images = new ArrayList<>();
        Intent intent = new Intent(this, ShowImageActivity.class);
        switch (v.getId()) {
            case R.id.car_info_first_pic:
                imageCode = SHOW_IMAGE_FIRST_CODE;
                type = 0;
                imgPath = mFiles.get(PHOTO_TRANSPROT);
                if (imgPath == null && mCarInfo != null) {
                    imgPath = mCarInfo.getPhotoTransProtOrigin();
                }
                break;
            case R.id.car_info_second_pic:
                imageCode = SHOW_IMAGE_SECOND_CODE;
                type = 1;
                imgPath = mFiles.get(PHOTO_ID_REVERSE);
                if (imgPath == null && mCarInfo != null) {
                    imgPath = mCarInfo.getPhotoAffiliatedProtOrigin();
                }
                break;
        }

        // When neither a local file nor a stored car exists, a null entry is placed in the list.
        images.add(imgPath);
        intent.putExtra("flag", type);
        intent.putExtra("edit", true);
        intent.putExtra("titles", mTitles);
        intent.putStringArrayListExtra("images", images);
        startActivityForResult(intent, imageCode);
    }

    @Override
    public void onImageUnset(View v) {
        LogUtil.d(TAG, "onImageUnset");
        Intent intent = null;
        // An empty slot opens the picker; the request code decides which photo key the result is
        // compressed under.
        switch (v.getId()) {
            // 第一张图片
            case R.id.car_info_first_pic:
                intent = new Intent(this, ImagePickerActivity.class);

                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_LEFT);
                startActivityForResult(intent, FIRST_CODE);
                break;
            case R.id.car_info_second_pic:
                intent = new Intent(this, ImagePickerActivity.class);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_RIGHT);
                startActivityForResult(intent, SECOND_CODE);
                break;
        }
    }

    @Override
    public void onSuccess(final String fileName, final String path) {
        // Compression callback. The local path is recorded first, so checkData's photo count rises
        // even if the later upload or OCR fails.
        mFiles.put(fileName, path);
        switch (fileName) {
            case PHOTO_TRANSPROT:
                // The left photo is uploaded and recognised in one call. onOk supplies the local
                // path for preview and the server path that becomes mCommitFrontImg.
                CallBaiduOcrUtil.getInstance().uploadAndIdentify(this, path, CallBaiduOcrUtil.TYPE_DRIVING_LICENSE, new CallBaiduOcrUtil.onLoadAndRecogListener() {
                    @Override
                    public void onOk(final String mLocalUrl, final String mParamsUrl) {
                        stopProgress();
                        OcrDriverFrontBean ocrDriverFrontBean = GlobalEntities.getInstance().getOcrDriverFrontBean();
                        OcrDriverFrontBean.ContentBean contentBean = ocrDriverFrontBean.getContent();
                        if (contentBean != null) {
                            //获取行驶证正面信息
                            getFirstDrivingNum(contentBean, mLocalUrl, mParamsUrl);
                        }
                    }

                    @Override
                    public void onNo(String msg) {
                        stopProgress();
                        ToastUtil.showToast(MyCarActivity.this, msg);
                    }
                });
                break;
            case PHOTO_ID_REVERSE:
                // The right photo is previewed at once from the local file, while mCommitBackImg
                // is set only when upLoad succeeds.
                showProgress();
                upLoad(fileName, path);
                mIdCarReverseImg.setBackground(path);
                mRLright.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String fileName) {
        // Compression failed, so no path is recorded and the spinner is closed.
        ToastUtil.showToast(this, "图片选择失败");
        stopProgress();
    }

    /**
     * Returns carLength unchanged when it equals an entry of R.array.carLength, otherwise "其他"; a
     * null or empty input also yields "其他".
     */
    private String verifyCarlength(Context context, String carLength){
        String[] carLengths = context.getResources().getStringArray(R.array.carLength);
        if(carLengths != null && carLengths.length > 0)
        {
            for (int j = 0; j < carLengths.length; j++) {
                if (TextUtils.equals(carLength,carLengths[j])){
                    if (TextUtils.equals(carLength,"其他")) {
                        carLength = "其他";
                    }
                    return carLength;
                }
            }
        }
        carLength = "其他";

        return carLength;
    }

    public void upLoad(final String fileNameKey, final String filePath){
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        // The upload sends one file under the form key "fileNameKey1". The response is read from
        // the shared PhotoBean, and the first item's big-image path becomes the commit path for
        // the slot named by fileNameKey.
        files.put("fileNameKey1", filePath);
        ImageUploadUtils.getInstance().driverLoanUpload(new ImageCallbackListener() {
            @Override
            public void onSuccess() {
                stopProgress();
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content != null) {
                        if (PHOTO_TRANSPROT.equals(fileNameKey)) {
                            // An empty response list keeps the previous commit path and shows an
                            // upload-failure toast.
                            if (content.size() > 0) {
                                mIdCarFrontImg.setBackground(filePath);
                                mRLleft.setVisibility(View.GONE);
                                mCommitFrontImg = content.get(0).getBigImgRtnPath();
                            } else {
                                ToastUtil.showToast(MyCarActivity.this, "上传图片失败");
                            }
                        }
                        if (PHOTO_ID_REVERSE.equals(fileNameKey)) {
                            if (content.size() > 0) {
                                mIdCarReverseImg.setBackground(filePath);
                                mRLright.setVisibility(View.GONE);
                                mCommitBackImg = content.get(0).getBigImgRtnPath();
                            } else {
                                ToastUtil.showToast(MyCarActivity.this, "上传图片失败");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Upload failure closes the spinner but leaves the local preview and the mFiles
                // entry set by onSuccess.
                stopProgress();
                Toast.makeText(MyCarActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onNetworkError(String message) {
                stopProgress();
                Toast.makeText(MyCarActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }, this, params, files);
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
