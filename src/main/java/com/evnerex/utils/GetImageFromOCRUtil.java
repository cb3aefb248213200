/*
 * Manages two photo slots on a car-details screen. It fills them from the first car in the cached
 * user details, opens a viewer or a picker when a slot is tapped, and handles the results the host
 * activity forwards to onActivityResult. A picked photo is compressed and uploaded, and the
 * returned server path is stored in a per-slot path map that getNewImageUrl exposes and the
 * saved-state methods write and read. For the left slot, the picker result also carries a scanned
 * plate number; it is checked against configured patterns and, if it differs from the typed plate,
 * offered through a dialog. The host must call setImageView with exactly two views before any tap
 * or result arrives, because every handler looks slots up in that map.
 */
package com.evnerex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.ImagePickerActivity;
import com.evnerex.account.ShowImageActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.HandleOcrOperationListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.SelectPictureView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetImageFromOCRUtil implements SelectPictureView.OnClickCallbackListener, HandleOcrOperationListener, ImageCompressUtil.ImageCompressCallbackListener {

    //第一个标识
    private static final int FIRST_CODE = 10001;
    //第二个标识
    private static final int SECOND_CODE = 10003;
    //图片的key值
    public static final String PHOTO_TRANSPROT = "photoTransProt";//左边图片
    /**
     * Both keys index mImageViews and mFiles and are also the Bundle keys used in
     * onSaveInstanceState and onRestoreInstanceState.
     */
    public static final String PHOTO_ID_REVERSE = "photoAffiliatedProt";//右边图片
    /**
     * Viewer request codes; a RESULT_OK coming back on either one clears the matching slot.
     */
    private static final int SHOW_IMAGE_FIRST_CODE = 10;
    private static final int SHOW_IMAGE_SECOND_CODE = 11;
    //车牌号省份的长度
    private static final int CAR_NUMBER_PROVINCE_LENGTH = 1;
    private TextView mCarNumberText;
    private EditView mCarNumber;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private DialogManager mDialogManager;
    //图片控件
    private Map<String, SelectPictureView> mImageViews = new HashMap<>();
    /**
     * Slot key to image path. It is filled from the car's origin URLs, from saved state or from an
     * upload response, and an entry is removed when the viewer returns RESULT_OK.
     */
    private Map<String, String> mFiles = new HashMap<>();
    private String[] mTitles;
    private Activity activity;
    /**
     * First car of the user details, or null when there are none; onImageSet falls back to its
     * origin URLs when mFiles has no entry.
     */
    private UserDetailsBean.CarsContent mCarInfo;
    /**
     * Hint layouts that are hidden once an upload for their slot succeeds.
     */
    private LinearLayout mLLleftText;
    private LinearLayout mLLrightText;

    /**
     * When true, initView neither loads nor records the server photo for that slot, so the slot
     * starts empty.
     */
    boolean mhasQuesOfBack;
    boolean mHasQuesOfFront;
    public GetImageFromOCRUtil(Activity act, EditView carNumber, TextView carNumberText,
                               boolean hasQuesOfTransProt, boolean hasQuesOfIdCardReverse,
                               LinearLayout leftText, LinearLayout rightText) {
        this.activity = new WeakReference<>(act).get();
        // Passed to the viewer as the "titles" extra.
        mTitles = act.getResources().getStringArray(R.array.car_details_titles);
        //传递数据进来
        mCarNumber = carNumber;
        mCarNumberText = carNumberText;
        //照片是否有问题，有问题时不加载服务器上的照片
        mhasQuesOfBack = hasQuesOfIdCardReverse;
        mHasQuesOfFront = hasQuesOfTransProt;
        mLLleftText = leftText;
        mLLrightText = rightText;
    }

    /**
     * 为两个ImageView设置监听并初始化
     */
    public void setImageView(SelectPictureView... view) {
        // Anything other than exactly two views is rejected; the first becomes the left slot and
        // the second the right slot.
        if (null == view || view.length != 2) {
            throw new IllegalArgumentException("imageview must be not null");
        }
        mImageViews.put(PHOTO_TRANSPROT, view[0]);
        mImageViews.put(PHOTO_ID_REVERSE, view[1]);
        // initView needs the map filled first, since it iterates its keys to decide which server
        // photos to load.
        initView();
        for (String key : mImageViews.keySet()) {
            setListener(mImageViews.get(key));
        }
    }

    private void initView() {
        UserDetailsBean userBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userBean != null && userBean.getCars() != null && userBean.getCars().size() > 0) {
            // Only the first car is used; with no cars both slots stay empty and mCarInfo stays
            // null.
            mCarInfo = userBean.getCars().get(0);
            for (String key : mImageViews.keySet()) {
                if (key.equals(PHOTO_TRANSPROT)) {
                    if (!mHasQuesOfFront) {
                        // The preview loads the thumbnail URL while the origin URL is what mFiles
                        // records for the slot.
                        getTransForImageFromServer(mCarInfo.getPhotoTransProt(), mImageViews.get(key));
                        mFiles.put(key, mCarInfo.getPhotoTransProtOrigin());
                    }
                } else {
                    if (!mhasQuesOfBack) {
                        mFiles.put(key, mCarInfo.getPhotoAffiliatedProtOrigin());
                        getAffiliatedProtImageFromServer(mCarInfo.getPhotoAffiliatedProt(), mImageViews.get(key));
                    }
                }
            }
        }
    }

    private void setListener(final SelectPictureView img) {
        // Scaling waits for the first layout pass, when the view has its size; the listener
        // removes itself so scaling runs once.
        img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppUtil.scaleDrawing(img);
            }
        });
        img.setOnClickCallbackListener(this);
    }

    /**
     * 跳转到图片详情页面
     *
     * @param v
     */
    @Override
    public void onImageSet(View v) {
        // Any view whose id is not the left slot's is treated as the right slot, giving flag 1 and
        // request code 11 instead of 0 and 10.
        if (null != activity) {
            int flag;
            String url;
            int requestCode;
            ArrayList<String> images = new ArrayList<>();
            Intent showIntent = new Intent(activity, ShowImageActivity.class);
            if (v.getId() == mImageViews.get(PHOTO_TRANSPROT).getId()) {
                flag = 0;
                url = mFiles.get(PHOTO_TRANSPROT);
                // Falls back to the car's origin URL when no path is stored; if both are null, the
                // list passed to the viewer holds null.
                if (null == url && null != mCarInfo) {
                    url = mCarInfo.getPhotoTransProtOrigin();
                }
                requestCode = SHOW_IMAGE_FIRST_CODE;
            } else {
                flag = 1;
                url = mFiles.get(PHOTO_ID_REVERSE);
                if (null == url && null != mCarInfo) {
                    url = mCarInfo.getPhotoAffiliatedProtOrigin();
                }
                requestCode = SHOW_IMAGE_SECOND_CODE;
            }
            images.add(url);
            showIntent.putExtra("flag", flag);
            showIntent.putExtra("edit", true);
            showIntent.putExtra("titles", mTitles);
            showIntent.putExtra("type", "driverloan");
            showIntent.putStringArrayListExtra("images", images);
            // The host must forward the result to onActivityResult, where RESULT_OK clears this
            // slot.
            activity.startActivityForResult(showIntent, requestCode);
        }
    }

    /**
     * 跳转到照片选择的页面
     *
     * @param v
     */
    @Override
    public void onImageUnset(View v) {
        if (null != activity) {
            Intent intent;
            if (v.getId() == mImageViews.get(PHOTO_TRANSPROT).getId()) {
                intent = new Intent(activity, ImagePickerActivity.class);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_LEFT);
                // Only the left picker gets this extra; the right picker is started without it.
                intent.putExtra("nMainIDX", 6);
                activity.startActivityForResult(intent, FIRST_CODE);
            } else {
                intent = new Intent(activity, ImagePickerActivity.class);
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_CAR_RIGHT);
                activity.startActivityForResult(intent, SECOND_CODE);
            }
        }
    }

    /**
     * @param outState 保存本地的信息
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty slot stores null here, and onRestoreInstanceState skips such keys.
        outState.putString(PHOTO_TRANSPROT, mFiles.get(PHOTO_TRANSPROT));
        outState.putString(PHOTO_ID_REVERSE, mFiles.get(PHOTO_ID_REVERSE));
    }

    /**
     * 在本地储存的图片路径
     *
     * @param savedInstanceState
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle != null) {
            // Iterates the keys of mImageViews, so setImageView must run before restoring or
            // nothing is restored.
            for (String key : mImageViews.keySet()) {
                // A slot saved without a photo gets no entry, so the screen still asks for it.
                if (StringUtil.emptyString(bundle.getString(key))) {
                    continue;
                }
                if (key.equals(PHOTO_TRANSPROT)) {
                    mFiles.put(key, bundle.getString(PHOTO_TRANSPROT));
                    // The saved path is both recorded and reloaded over the network to redraw the
                    // slot.
                    getTransForImageFromServer(bundle.getString(PHOTO_TRANSPROT), mImageViews.get(key));
                } else {
                    mFiles.put(key, bundle.getString(PHOTO_ID_REVERSE));
                    getAffiliatedProtImageFromServer(bundle.getString(PHOTO_ID_REVERSE), mImageViews.get(key));
                }
            }
        }
    }

    /**
     * 回调函数
     *
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes fall through unhandled, and a cancelled pick leaves the slot
        // unchanged.
        switch (requestCode) {
            case FIRST_CODE:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // The left slot goes through plate checking, which also starts compression of
                    // the same photo.
                    getFirstDrivingNum(data, PHOTO_TRANSPROT);
                }
                break;
            case SECOND_CODE:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    doImageCompress(PHOTO_ID_REVERSE, data);
                }
                break;
            case SHOW_IMAGE_FIRST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK from the viewer deletes the photo: the background is cleared and
                    // the path dropped, so the slot counts as missing.
                    mImageViews.get(PHOTO_TRANSPROT).deleteBackground();
                    mFiles.remove(PHOTO_TRANSPROT);
                }
                break;
            case SHOW_IMAGE_SECOND_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    mImageViews.get(PHOTO_ID_REVERSE).deleteBackground();
                    mFiles.remove(PHOTO_ID_REVERSE);
                }
                break;
        }
    }

    /**
     * @return 获取照片的路径
     */
    public
    @Override
    Map<String, String> getNewImageUrl() {
        // Returns the live map rather than a copy, so callers see later changes, and writing to it
        // changes this object's state.
        return mFiles;
    }

    /**
     * Reads the path from the "imagePath" extra, or from SystemContext when data is null, then
     * clears the SystemContext path. An empty name, an empty path or a missing file ends the call
     * quietly, without showing progress.
     */
    private void doImageCompress(String name, Intent data) {
        if (!StringUtil.emptyString(name)) {
            String path;
            if (null == data) {
                path = SystemContext.getInstance().getImagePath();
            } else {
                path = data.getStringExtra("imagePath");
            }
            SystemContext.getInstance().setImagePath("");
            if (!StringUtil.emptyString(path)) {
                File file = new File(path);
                if (file.exists()) {
                    goToCompress(name, path);
                }
            }
        }
    }

    private void goToCompress(String name, String path) {
        if (null != activity) {
            ((BaseActivity) activity).showProgress();
            // The slot name travels with the request and comes back in onSuccess, which routes the
            // compressed file to the right slot.
            ImageCompressUtil.compressImage(activity, path,
                    FileHandler.getInstance().getRandomImagePath(),
                    this, name, 1200, 1200, 90);
        }
    }

    /**
     * 网络请求及UI更新。
     *
     * @param name       图片类型标识：行驶证(PHOTO_TRANSPROT),右边图片(PHOTO_ID_REVERSE)
     * @param outputFile 压缩后的图片存放位置。
     */
    @Override
    public void onSuccess(String name, String outputFile) {
        // The upload is skipped when no activity is held; in that case progress is never stopped.
        if (null != activity) {
            upLoad(name, outputFile);
        }
    }

    @Override
    public void onFailure(String message) {
        if (null != activity) {
            ((BaseActivity) activity).stopProgress();
        }
    }


    //行驶证正面的照片
    private void getTransForImageFromServer(String imgUrl, final SelectPictureView imageView) {
        // On failure a toast shows the error and the slot keeps its previous background.
        HttpUtils.loadImage(imgUrl, new ImageLoadCallbackListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setBackground(bitmap);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(activity, error);
            }
        });
    }

    //行驶证的反面照片
    private void getAffiliatedProtImageFromServer(String imgUrl, final SelectPictureView imageView) {
        HttpUtils.loadImage(imgUrl, new ImageLoadCallbackListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setBackground(bitmap);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(activity, error);
            }
        });
    }


    /**
     * 要显示自己选择的图片
     */
    private void upLoad(final String name, final String outputFile) {
        // On success, the server path is read from the photo bean held by GlobalEntities rather
        // than from the callback, and only its first entry is used.
        ImageLoaderUtil.upLoadImage(activity, outputFile, new ImageCallbackListener() {
            @Override
            public void onSuccess() {
                ((BaseActivity) activity).stopProgress();
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content != null) {
                        if (PHOTO_TRANSPROT.equals(name)) {
                            // With an empty list the local preview is still shown, but mFiles
                            // keeps whatever path it held before.
                            if (content.size() > 0) {
                                mFiles.put(name, content.get(0).getBigImgRtnPath());
                            }
                            // The preview uses the local compressed file, not the uploaded URL.
                            mImageViews.get(PHOTO_TRANSPROT).setBackground(outputFile);
                            mLLleftText.setVisibility(View.GONE);
                        }
                        if (PHOTO_ID_REVERSE.equals(name)) {
                            if (content.size() > 0) {
                                mFiles.put(name, content.get(0).getBigImgRtnPath());
                            }
                            mImageViews.get(PHOTO_ID_REVERSE).setBackground(outputFile);
                            mLLrightText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                ((BaseActivity) activity).stopProgress();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int max, int now) {
            }

            @Override
            public void onNetworkError(String msg) {
                ((BaseActivity) activity).stopProgress();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 行驶证的图片扫描
     *
     * @param data
     * @param name
     */
    private void getFirstDrivingNum(Intent data, final String name) {
        // Reads the scan and both input fields before anything else changes them.
        final String scanPlateNumber = StringUtil.safeTrimString(data.getStringExtra("plateNumber"));
        final String inputPlateCity = StringUtil.safeTrimString(mCarNumberText.getText().toString());
        final String inputPlateNumber = StringUtil.safeTrimString(mCarNumber.getText());

        // Compression starts before the plate is checked, so the photo uploads even when the scan
        // is rejected below.
        doImageCompress(name, data);
        // The scan must be non-empty and match carNoCheckReg from config, or the default pattern.
        // Any non-empty string already passes the length check against 1.
        if (!StringUtil.emptyString(scanPlateNumber) && scanPlateNumber.length() >= CAR_NUMBER_PROVINCE_LENGTH && scanPlateNumber.matches(GlobalConfigUtil.getInstance().getString("carNoCheckReg", "^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|川|贵|云|渝|藏|陕|甘|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5,6}$"))) {
            final String subScanPlateCity = StringUtil.safeTrimString(scanPlateNumber.substring(0, CAR_NUMBER_PROVINCE_LENGTH));
            final String subScanPlateNo = StringUtil.safeTrimString(scanPlateNumber.substring(CAR_NUMBER_PROVINCE_LENGTH, scanPlateNumber.length()));
            // The part after the prefix is checked against carNoInputReg; on failure a toast
            // appears and the typed fields stay as they are.
            if (!subScanPlateNo.matches(GlobalConfigUtil.getInstance().getString("carNoInputReg", "^[a-zA-Z][0-9a-zA-Z]{5,6}$"))) {
                ToastUtil.showToast(activity, "车牌号扫描有误，请修改或重新扫描!");
                return;
            }
            //输入的完整车牌
            final String plate = inputPlateCity + inputPlateNumber;
            //检测输入的车牌
            if (!plate.matches(GlobalConfigUtil.getInstance().getString("carNoCheckReg", "^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|川|贵|云|渝|藏|陕|甘|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5,6}$"))) {
                mCarNumber.saveText(subScanPlateNo);
                mCarNumberText.setText(subScanPlateCity);
                return;
            }
            // With the default pattern, an empty typed plate already fails the check above, so
            // this branch only matters for a configured pattern that accepts empty input.
            if (StringUtil.emptyString(inputPlateNumber) && StringUtil.emptyString(inputPlateCity)) {
                mCarNumber.saveText(subScanPlateNo);
                mCarNumberText.setText(subScanPlateCity);
                return;
            }
            //识别出车牌与输入的车牌不同
            if (!subScanPlateCity.equals(inputPlateCity) || !subScanPlateNo.equals(inputPlateNumber)) {
                mDialogManager = ((BaseActivity) activity).getDialog(0, "",
                        activity.getString(R.string.ocr_scan_plate_string),
                        activity.getString(R.string.dialog_cancel_text),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialogManager != null) {
                                    mDialogManager.dismiss();
                                }
                                // 取消修改为扫描出的车牌号
                                mCarNumberText.setText(inputPlateCity);
                                mCarNumber.saveText(inputPlateNumber);
                            }
                        },
                        activity.getString(R.string.ocr_recognition_confirm_string),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialogManager != null) {
                                    mDialogManager.dismiss();
                                }
                                // 确定 修改为扫描出的车牌号
                                mCarNumber.saveText(subScanPlateNo);
                                mCarNumberText.setText(subScanPlateCity);
                            }
                        }, false);
                // Touching outside closes the dialog without running either listener, so the
                // fields keep their typed values.
                mDialogManager.setCanceledOnTouchOutside(true);
                mDialogManager.show();
            }
        } else {
            ToastUtil.showToast(activity, "车牌号扫描有误，请修改或重新扫描!");
        }
    }
}
