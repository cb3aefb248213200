package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.MultiPictureBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.ImageLoaderUtil;
import com.evnerex.utils.PictureUtil;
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

/**
 * Feedback page: the user submits text, pictures or both; pictures are compressed and uploaded
 * before submit, and only their URLs are sent.
 */
public class SuggestActivity extends BaseActivity implements ViewCallbackListener, MultiSelectPictureView.PictureViewClickListener, ImageCompressUtil.ImageCompressCallbackListener {

    private static final String TAG = "SuggestActivity";
    private MultiSelectPictureView mMultiSelectPictureView;
    private MultiPictureBean mCurrentBean;
    private EditText mSuggestEt;
    private Button mSuggestBtn;
    private String mSuggest;
    private int mPictureCount;
    private String mPictureUrlArray;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView() {
        mSuggestEt = (EditText) findViewById(R.id.suggest_et);
        mSuggestBtn = (Button) findViewById(R.id.suggest_submit);
        mMultiSelectPictureView = (MultiSelectPictureView) findViewById(R.id.picture_view);
        mMultiSelectPictureView.setWhich(1);
        mMultiSelectPictureView.setViewClickListener(this);
        mNavigation.setListener(this);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Checks the untrimmed text, so any typed content, even spaces, returns true.
        if (!StringUtil.emptyString(mSuggestEt.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        mSuggestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNavigation.setCodes(v, "3003001");
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_SUGGEST_CONFIRM);
            }
        });
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_FEED_BACK;
    }

    private static final int CODE_SELECT_PICTURE = 2;
    private static final int CODE_SHOW_PICTURE = 3;

    private void addFeedback() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_FEEDBACK_SUBMIT);
        // Keys are added only when present, so the request never carries an empty content field or
        // an empty image list.
        Map<String, String> map = new HashMap<>();
        if (!StringUtil.emptyString(mSuggest)) {
            map.put("content", mSuggest);
        }
        if (mPictureCount > 0) {
            map.put("images", mPictureUrlArray);
        }
        RequestCallbackListener listener = new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                ToastUtil.showToast(SuggestActivity.this, getString(R.string.suggest_success));
                finish();
            }

            @Override
            public void onFailure(int errorcode, String failureMessage) {
                LogUtil.e(TAG, "onFailure: m=" + failureMessage);
                ToastUtil.showToast(SuggestActivity.this, getString(R.string.suggest_fail));
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "onNetworkError: m=" + errorMessage);
                ToastUtil.showToast(SuggestActivity.this, getString(R.string.suggest_fail));
            }
        };
        HttpUtils.addFeedback(this, listener, null, map, true);
    }

    @Override
    public void doNormal(View v, String code) {
        // Trimmed before the empty check, so whitespace-only input counts as no text.
        mSuggest = mSuggestEt.getText().toString().trim();
        // Recounts pictures from the view now, so removals since the last submit are reflected.
        initPictureFile();
        // At least text or one uploaded picture is required to submit.
        if (StringUtil.emptyString(mSuggest) && (mPictureCount == 0)) {
            ToastUtil.showToast(this, getString(R.string.input_notice));
        } else {
            addFeedback();
        }
    }

    @Override
    public void showAuthDialog() {
        showTipsDialog(this, 0);
    }

    @Override
    public void onItemClick(MultiPictureBean bean) {
        if (bean != null) {
            mCurrentBean = bean;
            Intent intent = new Intent(this, ShowImageActivity.class);
            // Opens the single tapped picture in edit mode; a RESULT_OK back from it means delete.
            intent.putExtra("edit", true);
            intent.putExtra("titles", new String[]{"意见反馈"});
            intent.putStringArrayListExtra("images", new ArrayList<String>() {
                {
                    add(bean.getPath());
                }
            });
            startActivityForResult(intent, CODE_SHOW_PICTURE);
        }
    }

    @Override
    public void onSelectClick() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, CODE_SELECT_PICTURE);
    }

    private void goToCompress(String key, String path) {
        showProgress();
        // Output is limited to 1200x1200 at quality 90 and written to a new random path; the key
        // is handed back to onSuccess as its first argument.
        ImageCompressUtil.compressImage(this, path, FileHandler.getInstance().getRandomImagePath(),
                this, key, 1200, 1200, 90);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker or the viewer changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SELECT_PICTURE:
                    String picturePath = AppUtil.getImagePath(data);
                    try {
                        // If resolving the original file throws, the path from the picker is used
                        // as is.
                        picturePath = PictureUtil.GetOriginalPicFile(picturePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppUtil.isPathCorrect(picturePath)) {
                        goToCompress("receipt", picturePath);
                    }
                    break;

                case CODE_SHOW_PICTURE:
                    // Removes the picture last opened in onItemClick, which is the one the viewer
                    // returned for.
                    mMultiSelectPictureView.deleteItem(mCurrentBean);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String filed, String destPath) {
        // Progress shown in goToCompress stays visible until the upload ends.
        upLoadImage(destPath);
    }

    @Override
    public void onFailure(String reason) {
        stopProgress();
    }

    private void upLoadImage(final String path) {
        ImageLoaderUtil.upLoadImage(this, path, new ImageCallbackListener() {
            @Override
            public void onProgress(int arg0, int arg1) {
            }

            @Override
            public void onSuccess() {
                stopProgress();
                // The upload result is read from the shared GlobalEntities holder, not from the
                // callback; only the first content entry is used.
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> contentList = photoBean.getContent();
                    if (contentList != null && contentList.size() > 0) {
                        String url = contentList.get(0).getBigImgRtnPath();
                        // The local path is kept for display and the server URL for submission.
                        mMultiSelectPictureView.addItem(new MultiPictureBean(path, url));
                    }
                }
            }

            @Override
            public void onFailure(int errorcode, String failureMessage) {
                stopProgress();
                Toast.makeText(SuggestActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String errorMessage) {
                stopProgress();
                Toast.makeText(SuggestActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initPictureFile() {
        // Reset first so a missing view or list yields zero pictures rather than a stale count.
        mPictureCount = 0;
        JSONArray jsona = new JSONArray();
        if (mMultiSelectPictureView != null) {
            List<MultiPictureBean> list = mMultiSelectPictureView.getPictures();
            if (list != null) {
                mPictureCount = list.size();
                try {
                    for (int i = 0; i < list.size(); i++) {
                        // URLs keep view order, e.g. two pictures give ["u1","u2"]; an empty list
                        // gives "[]", which addFeedback leaves out because the count is zero.
                        jsona.put(i, list.get(i).getUrl());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        mPictureUrlArray = jsona.toString();
    }
}
