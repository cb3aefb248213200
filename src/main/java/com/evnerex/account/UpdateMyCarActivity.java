/*
 * Lets a driver edit the first car saved on their account: the plate number, model and length,
 * whether they own the car, and the left and right photos of the vehicle licence. initData fills
 * the form from the cached user details and loads the stored photo URLs. Pickers, popups and the
 * radio group then update the fields that saving reads. A chosen photo goes through the picker
 * result and compression. The left photo then goes through OCR and the right photo through a plain
 * upload, and each ends by storing the server-side URL to submit. Saving runs checkData and then
 * getData, which maps the shown model name to a model id, sends realCarUpload and closes the
 * screen on success.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evnerex.utils.CallBaiduOcrUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.ChooseCayTypePopupWindow;
import com.evnerex.views.KeyBoardPopupWindow;
import com.evnerex.views.MyTitleView;
import com.evnerex.views.SelectPictureView;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for the model field and the save button, as the tap callback of both
 * picture views, and as the compression callback. The photo key passed into compression comes back
 * in onSuccess or onFailure, which tells the activity which photo finished.
 */
public class UpdateMyCarActivity extends BaseActivity implements View.OnClickListener, SelectPictureView.OnClickCallbackListener, ImageCompressUtil.ImageCompressCallbackListener {
    /**
     * 左侧正面文件KEY
     */
    private static final String PHOTO_TRANSPROT = "photoTransProt";

    /**
     * 右侧反面文件KEY
     */
    private static final String PHOTO_ID_REVERSE = "photoAffiliatedProt";

    private static final String TAG  = "MyCarActivity";
    public static final String TYPE_FLAG = "pageFlag";

    /**
     * 图片加载失败
     */
    private static final String FAILE_LOAD = "图片加载失败";
    private RelativeLayout mRLleft;
    private RelativeLayout mRLright;
    private MyTitleView mTitle;


    private InputMethodManager mSystemService;

    private boolean mIsOpenAccount;

    private String mShowType;

    private String mIsAccount;

    /**
     * 车辆类型
     */
    private String mCarType;

    private String mIsShowTop;
    private TextView mCarItem;
    private Button mSaveCarInfo;

    private SelectPictureView mIdCarFrontImg;
    private SelectPictureView mIdCarReverseImg;


    /**
     * Server-side URLs of the two photos. They start as the saved car's URLs, are replaced after
     * OCR or upload, and are emptied when a SHOW_IMAGE result arrives. Both must be non-empty
     * before saving.
     */
    private String mCommitFrontImg;
    private String mCommitBackImg;
    /**
     * Compressed local paths keyed by photo key. An entry is added on compression success and
     * removed when that photo is cleared.
     */
    private Map<String, String> mFiles = new HashMap<>();
    private String[] mTitles;
    private RadioGroup mRgIsOwner;

