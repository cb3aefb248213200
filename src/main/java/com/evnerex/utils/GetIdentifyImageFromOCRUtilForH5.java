/*
 * Lets a web page request one ID-card photo, front or back, and answers it through a WebView
 * bridge callback. choosePic opens the picker selected by type, and the host must forward
 * onActivityResult here. The picked file is then compressed and uploaded. After a successful
 * upload, the first returned entry's image paths are sent back to the page as JSON.
 */
package com.evnerex.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evnerex.account.ImagePickerActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.PhotoBean;
import com.evnerex.h5.H5Activity;
import com.evnerex.h5.WVJBWebViewClient;
import com.evnerex.handler.FileHandler;
import com.evnerex.interfaces.HandleOcrOperationListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.ImageUploadUtils;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIdentifyImageFromOCRUtilForH5 implements HandleOcrOperationListener, ImageCompressUtil.ImageCompressCallbackListener {

    /**
     * onActivityResult handles only this code and SECOND_CODE.
     */
    private static final int FIRST_CODE = 7077;

    public static final int ID_CARD_FLAG_FRONT = 1011;

    private static final int SECOND_CODE = 6066;


    public static final int ID_CARD_FLAG_REVERSE = 2022;

    private Activity activity;


    private Map<String, String> mFiles = new HashMap<>();

    /**
     * May be null, in which case the upload still runs but nothing is reported to the page.
     */
    private WVJBWebViewClient.WVJBResponseCallback mCallback;

    /**
     * 1 selects the front picker and 2 the back; any other value makes choosePic do nothing.
     */
    private int type;

    public GetIdentifyImageFromOCRUtilForH5(Activity act, int type, WVJBWebViewClient.WVJBResponseCallback callback) {
        activity = new WeakReference<Activity>(act).get();
        this.type = type;
        mCallback = callback;

    }

    public void choosePic() {
        if (activity != null) {
            if(type == 1){
                //正面
                Intent intent = new Intent(activity, ImagePickerActivity.class);
                intent.putExtra("flag", ID_CARD_FLAG_FRONT);
                intent.putExtra("nMainIDX", 2);
                int code = FIRST_CODE;
                activity.startActivityForResult(intent, code);
            }else if(type == 2){
                //反面
                Intent intentSecond = new Intent(activity, ImagePickerActivity.class);
                int code = SECOND_CODE;
                intentSecond.putExtra("flag", ID_CARD_FLAG_REVERSE);
                intentSecond.putExtra("nMainIDX", 2);
                activity.startActivityForResult(intentSecond, code);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * An OK result with an empty "imagePath" shows a toast and stops. A cancelled result or a
     * missing intent is ignored silently, so the page gets no callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SECOND_CODE://背面
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path_one_seconde = data.getStringExtra("imagePath");
                    if (StringUtil.emptyString(path_one_seconde)) {
                        ToastUtil.showToast(activity, "获取图片失败");
                        return;
                    }else{
                        goToCompress(path_one_seconde);
                    }
                }

                break;
            case FIRST_CODE://正面
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path_one_first = data.getStringExtra("imagePath");
                    if (StringUtil.emptyString(path_one_first)) {
                        ToastUtil.showToast(activity, "获取图片失败");
                        return;
                    }else{
                        goToCompress(path_one_first);
                    }
                }
                break;

        }

    }

    @Override
    public Map<String, String> getNewImageUrl() {
        return mFiles;
    }


    /**
     * The cast requires an H5Activity. The side is not tracked here, so the compressor gets a
     * fixed name that onSuccess ignores.
     */
    private void goToCompress(String path) {
        if (activity != null) {
            ((H5Activity) activity).showProgress();
            ImageCompressUtil.compressImage(activity, path,
                    FileHandler.getInstance().getRandomImagePath(), this, "NULL", 1200, 1200, 90);
        }
    }

    @Override
    public void onSuccess(String name, String path) {
        if (activity != null) {
            upLoad(path);
        }
    }

    /**
     * Shows the compression error and stops progress; the page gets no callback.
     */
    @Override
    public void onFailure(String message) {
        if (activity != null) {
            ToastUtil.showToast(activity, message);
            ((H5Activity) activity).stopProgress();
        }
    }


    /**
     * Uploads under "fileNameKey1" with no extra parameters. On success the JSON carries bigImg,
     * smallImg, and image, which repeats bigImg, all taken from the first PhotoBean content entry.
     * With no bean or empty content, progress stops but the page is never answered.
     */
    public void upLoad(final String path) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        files.put("fileNameKey1", path);
        ImageUploadUtils.getInstance().driverLoanUpload(new ImageCallbackListener() {
            @Override
            public void onSuccess() {
                ((H5Activity) activity).stopProgress();
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content != null) {
                        if (content.size() > 0) {
                            String bigImg = content.get(0).getBigImgRtnPath();
                            String smallImg = content.get(0).getSmallImgRtnPath();

                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("bigImg", bigImg);
                                jsonObject.put("smallImg", smallImg);
                                jsonObject.put("image", bigImg);
                                if (mCallback != null) {
                                    mCallback.callback(jsonObject);
                                }
                            } catch (JSONException e) {
                                // The page then gets no answer.
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            // The failure paths cast to BaseActivity, toast the message, and send nothing to the
            // page.
            @Override
            public void onFailure(int statusCode, String msg) {
                ((BaseActivity) activity).stopProgress();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String message) {
                ((BaseActivity) activity).stopProgress();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }, activity, params, files);
    }

}
