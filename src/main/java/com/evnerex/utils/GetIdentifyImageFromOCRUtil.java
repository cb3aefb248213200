/*
 * Drives the front and back ID-card photo slots on a screen whose activity is a BaseActivity.
 * After setImageView binds the two slot views, stored images may be preloaded from the user
 * details. Taps open either a picker or a viewer through startActivityForResult, and the host must
 * forward onActivityResult here. A picked image is compressed and uploaded, and the returned
 * big-image path is recorded in mFiles per side. mFiles is keyed by the two PHOTO_ constants;
 * getNewImageUrl exposes it, and deletions in the viewer clear it.
 */
package com.evnerex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnerex.R;
import com.evnerex.account.ImagePickerActivity;
import com.evnerex.account.ShowImageActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.interfaces.HandleOcrOperationListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.views.SelectPictureView;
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

public class GetIdentifyImageFromOCRUtil implements SelectPictureView.OnClickCallbackListener, HandleOcrOperationListener, ImageCompressUtil.ImageCompressCallbackListener {

    /**
     * Request code for the front-side picker. All four request codes here must differ so that
     * onActivityResult can tell which screen returned.
     */
    private static final int FIRST_CODE = 7077;

    /**
     * Passed to ImagePickerActivity as the "flag" extra when the front side is picked.
     */
    public static final int ID_CARD_FLAG_FRONT = 1011;

    private static final int SECOND_CODE = 6066;

    public static final int ID_CARD_FLAG_REVERSE = 2022;

    /**
     * Request code for viewing the front image. An OK result from that viewer is handled as
     * deleting the front image.
     */
    private static final int SHOW_IMAGE_FIRST_CODE = 5055;

    private static final int SHOW_IMAGE_SECOND_CODE = 4044;

    /**
     * Key for the front side in mSelectViewsMap and mFiles, and the name that upLoad matches on.
     * PHOTO_ID_REVERSE plays the same role for the back.
     */
    public static final String PHOTO_TRANSPROT = "frontOfIdCard";

    public static final String PHOTO_ID_REVERSE = "behindOfIdCard";

    private Activity activity;

    private String[] mTitles;

    /**
     * Holds the two slot views once setImageView has run. Before that, lookups for either key
     * return null.
     */
    private Map<String, SelectPictureView> mSelectViewsMap = new HashMap<>();

    /**
     * Maps a side key to an image URL. It is seeded with the stored origin URL in initView,
     * replaced by the uploaded big-image path in upLoad, and removed when the viewer reports a
     * deletion.
     */
    private Map<String, String> mFiles = new HashMap<>();

    /**
     * When a side's flag is true, initView neither preloads that side's stored image nor seeds its
     * URL.
     */
    boolean mhasQuesOfBack;
    boolean mHasQuesOfFront;

    /**
     * Hint layouts, each hidden once that side's upload succeeds.
     */
    private LinearLayout mLLFontText, mLLbackText;

    public GetIdentifyImageFromOCRUtil(Activity act,boolean hasQuesOfFront, boolean hasQuesOfBack, LinearLayout LLFontText, LinearLayout LLbackText) {
        activity = new WeakReference<Activity>(act).get();
        mTitles = act.getResources().getStringArray(R.array.id_card_titles);
        mhasQuesOfBack = hasQuesOfBack;
        mHasQuesOfFront = hasQuesOfFront;
        mLLFontText = LLFontText;
        mLLbackText = LLbackText;

    }

    /**
     * Expects exactly two views, front first and back second; a null array or any other count
     * throws. The views need different ids, because the tap handlers identify the front side by
     * comparing ids. Preloading runs before the listeners are attached.
     */
    public void setImageView(SelectPictureView... img) {
        if (img == null || img.length != 2) {
            throw new IllegalArgumentException("imageview must be not null");
        }

        mSelectViewsMap.put(PHOTO_TRANSPROT, img[0]);
        mSelectViewsMap.put(PHOTO_ID_REVERSE, img[1]);

        initView();

        for (String key : mSelectViewsMap.keySet()) {
            setListener(mSelectViewsMap.get(key));
        }
    }

