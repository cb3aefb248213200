/*
 * Shows the user's avatar full screen and lets them replace it. The path comes in the "image"
 * extra, and loadImage draws it: http URLs are fetched asynchronously, and anything else is
 * decoded as a local file. Tapping the edit label opens ImagePickerActivity for a result.
 * onActivityResult then resolves the chosen file, and goToCompass compresses and uploads it. After
 * a successful upload, loadImage runs again with the big image from the avatar bean in
 * GlobalEntities.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.AvatarBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.utils.PictureUtil;
import com.evnerex.views.ClipZoomImageView;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.DensityUtil;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.io.File;
import java.util.HashMap;

public class ShowPhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShowPhotoActivity";
    /**
     * Request code shared by onClick and onActivityResult; a picker result is handled only when it
     * comes back with this code.
     */
    private static final int SELECT_PIC = 0;//图片选择图片

    private ClipZoomImageView mZoomImageView;
    private ProgressBar mProgressBar;
    /**
     * Path or URL from the launching intent, passed to the picker as the current avatar; an upload
     * does not change it.
     */
    private String imagePath;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_show_photo;
    }

    @Override
    protected void initView() {
        ((MyTitleView) findViewById(R.id.show_photo_title)).setTitle("个人头像");
        ((TextView)findViewById(R.id.textview_modify)).setText("编辑");
        // The edit label is the only view wired to onClick, so the switch there has just this one
        // case.
        findViewById(R.id.textview_modify).setOnClickListener(this);
        findViewById(R.id.textview_modify).setVisibility(View.VISIBLE);

        mZoomImageView = (ClipZoomImageView) findViewById(R.id.show_photo_image);
        mProgressBar = (ProgressBar) findViewById(R.id.show_photo_progress);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // May be null or empty, in which case loadImage returns at once and the image view keeps
        // its layout state.
        imagePath = intent.getStringExtra("image");
        loadImage(imagePath);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_HEAD;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_modify:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_HEAD_MANAGE);
                Intent intent = new Intent(this, ImagePickerActivity.class);
                intent.putExtra("isSave", true);//参数表示本地图片否保存
                intent.putExtra("isClip", true);//参数表示是否允许裁切
                intent.putExtra("url", imagePath);//当前头像地址
                startActivityForResult(intent, SELECT_PIC);
                break;
        }
    }

    /**
     * Draws the image at imagePath into the zoom view, sized by the screen resolution. A null or
     * empty path returns without touching any view. A path starting with "http" is loaded through
     * HttpUtils, and both callbacks hide the progress bar, with failure showing the default
     * picture. Any other path is treated as a local file and decoded on the calling thread; if
     * decoding yields null, the default picture is shown.
     */
    private void loadImage(String imagePath) {
        if(!StringUtil.emptyString(imagePath)){
            mProgressBar.setVisibility(View.VISIBLE);
            Point point = DensityUtil.getScreenResolution(this);
            if(imagePath.startsWith("http")){
                HttpUtils.loadImage(imagePath, new ImageLoadCallbackListener() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtil.i(TAG, "onSuccess");
                        // A null bitmap on success keeps whatever image was already shown, rather
                        // than switching to the default picture.
                        if (bitmap != null) {
                            mZoomImageView.setImageBitmap(bitmap);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String m) {
                        LogUtil.e(TAG,"onFailure: message=" + m);
                        mZoomImageView.setImageResource(R.mipmap.icon_default_pic);
                        mProgressBar.setVisibility(View.GONE);

                    }
                } ,point.x,point.y);
            }else{
                // Runs synchronously, so the progress bar is shown and hidden again within this
                // same call.
                Bitmap bitmap = ImageUtil.saveImageFile2Bitmap(this,new File(imagePath),point.x,point.y);
                if(bitmap != null){
                    mZoomImageView.setImageBitmap(bitmap);
                }else{
                    mZoomImageView.setImageResource(R.mipmap.icon_default_pic);
                }
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 压缩并上传图片
     *
     * @param imagePath 图片路径
     */
    private void goToCompass(String imagePath) {
        // Compresses the chosen file into a fresh path from FileHandler, then uploads the result
        // as a single name-to-path entry. The progress dialog opened here is closed on every
        // outcome: compression failure, upload success, upload failure and network error.
        if(!StringUtil.emptyString(imagePath)){//路径不为空
            showProgress();
            ImageCompressUtil.compressImage(this, imagePath, FileHandler.getInstance().
                    getRandomImagePath(), new ImageCompressUtil.ImageCompressCallbackListener() {
                @Override
                public void onSuccess(final String name, String path) {
                    HashMap<String,String> imageMap = new HashMap<>();
                    imageMap.put(name,path);

                    ImageUploadUtils.getInstance().photoUpload(new ImageCallbackListener() {
                        @Override
                        public void onProgress(int index, int uploadStatus) {

                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.i(TAG, "onSuccess");
                            stopProgress();

                            // The refreshed image comes from the avatar bean in GlobalEntities,
                            // not from the local file. If the bean is null, the old image stays,
                            // but the success toast still appears.
                            AvatarBean avatarBean= GlobalEntities.getInstance().getAvatarBean();
                            if (avatarBean != null) {
                                loadImage(avatarBean.getBigImg());
                            }

                            ToastUtil.showToast(ShowPhotoActivity.this, "头像上传成功");

                        }

                        @Override
                        public void onFailure(int errorCode, String m) {
                            LogUtil.e(TAG, "onFailure: m=" + m);
                            stopProgress();
                            ToastUtil.showToast(ShowPhotoActivity.this, m);
                        }

                        @Override
                        public void onNetworkError(String m) {
                            LogUtil.e(TAG, "onNetworkError: m=" + m);
                            stopProgress();
                            ToastUtil.showToast(ShowPhotoActivity.this, m);
                        }
                    }, ShowPhotoActivity.this, null, imageMap);
                }

                @Override
                public void onFailure(String m) {
                    // A compression failure only closes the progress dialog; the user sees no
                    // message.
                    stopProgress();
                }
            },"photo",1200,1200,90);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are used. A null intent falls back to the path kept in
        // SystemContext. That stored path is cleared in both cases, so a later result cannot reuse
        // a stale one.
        if (resultCode == RESULT_OK) {
            String imagePath;
            if (data == null) {
                imagePath = SystemContext.getInstance().getImagePath();
            } else {
                imagePath = data.getStringExtra("imagePath");
            }
            SystemContext.getInstance().setImagePath("");//将图片置空
            LogUtil.d(TAG, "onActivityResult: imagePath=" + imagePath);
            switch (requestCode) {
                case SELECT_PIC://返回选择照片
                    if (!StringUtil.emptyString(imagePath)) {
                        //取原图路径
                        try {
                            // If the original-file lookup throws, the picker's path is kept. The
                            // upload starts only when the resulting file exists; a missing file is
                            // dropped without any message.
                            imagePath = PictureUtil.GetOriginalPicFile(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        File file = new File(imagePath);
                        if (file.exists()) {
                            goToCompass(imagePath);
                        }
                    }
                    break;
            }
        }
    }
}