    /**
     * Request codes for startActivityForResult: FIRST_CODE picks the left photo and SECOND_CODE
     * the right. An OK result for either SHOW_IMAGE code clears the matching photo.
     */
    private static final int FIRST_CODE = 0;
    private static final int SHOW_IMAGE_FIRST_CODE = 10;
    private static final int SHOW_IMAGE_SECOND_CODE = 11;
    private static final int SECOND_CODE = 3;
    private int mOldCheckedId;
    /**
     * The first car in the cached user details, or null when there is none.
     */
    private UserDetailsBean.CarsContent mCarInfo;
    private TextView mCarNumberText;
    private KeyBoardPopupWindow mKeyBoardPopupWindow;
    /**
     * Stays empty unless initData finds a car, and is sent as carId on save.
     */
    private String carId = "";
    /**
     * Length and model name sent on save. initData sets them from the saved car, and the model
     * popup overwrites them whenever it reports a choice.
     */
    private String mCommitLength;
    private String mCommitType;
    private DialogManager mDialogManager;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.update_mycar;
    }

    @Override
    protected void initView() {
        mSystemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mCarItem = (TextView) findViewById(R.id.et_car_item);
        mSaveCarInfo = (Button) findViewById(R.id.btn_car_info_save);
        mCarNumberText = (TextView) findViewById(R.id.tv_car_number);
        mIdCarFrontImg = (SelectPictureView) findViewById(R.id.car_info_first_pic);
        mIdCarFrontImg.setOnClickCallbackListener(this);
        mIdCarReverseImg = (SelectPictureView) findViewById(R.id.car_info_second_pic);
        mIdCarReverseImg.setOnClickCallbackListener(this);
        mTitles = getResources().getStringArray(R.array.car_details_titles);
        mTitle = (MyTitleView) findViewById(R.id.title);
        mRgIsOwner = (RadioGroup) findViewById(R.id.rg_isDriver);
        // Keeps mIsOwner in step with the buttons: "Y" only for rb_isDriver, "N" for any other
        // checked id.
        mRgIsOwner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mIsOwner = "N";
                if (checkedId == R.id.rb_isDriver) {
                    mIsOwner = "Y";
                }
            }
        });
        // The form starts as not-owner. initData may check the saved value afterwards, which goes
        // through the listener above.
        mRgIsOwner.check(R.id.rb_nonDriver);


        mRLleft = (RelativeLayout) findViewById(R.id.frame_left);
        mRLright = (RelativeLayout) findViewById(R.id.frame_right);

        // The popup writes the picked length and model straight into the fields that checkData
        // validates.
        chooseCayTypePopupWindow = new ChooseCayTypePopupWindow(this, mCarItem, new ChooseCayTypePopupWindow.OnCarItemChooseLister() {
            @Override
            public void onCarChoosed(String mCarLength, String mCarType) {
                UpdateMyCarActivity.this.mCommitLength = mCarLength;
                UpdateMyCarActivity.this.mCommitType = mCarType;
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

        // The plate keyboard popup is bound to mCarNumberText, which is why the system keyboard is
        // hidden before it opens.
        mKeyBoardPopupWindow = new KeyBoardPopupWindow(UpdateMyCarActivity.this, mCarNumberText);

        mCarNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_PROVINCE_FILTER);
                // getCurrentFocus() returns null when no view has focus. The catch logs that case
                // and still lets the popup open.
                try {
                    mSystemService.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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

        // The title is set only when cached user details exist. With no cars the form stays empty,
        // and only the first car in the list is ever edited.
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {

            List<UserDetailsBean.CarsContent> cars = userDetailsBean.getCars();

            mTitle.setTitle(getString(R.string.change_car_title));

            if (cars == null || cars.size() == 0) {
                return;
            }
            mCarInfo = cars.get(0);
            if (mCarInfo != null) {
                carId = mCarInfo.getCarId();
                //车牌号
                mCarNumberText.setText(mCarInfo.getCarNo());
                //车型
                mCommitType = mCarInfo.getCarModelForDisplay();

                // A null model becomes "" so the field text does not show "null" and checkData
                // treats it as missing.
                if (mCommitType == null) {
                    mCommitType = "";
                }
                //车长
                String mTempLength = verifyCarlength(this, mCarInfo.getCarLength());
                mCommitLength = mTempLength;

                if (!"其他".equals(mTempLength)) {
                    mTempLength = mTempLength + "米";
                }
                mCarItem.setText(mCommitType + "/" + mTempLength);
                //IsOwner
                mOldCheckedId = R.id.rb_nonDriver;
                // Checking the button goes through the radio listener, so mIsOwner ends up
                // matching the saved owner flag.
                if (TextUtils.equals("Y", mCarInfo.getIsOwner())) {
                    mOldCheckedId = R.id.rb_isDriver;
                } else {
                    mOldCheckedId = R.id.rb_nonDriver;
                }
                mRgIsOwner.check(mOldCheckedId);

                //显示左侧图片
                mCommitFrontImg = mCarInfo.getPhotoTransProt();
                // The stored URL is kept as the value to submit even before its image loads. A
                // failed load only shows a toast and leaves the left overlay frame visible.
                if (!StringUtil.emptyString(mCommitFrontImg)) {
                    HttpUtils.loadImage(mCommitFrontImg, new ImageLoadCallbackListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            mIdCarFrontImg.setBackground(bitmap);
                            mRLleft.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String s) {
                            ToastUtil.showToast(UpdateMyCarActivity.this, FAILE_LOAD);

                        }
                    });
                }
                //显示右侧图片
                mCommitBackImg = mCarInfo.getPhotoAffiliatedProt();
                // Same handling as the left photo: the URL is kept for saving, and the frame is
                // hidden only after a successful load.
                if (!StringUtil.emptyString(mCommitBackImg)) {
                    HttpUtils.loadImage(mCommitBackImg, new ImageLoadCallbackListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            mIdCarReverseImg.setBackground(bitmap);
                            mRLright.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String s) {
                            ToastUtil.showToast(UpdateMyCarActivity.this, FAILE_LOAD);
                        }
                    });
                }
            }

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

    /**
     * Only the first missing value is reported, checked in the order model, then length.
     */
    private void checkData() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_SAVE);
        if (TextUtils.isEmpty(mCommitType)) {
            ToastUtil.showToast(UpdateMyCarActivity.this, "请选择车型");
        } else if (TextUtils.isEmpty(mCommitLength)) {
            ToastUtil.showToast(UpdateMyCarActivity.this, "请选择车长");
        } else {
            getData();
        }
    }

    private void getData() {
            // The photos are checked left first. Only when both URLs are present is the model name
            // turned into an id.
            if (TextUtils.isEmpty(mCommitFrontImg)) {
                ToastUtil.showToast(UpdateMyCarActivity.this, "请上传行驶证左边照片");
            } else if (TextUtils.isEmpty(mCommitBackImg)) {
                ToastUtil.showToast(UpdateMyCarActivity.this, "请上传行驶证右边照片");
            } else {
                String mFinalCommitType = "";

            // 先从全局配置查找车型对应的编号，找不到再用本地默认表
            JSONArray jsonArray = GlobalConfigUtil.getInstance().getJSONArray("carTypeInfoNew");
            if (jsonArray != null) {
                try {
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonItem = jsonArray.optJSONObject(i);
                        if (jsonItem == null) {
                            continue;
                        }
                        Iterator<String> jsonIterator = jsonItem.keys();
                        if (jsonIterator == null) {
                            continue;
                        }
                        while (jsonIterator.hasNext()){
                            String typeId = jsonIterator.next();
                            if (mCommitType.equals(jsonItem.getString(typeId))){
                                mFinalCommitType = typeId;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("Exception", "initCarModelData: e=" + e.getMessage());
                }
            }

            if (TextUtils.isEmpty(mFinalCommitType)) {
                // The local table has the same direction: key is the model id and value is the
                // display name. It is searched only when the config gave no match.
                Map<String, String> carTypeMap = AppConfig.VALUE_CAR_TYPE;
                for (String carType : carTypeMap.keySet()) {
                    String modelIdValue = carTypeMap.get(carType);
                        if (mCommitType.equals(modelIdValue)) {
                            mFinalCommitType = carType;
                        }
                    }
                }

                // A model name that matches neither table blocks the save with a toast.
                if (TextUtils.isEmpty(mFinalCommitType)) {
                    ToastUtil.showToast(UpdateMyCarActivity.this, "获取车型错误");
                } else {
                    //车辆信息录入
                    Map<String, String> maps = new HashMap<>();
                    maps.put("carId", carId);
                    maps.put("carModel", mFinalCommitType);
                    // carLoad and carAge are always sent empty from this screen.
                    maps.put("carLoad", "");
                    maps.put("carNo", mCarNumberText.getText().toString().trim());
                    maps.put("carAge", "");
                    // Strips the unit if present, so "4.2米" becomes "4.2"; a value without it is
                    // unchanged.
                    maps.put("carLength", mCommitLength.replaceAll("米",""));
                    maps.put("isOwner", mIsOwner);
                    maps.put("photoTransProt", mCommitFrontImg);
                    maps.put("photoAffiliatedProt", mCommitBackImg);

                    // Only success finishes the activity. Failure and network errors just show a
                    // toast, so the user can retry with the same form.
                    HttpUtils.realCarUpload(UpdateMyCarActivity.this, new RequestCallbackListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showToast(UpdateMyCarActivity.this, getResources().getString(R.string.car_modify_success));
                            finish();
                        }

                        @Override
                        public void onFailure(int errorCode, String failure) {
                            ToastUtil.showToast(UpdateMyCarActivity.this, failure);
                        }

                        @Override
                        public void onNetworkError(String error) {
                            ToastUtil.showToast(UpdateMyCarActivity.this, error);
                        }
                    }, null, maps,true, false);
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
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_CARINFO_UPDATE_CONFIRM);
                checkData();
                break;

        }
    }

    /**
     * field names the photo. The path comes from the result's "imagePath" extra, or from
     * SystemContext when no intent is given. The shared SystemContext path is reset to "" either
     * way, so a later call cannot reuse a stale path. If the path is empty or the file does not
     * exist, the progress shown by the caller is stopped and nothing is compressed.
     */
    private void doImageCompress(String field, Intent data) {
        LogUtil.d(TAG, "doImageCompress");
        if (!StringUtil.emptyString(field)) {
            String imagePath;
            if (data == null) {
                imagePath = SystemContext.getInstance().getImagePath();
            } else {
                imagePath = data.getStringExtra("imagePath");
            }
            SystemContext.getInstance().setImagePath("");
            LogUtil.d(TAG, "doImageCompress: path=" + imagePath);
            if (!StringUtil.emptyString(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    goToCompress(field, imagePath);
                    return;
                }
            }
            stopProgress();
        }
    }

    private void goToCompress(String field, String imagePath) {
        showProgress();
        // The compressed copy goes to a fresh random path. The result arrives in onSuccess or
        // onFailure with the same field key.
        ImageCompressUtil.compressImage(this, imagePath, FileHandler.getInstance().getRandomImagePath(),
                this, field, 1200, 1200, 90);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: resultCode=" + resultCode + ";requestCode=" + requestCode);
        switch (requestCode) {
            case FIRST_CODE:
                // Needs both RESULT_OK and data, so a cancelled pick leaves the current photo
                // untouched.
                if (resultCode == RESULT_OK && data != null) {
                    showProgress();
                    doImageCompress(PHOTO_TRANSPROT, data);
                }
                break;
            case SECOND_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    showProgress();
                    doImageCompress(PHOTO_ID_REVERSE, data);
                }
                break;
            case SHOW_IMAGE_FIRST_CODE:
                if (resultCode == RESULT_OK) {
                        // Clears the preview, shows the overlay again and empties the submit URL,
                        // so saving is blocked until a new left photo is chosen.
                        mIdCarFrontImg.deleteBackground();
                        mRLleft.setVisibility(View.VISIBLE);
                        mFiles.remove(PHOTO_TRANSPROT);
                        mCommitFrontImg = "";
                }
                break;
            case SHOW_IMAGE_SECOND_CODE:
                if (resultCode == RESULT_OK) {
                        // Same clearing for the right photo, which again blocks saving until a
                        // replacement is uploaded.
                        mIdCarReverseImg.deleteBackground();
                        mRLright.setVisibility(View.VISIBLE);
                        mFiles.remove(PHOTO_ID_REVERSE);
                        mCommitBackImg = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies an OCR result for the left photo. The scanned plate must match the regex from config
     * key "carNoCheckReg" or the default one. The default needs one province character, one
     * letter, then five or six letters or digits; for example "京A12345" passes, while an empty or
     * shorter read fails. A failed check shows a toast and leaves both the plate field and the
     * left photo unchanged.
     */
    private void getFirstDrivingNum(OcrDriverFrontBean.ContentBean content, String localUrl, String paramsUrl) {

        String scanPlateNumber = content.get号牌号码().getWords();

        final String inputPlateNumber = StringUtil.safeTrimString(mCarNumberText.getText().toString());

        if (StringUtil.emptyString(scanPlateNumber) || scanPlateNumber.length() < 1 || !scanPlateNumber.matches(GlobalConfigUtil.getInstance().getString("carNoCheckReg","^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|川|贵|云|渝|藏|陕|甘|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5,6}$"))) {
            ToastUtil.showToast(this, "车牌号扫描有误，请修改或重新扫描!");
        }else {

            // 已输入的车牌与识别结果不同时，让用户选择保留哪一个
            if (StringUtil.emptyString(inputPlateNumber)) {
                mCarNumberText.setText(scanPlateNumber);
            } else if (!inputPlateNumber.equals(scanPlateNumber)) {
                mDialogManager = getDialog(0, "", getString(R.string.ocr_scan_plate_string),
                        getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialogManager != null) {
                                    mDialogManager.dismiss();
                                }

                                mCarNumberText.setText(inputPlateNumber);
                            }
                        }, getString(R.string.ocr_recognition_confirm_string), new View.OnClickListener() {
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

            // The photo and its server URL are applied without waiting for the dialog, so the left
            // photo is kept whichever plate the user chooses.
            mIdCarFrontImg.setBackground(localUrl);
            mRLleft.setVisibility(View.GONE);
            mCommitFrontImg = paramsUrl;

        }

    }




    /**
     * Tapping a photo that already has an image opens the picker again, the same as tapping an
     * empty one.
     */
    @Override
    public void onImageSet(View view) {
        onImageUnset(view);
    }

    @Override
    public void onImageUnset(View view) {
        LogUtil.d(TAG, "onImageUnset");
        // The view id picks the request code, which later routes the result to the left or right
        // photo.
        switch (view.getId()) {
            case R.id.car_info_first_pic:
                Intent intent = new Intent(this, ImagePickerActivity.class);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_LEFT);
                startActivityForResult(intent, FIRST_CODE);
                break;
            case R.id.car_info_second_pic:
                Intent intentSecond = new Intent(this, ImagePickerActivity.class);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_RIGHT);
                startActivityForResult(intentSecond, SECOND_CODE);
                break;
        }
    }

    @Override
    public void onSuccess(String field, String imagePath) {
        mFiles.put(field, imagePath);

        switch (field) {
            case PHOTO_TRANSPROT:
                CallBaiduOcrUtil.getInstance().uploadAndIdentify(UpdateMyCarActivity.this, imagePath, CallBaiduOcrUtil.TYPE_DRIVING_LICENSE, new CallBaiduOcrUtil.onLoadAndRecogListener() {

                    @Override
                    public void onOk(String localUrl, String paramsUrl) {

                        stopProgress();
                        OcrDriverFrontBean ocrDriverFrontBean = GlobalEntities.getInstance().getOcrDriverFrontBean();
                        OcrDriverFrontBean.ContentBean desContentBean = ocrDriverFrontBean.getContent();

                        // A null content bean stops the progress without setting the photo or its
                        // URL.
                        if (desContentBean != null) {
                            getFirstDrivingNum(desContentBean, localUrl, paramsUrl);
                        }
                    }

                    @Override
                    public void onNo(String msg) {

                        stopProgress();
                        ToastUtil.showToast(UpdateMyCarActivity.this, msg);
                    }
                });
                break;
            case PHOTO_ID_REVERSE:
                upLoad(field, imagePath);
                break;
        }
    }

    @Override
    public void onFailure(String field) {
        ToastUtil.showToast(this, "图片选择失败");
        stopProgress();
    }

    /**
     * Returns carLength only when it equals an entry of R.array.carLength other than "其他".
     * Anything else, including a null length or an empty array, yields "其他".
     */
    private String verifyCarlength(Context context, String carLength) {
        String[] ld = context.getResources().getStringArray(R.array.carLength);
        if (ld != null && ld.length > 0) {
            for (int i = 0; i < ld.length; i++) {
                if (TextUtils.equals(carLength, ld[i])) {
                    if (!TextUtils.equals(carLength, "其他")) {
                        return carLength;
                    }
                }
            }
        }
        return "其他";
    }


    ChooseCayTypePopupWindow chooseCayTypePopupWindow;
    /**
     * Sent as isOwner on save. The starting "Y" is overwritten by the radio listener whenever a
     * button is checked.
     */
    private String mIsOwner = "Y";

    /**
     * Sends the image under key "fileNameKey1" with no extra params. On success it reads the first
     * item of the cached PhotoBean, stores its big-image path for the photo named by type, and
     * shows the local file. Both photo keys are handled, though onSuccess sends only the right
     * photo here.
     */
    public void upLoad(String type, final String path) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> file = new HashMap<>();

        file.put("fileNameKey1", path);
        ImageUploadUtils.getInstance().driverLoanUpload(new ImageCallbackListener() {
            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onSuccess() {
                stopProgress();
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                // A null bean or content list only stops the progress. An empty list shows a toast
                // and keeps the previous URL.
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content != null) {
                        if (PHOTO_TRANSPROT.equals(type)) {
                            if (content.size() > 0) {
                                mIdCarFrontImg.setBackground(path);
                                mRLleft.setVisibility(View.GONE);
                                mCommitFrontImg = content.get(0).getBigImgRtnPath();
                            } else {
                                ToastUtil.showToast(UpdateMyCarActivity.this, "上传图片失败");
                            }
                        }
                        if (PHOTO_ID_REVERSE.equals(type)) {
                            if (content.size() > 0) {
                                mIdCarReverseImg.setBackground(path);
                                mRLright.setVisibility(View.GONE);
                                mCommitBackImg = content.get(0).getBigImgRtnPath();
                            } else {
                                ToastUtil.showToast(UpdateMyCarActivity.this, "上传图片失败");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String failure) {
                // Upload errors show the server or network message and leave the photo's previous
                // URL in place.
                stopProgress();
                Toast.makeText(UpdateMyCarActivity.this, failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String error) {
                stopProgress();
                Toast.makeText(UpdateMyCarActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }, this, params, file);
    }
}