    /**
     * 获取默认图片
     */
    private void initView() {
        // With no cached user details, both slots stay empty. The slot shows the getPhotoIdFront
        // image, while mFiles keeps the Origin URL that onImageSet later opens.
        UserDetailsBean bean = GlobalEntities.getInstance().getUserDetailsBean();
        if (bean != null) {
            for (String key : mSelectViewsMap.keySet()) {
                if (key.equals(PHOTO_TRANSPROT)) {
                    if (!mHasQuesOfFront) {
                        mFiles.put(key, bean.getPhotoIdFrontOrigin());
                        getFrontIdImageFromServer(bean.getPhotoIdFront(), mSelectViewsMap.get(key));
                    }

                } else {
                    if (!mhasQuesOfBack) {
                        mFiles.put(key, bean.getPhotoIdReverseOrigin());
                        getBackIdImageFromServer(bean.getPhotoIdReverse(), mSelectViewsMap.get(key));
                    }
                }
            }

        }
    }

    private void setListener(final SelectPictureView img) {
        ViewTreeObserver vto = img.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the scaling run only once, on the first layout
                // pass.
                img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppUtil.scaleDrawing(img);

            }
        });
        img.setOnClickCallbackListener(this);
    }

    @Override
    public void onImageSet(View view) {
        if (activity != null) {
            ArrayList<String> images = new ArrayList<>();
            Intent intent = new Intent(activity, ShowImageActivity.class);
            String url;
            int requestCode, flag;
            // A view whose id matches the front slot gets flag 0 and SHOW_IMAGE_FIRST_CODE; every
            // other view is treated as the back side. If mFiles has no URL, for example after a
            // deletion, the stored origin URL is used. If that is also missing, the possibly null
            // url is still added to the list.
            if (view.getId() == mSelectViewsMap.get(PHOTO_TRANSPROT).getId()) {
                flag = 0;
                url = mFiles.get(PHOTO_TRANSPROT);
                if (StringUtil.emptyString(url)) {
                    UserDetailsBean bean = GlobalEntities.getInstance().getUserDetailsBean();
                    if (bean != null) {
                        url = bean.getPhotoIdFrontOrigin();
                    }
                }
                requestCode = SHOW_IMAGE_FIRST_CODE;
            } else {
                flag = 1;
                url = mFiles.get(PHOTO_ID_REVERSE);
                if (StringUtil.emptyString(url)) {
                    UserDetailsBean bean = GlobalEntities.getInstance().getUserDetailsBean();
                    if (bean != null) {
                        url = bean.getPhotoIdReverseOrigin();
                    }
                }
                requestCode = SHOW_IMAGE_SECOND_CODE;
            }
            images.add(url);

            intent.putExtra("flag", flag);
            intent.putExtra("type", "driverloan");
            intent.putExtra("edit", true);
            intent.putExtra("titles", mTitles);
            intent.putStringArrayListExtra("images", images);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void onImageUnset(View view) {
        if (activity != null) {
            // Both sides open ImagePickerActivity. They differ only in the "flag" extra and in the
            // request code that onActivityResult switches on.
            if (view.getId() == mSelectViewsMap.get(PHOTO_TRANSPROT).getId()) {
                Intent intent = new Intent(activity, ImagePickerActivity.class);
                intent.putExtra("flag", ID_CARD_FLAG_FRONT);
                intent.putExtra("nMainIDX", 2);
                int code = FIRST_CODE;
                activity.startActivityForResult(intent, code);
            } else {
                Intent intentSecond = new Intent(activity, ImagePickerActivity.class);
                int code = SECOND_CODE;
                intentSecond.putExtra("flag", ID_CARD_FLAG_REVERSE);
                intentSecond.putExtra("nMainIDX", 2);
                activity.startActivityForResult(intentSecond, code);
            }

        }
    }

    /**
     * Nothing is saved, so mFiles and the slot images are not restored after the activity is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result is compressed only when it is OK and carries an intent. An OK viewer
        // result clears that side's slot and URL. Other request codes are ignored.
        switch (requestCode) {
            case SECOND_CODE://背面
                if (resultCode == Activity.RESULT_OK && data != null) {
                    doImageCompress(PHOTO_ID_REVERSE, data);
                }

                break;
            case FIRST_CODE://正面
                if (resultCode == Activity.RESULT_OK && data != null) {
                    doImageCompress(PHOTO_TRANSPROT, data);
                }
                break;
            case SHOW_IMAGE_SECOND_CODE://背面删除
                if (resultCode == Activity.RESULT_OK) {
                    mSelectViewsMap.get(PHOTO_ID_REVERSE).deleteBackground();
                    mFiles.remove(PHOTO_ID_REVERSE);
                }
                break;
            case SHOW_IMAGE_FIRST_CODE://正面删除
                if (resultCode == Activity.RESULT_OK) {
                    mSelectViewsMap.get(PHOTO_TRANSPROT).deleteBackground();
                    mFiles.remove(PHOTO_TRANSPROT);
                }
                break;
        }

    }

    /**
     * Returns the map itself, so callers see later puts and removals. A side is absent when
     * nothing was preloaded or uploaded for it, or after a deletion.
     */
    @Override
    public Map<String, String> getNewImageUrl() {
        return mFiles;
    }

    private void doImageCompress(String name, Intent data) {
        // The SystemContext path is cleared whichever source supplied the path, so a later call
        // cannot pick it up again. An empty path or a nonexistent file ends the flow silently,
        // before any progress is shown.
        if (StringUtil.emptyString(name)) return;
        String path;
        if (data == null) {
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

    /**
     * The cast requires a BaseActivity. The side key travels through the compressor as its name,
     * so onSuccess knows which slot the output belongs to.
     */
    private void goToCompress(String name, String path) {
        if (activity != null) {
            ((BaseActivity) activity).showProgress();
            ImageCompressUtil.compressImage(activity, path,
                    FileHandler.getInstance().getRandomImagePath(), this, name, 1200, 1200, 90);
        }
    }

    /**
     * The progress shown in goToCompress stays visible until upLoad reports back.
     */
    @Override
    public void onSuccess(String name, String path) {
        if (activity != null) {
            upLoad(name, path);
        }
    }

    /**
     * Compression failure only stops progress; no message is shown.
     */
    @Override
    public void onFailure(String message) {
        if (activity != null) {
            ((BaseActivity) activity).stopProgress();
        }
    }

    /**
     * 正面图片
     *
     * @param imgUrl    图片地址
     * @param imageView 图片控件实例
     */
    private void getFrontIdImageFromServer(String imgUrl, final SelectPictureView imageView) {
        // The load is asynchronous. A failure only shows a toast, and the origin URL already
        // seeded in mFiles is left in place.
        HttpUtils.loadImage(imgUrl, new ImageLoadCallbackListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setBackground(bitmap);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(activity, message);
            }
        });

    }

    /**
     * 反面图片
     *
     * @param imgUrl    图片地址
     * @param imageView 图片控件实例
     */
    private void getBackIdImageFromServer(String imgUrl, final SelectPictureView imageView) {
        HttpUtils.loadImage(imgUrl, new ImageLoadCallbackListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setBackground(bitmap);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(activity, message);
            }
        });

    }

    /**
     * Sends the compressed file under "fileNameKey1" with no extra parameters. On success, the
     * first PhotoBean content entry's big-image path becomes the URL for this side. The slot shows
     * the local file and its hint is hidden whenever content is non-null. If content is empty,
     * mFiles keeps its old value. A null bean or null content only stops progress.
     */
    public void upLoad(final String name, final String path) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        files.put("fileNameKey1",path);
        ImageUploadUtils.getInstance().driverLoanUpload(new ImageCallbackListener() {
            @Override
            public void onSuccess() {
                ((BaseActivity)activity).stopProgress();
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean!=null){
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content!=null){
                        if (PHOTO_TRANSPROT.equals(name)){
                            if (content.size()>0) {
                                mFiles.put(name, content.get(0).getBigImgRtnPath());
                            }
                            mSelectViewsMap.get(PHOTO_TRANSPROT).setBackground(path);
                            mLLFontText.setVisibility(View.GONE);
                         }
                        if (PHOTO_ID_REVERSE.equals(name)){
                            if(content.size()>0){
                                mFiles.put(name, content.get(0).getBigImgRtnPath());
                            }
                            mSelectViewsMap.get(PHOTO_ID_REVERSE).setBackground(path);
                            mLLbackText.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            // Both failure callbacks stop progress and toast the message, leaving mFiles and the
            // slot unchanged.
            @Override
            public void onFailure(int statusCode, String msg) {
                ((BaseActivity)activity).stopProgress();
                Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String message) {
                ((BaseActivity)activity).stopProgress();
                Toast.makeText(activity,message, Toast.LENGTH_SHORT).show();
            }
        },activity,params, files);
    }
}
