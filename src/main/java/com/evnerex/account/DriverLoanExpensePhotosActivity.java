/*
 * Lets the user view, add and submit the expense photos of one loan demand, whose id comes in the
 * "demandId" intent extra. On start it fetches the saved photo list, shows the entries flagged
 * isDelete true in the picture grid, and keeps every returned URL in mServerUrl. Adding a photo
 * runs picker → onActivityResult → compression → upLoad, and a successful upload appends the
 * server image URL to the grid. commit compares the grid's contents with mServerUrl and sends the
 * whole flagged list back for the same demand.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.ExpensivePhotoBean;
import com.evnerex.bean.MultiPictureBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.handler.FileHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.widget.MultiSelectPictureView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a page to present the uploaded expenses' photos
 */

public class DriverLoanExpensePhotosActivity extends BaseActivity implements View.OnClickListener,
        MultiSelectPictureView.PictureViewClickListener, ImageCompressUtil.ImageCompressCallbackListener {

    /**
     * The picture grid holds both the photos loaded from the server and those uploaded on this
     * page, and commit reads its items back out to build the request.
     */
    private MultiSelectPictureView mSelectPics;
    //相册操作标识
    private final static int CODE_SELECT_PICTURE = 0;
    private static final String TAG = "DriverLoanExpensePhotosActivity";
    private String url = "http://b.hiphotos.baidu.com/image/pic/item/0b46f21fbe096b633fe311610f338744ebf8ac0d.jpg";
    /**
     * Counts uploads that succeeded on this page only: it starts at 0 and only increases, so
     * photos loaded from the server do not count toward the limit checked in onSelectClick.
     */
    private int mCurrentNum = 0;
    private String demandId;
    /**
     * Every URL from the last query, in server order, including empty ones and those flagged
     * isDelete false; commit compares the grid against this list.
     */
    private List<String> mServerUrl = new ArrayList<>();

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_expensive_photos;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
        mSelectPics = (MultiSelectPictureView) findViewById(R.id.expensive_upload_picture_view);
        mSelectPics.setWhich(0);
        mSelectPics.setViewClickListener(this);
        // The same id is sent with both the query and the commit, so neither request can identify
        // the demand without this extra.
        demandId = getIntent().getStringExtra("demandId");
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        querryExpensivePhotos();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    public void onClick(View view) {

    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(MultiPictureBean bean, int position) {
    }

    @Override
    public void onSelectClick() {

        // Five successful uploads make the counter 5, which is greater than 4, so the picker stays
        // closed and a toast says at most 5 images may be uploaded at once.
        if (mCurrentNum > 4) {
            ToastUtil.showToast(this, "单次最多上传5张图片");
        } else {
            Intent intent = new Intent(this, ImagePickerActivity.class);
            startActivityForResult(intent, CODE_SELECT_PICTURE);
        }
    }

    @Override
    public void onSuccess(String type, String outPath) {
        // Compression callback: outPath is the compressed copy. The progress shown in goToCompress
        // stays up until one of the upload callbacks closes it.
        upLoad(outPath);
    }


    @Override
    public void onFailure(String msg) {
        // When compression fails no upload follows, so the progress has to be closed here.
        ToastUtil.showToast(this, msg);
        stopProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK, and nothing is done for it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SELECT_PICTURE:
                    String path = AppUtil.getImagePath(data);
                    if (AppUtil.isPathCorrect(path)) {
                        goToCompress("expensive", path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void goToCompress(String type, String path) {
        // This progress is closed either by onFailure or by one of the upload callbacks, depending
        // on which step ends the flow.
        showProgress();
        ImageCompressUtil.compressImage(this, path, FileHandler.getInstance().getRandomImagePath(), this, type, 1200, 1200, 90);
    }

    //上传操作
    public void upLoad(String path) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        // Each request carries exactly one file under this key. The params map goes out empty.
        files.put("fileNameKey1", path);
        ImageUploadUtils.getInstance().driverLoanUpload(new ImageCallbackListener() {
            @Override
            public void onProgress(int progress, int position) {
                // nothing
            }

            @Override
            public void onSuccess() {
                stopProgress();
                mCurrentNum++;
                // The upload result is read from the shared GlobalEntities holder, not from the
                // callback. The first content entry's big image path becomes the item's URL,
                // paired with the local path. If there is no content, the counter still rises but
                // no item is added.
                PhotoBean bean = GlobalEntities.getInstance().getPhotoBean();
                if (bean != null) {
                    List<PhotoBean.ContentBean> content = bean.getContent();
                    if (content != null && content.size() > 0) {
                        MultiPictureBean bean1 = new MultiPictureBean(path, content.get(0).getBigImgRtnPath());
                        mSelectPics.addItem(bean1);
                    }
                }


            }

            @Override
            public void onFailure(int c, String msg) {
                stopProgress();
                Toast.makeText(DriverLoanExpensePhotosActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String msg) {
                stopProgress();
                Toast.makeText(DriverLoanExpensePhotosActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, this, params, files);
    }

    public void commit(View view) {

        // Builds one entry per URL: isDelete true means the photo is still shown, and false means
        // it was on the server but is no longer in the grid. Example: server [A, B] and grid [A,
        // C] give A true, B false, C true.
        JSONArray expensiveArray = new JSONArray();
        List<String> mLocalList = new ArrayList<>();
        for (int j = 0; j < mSelectPics.getPictures().size(); j++) {

            // An item with no server URL, such as one loaded only from a local path, takes part in
            // the comparison by its path.
            if (StringUtil.emptyString(mSelectPics.getPictures().get(j).getUrl())) {
                mLocalList.add(mSelectPics.getPictures().get(j).getPath());
            } else {
                mLocalList.add(mSelectPics.getPictures().get(j).getUrl());
            }
        }
        try {
            for (int i = 0; i < mServerUrl.size(); i++) {
                String url = mServerUrl.get(i);
                // This server URL is missing from the grid, so it is sent with isDelete false.
                if (url != null && !mLocalList.contains(url)) {
                    JSONObject obj = new JSONObject();
                    obj.put("url", url);
                    obj.put("isDelete", false);
                    expensiveArray.put(obj);
                } else if (url != null && mLocalList.contains(url)) {
                    JSONObject obj = new JSONObject();
                    obj.put("url", url);
                    obj.put("isDelete", true);
                    expensiveArray.put(obj);
                }

            }

            for (int k = 0; k < mLocalList.size(); k++) {
                String url = mLocalList.get(k);
                // A grid entry that was not in the last query counts as new and is added with
                // isDelete true. A URL already listed in mServerUrl was written in the first loop,
                // so it is not added twice.
                if (url != null && !mServerUrl.contains(url)) {
                    JSONObject obj = new JSONObject();
                    obj.put("url", url);
                    obj.put("isDelete", true);
                    expensiveArray.put(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("demandId", demandId);
        params.put("expensePhotos", expensiveArray.toString());
        Log.e("photos__commit", expensiveArray.toString());
        // The success toast says the upload succeeded. mServerUrl and the grid are not reloaded
        // after the commit.
        HttpUtils.updateExpensePhoto(DriverLoanExpensePhotosActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(DriverLoanExpensePhotosActivity.this, "上传成功");
            }

            @Override
            public void onFailure(int c, String msg) {
                ToastUtil.showToast(DriverLoanExpensePhotosActivity.this, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.showToast(DriverLoanExpensePhotosActivity.this, msg);

            }
        }, null, params, true);
    }

    public void querryExpensivePhotos() {
        // The list is cleared before the request, so if the request fails it stays empty, and a
        // later commit sends only grid items, each with isDelete true.
        mServerUrl.clear();
        Map<String, String> params = new HashMap<>();
        params.put("demandId", demandId);
        HttpUtils.querryExpensePhoto(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "updateRunningRoute: onSuccess");
                ExpensivePhotoBean bean = GlobalEntities.getInstance().getExpensivePhotoBean();
                if (bean != null) {
                    ExpensivePhotoBean.ContentBean contentBean = bean.getContent();
                    if (contentBean != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(contentBean.getExpensePhotos());
                            List<MultiPictureBean> mPhotoList = new ArrayList<>();
                            // An empty photo array leaves the grid as it was.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String url = obj.optString("url");
                                    boolean isDelete = obj.optBoolean("isDelete");

                                    // Only non-empty URLs flagged isDelete true become grid items.
                                    // The same flag is counted as "uploaded" on the detail page.
                                    if (!StringUtil.emptyString(url) && isDelete) {
                                        MultiPictureBean b = new MultiPictureBean(url);
                                        mPhotoList.add(b);
                                    }


                                    // Every URL is recorded, shown or not, so that commit can send
                                    // hidden ones back with isDelete false.
                                    mServerUrl.add(url);
                                }
                                mSelectPics.addAllItem(mPhotoList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(TAG, "updateRunningRoute: onFailure" + msg);
                ToastUtil.showToast(DriverLoanExpensePhotosActivity.this, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                LogUtil.e(TAG, "updateRunningRoute: onNetworkError: message=" + msg);
                ToastUtil.showToast(DriverLoanExpensePhotosActivity.this, msg);
            }
        }, null, params, true);
    }
}
