/*
 * Shows the protocol photo for one waybill and lets the user upload a replacement. The WayBillInfo
 * arrives as the "info" extra. The image shown is its big photo, or, when that is empty, a path
 * cached in SystemContext under the bill id. The upload button opens ImagePickerActivity with
 * request 112. The picked file then goes through PictureUtil.GetOriginalPicFile and
 * ImageCompressUtil, whose callbacks are this class's onSuccess and onFailure, and then through
 * ImageLoaderUtil.upLoadImage. A successful upload caches the server's path and sets RESULT_OK.
 * Tapping the image opens ShowImageActivity with request 101, and an OK result from it clears the
 * image and the cached path.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.utils.GlidUtil;
import com.evnerex.utils.ImageLoaderUtil;
import com.evnerex.utils.PictureUtil;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ProtocolAcitivity extends BaseActivity implements View.OnClickListener ,
        ImageCompressUtil.ImageCompressCallbackListener {
    private final static String TAG = "ProtocolAcitivity";

    /**
     * The calling fragment receives this screen's result under this request code.
     */
    public static final int PROTOCOL_DETAIL = 121;

    /**
     * Launched through the Fragment, so the result goes to that fragment's onActivityResult rather
     * than to its host activity.
     */
    public static void startActivityForResult(Fragment fragment,WayBillInfo wayBillInfo){
        Intent intent = new Intent(fragment.getActivity(), ProtocolAcitivity.class);
        intent.putExtra("info",wayBillInfo);
        fragment.startActivityForResult(intent,PROTOCOL_DETAIL);
    }
    private WayBillInfo wayBillInfo;
    private View uploadTv;
    private ImageView imageview;
    private int width, height;
    private String mImage;
    private String[] titles;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen's pixel size is passed to GlidUtil.loadImage as the size for the loaded
        // bitmap.
        width = dm.widthPixels;
        height = dm.heightPixels;
        uploadTv = findViewById(R.id.uploadTv);
        uploadTv.setOnClickListener(this);
        imageview = (ImageView) findViewById(R.id.imageview);
        wayBillInfo = (WayBillInfo) getIntent().getSerializableExtra("info");
        // Without the extra the screen finishes, and neither the image load nor the image click
        // listener is set up.
        if (wayBillInfo == null) {
            finish();
        } else {
            mImage = wayBillInfo.getPhotoAirWay().getBigImg();

            // No server photo: the upload button is shown, and the path cached by an earlier
            // upload is tried instead, read with an empty-string default.
            if (StringUtil.emptyString(mImage)) {
                uploadTv.setVisibility(View.VISIBLE);
                mImage = SystemContext.getInstance().getString(wayBillInfo.getBillId(), "");
            }
            // The progress indicator stays up until either image callback stops it.
            showProgress();
            GlidUtil.loadImage(this, mImage, width, height, new GlidUtil.RequestBitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    stopProgress();
                    // A null bitmap leaves the view empty but still stops the progress.
                    if (bitmap != null) {
                        imageview.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(Exception e, Drawable errorDrawable) {
                    stopProgress();
                }
            });

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<String>();
                        list.clear();
                        list.add(mImage);
                        Intent intent = new Intent(ProtocolAcitivity.this, ShowImageActivity.class);
                        intent.putStringArrayListExtra("images", list);
                        // The viewer is told editing is off when the waybill has a non-null big
                        // image, and on when that field is null.
                        if(wayBillInfo.getPhotoAirWay().getBigImg()!=null){
                            intent.putExtra("edit", false);
                        }else{
                            intent.putExtra("edit", true);
                        }
                        titles = getResources().getStringArray(R.array.transfer_proto_titles);
                        intent.putExtra("titles",titles);
                        // Request 101 is handled in onActivityResult, which clears the image when
                        // the viewer returns OK.
                        startActivityForResult(intent, 101);
                    }
            });
        }
    }


    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("isClip", true);
        intent.putExtra("isWaterMask", true);
        // Request 112 returns the picked file path in the "imagePath" extra, which
        // onActivityResult reads.
        startActivityForResult(intent, 112);
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPARTLIST_RELOAD_PROTOCOL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled or any other result codes are ignored for both
        // requests.
        if (resultCode == -1) {
            if (112 == requestCode) {
                String picturePath = data.getStringExtra("imagePath");
                try {
                    // If the conversion throws, the path from the picker is kept and used as is.
                    picturePath = PictureUtil.GetOriginalPicFile(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty path stops the flow here, with no message and no progress shown.
                if (!StringUtil.emptyString(picturePath)) {
                    goToCompress("photo", picturePath);
                }
            } else if (101 == requestCode) {
                // The viewer returned OK: the image is cleared, the cached path for this bill is
                // blanked, and send-car pull is enabled in SystemContext.
                imageview.setImageDrawable(null);
                SystemContext.getInstance().setSharedPreferences(wayBillInfo.getBillId(), "");
                SystemContext.getInstance().setSendCarPullEnabled(true);
            }

        }
    }

    private void goToCompress(String nameStr, String pathStr) {
        showProgress();
        // Writes the compressed copy to a new random path from FileHandler. This activity is the
        // listener, so onSuccess or onFailure below receives the result with "photo" as the name.
        ImageCompressUtil.compressImage(this, pathStr,
                FileHandler.getInstance().getRandomImagePath(), this, nameStr, 1200, 1200, 90);
    }
    @Override
    public void onSuccess(String name, final String path) {
        LogUtil.i(TAG, "onSuccess: name=" + name + ";path=" + path);
        HashMap<String, String> map = new HashMap<>();
        map.put(name, path);

        // The progress shown in goToCompress stays up through the upload and is stopped by
        // whichever upload callback runs.
        ImageLoaderUtil.upLoadImage(this, path, new ImageCallbackListener() {
            @Override
            public void onProgress(int order, int progress) {}

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                stopProgress();
                ToastUtil.showToast(ProtocolAcitivity.this, "上传成功");
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                // The server's return path is cached under the bill id only when the response
                // holds a first content entry. initView loads that cached path next time if the
                // waybill still has no big image.
                if(wayBillInfo!=null&&photoBean!=null&&photoBean.getContent()!=null&&photoBean.getContent().get(0)!=null){
                    SystemContext.getInstance().setSharedPreferences(wayBillInfo.getBillId(), photoBean.getContent().get(0).getBigImgRtnPath());
                }
                // The compressed local file is shown and kept in mImage, so tapping the image
                // opens the viewer on the uploaded picture.
                GlidUtil.loadImage(ProtocolAcitivity.this,path,imageview);
                mImage = path;
                // Sets RESULT_OK so the calling fragment learns an upload succeeded.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.e(TAG, "onFailure: m=" + s);
                stopProgress();
                ToastUtil.showToast(ProtocolAcitivity.this, s);
            }

            @Override
            public void onNetworkError(String s) {
                LogUtil.e(TAG, "onFailure: m=" + s);
                stopProgress();
                ToastUtil.showToast(ProtocolAcitivity.this, s);
            }
        });
    }

    @Override
    public void onFailure(String name) {
        LogUtil.e(TAG, "onFailure");
        // Called when compression fails, which also hides the progress shown in goToCompress.
        ToastUtil.showToast(ProtocolAcitivity.this, "图片选择失败");
        stopProgress();
    }
}
