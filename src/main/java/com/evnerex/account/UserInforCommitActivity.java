package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.network.ImageUploadUtils;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;

/**
 * 确认身份证信息：shows what RealNameUploadActivity read from the ID card (extras name, id,
 * time-type, time and the uploaded images font-url and back-url) and commits it to the server.
 * Answers RESULT_OK once the server took it.
 */
public class UserInforCommitActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserInforCommitActivity";

    private Button mCommit;
    /**
     * Filled once in initView and sent unchanged on every commit tap. A missing extra becomes a
     * null value under its key.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_user_infor_commit;
    }

    @Override
    protected void initView() {
        // The extra keys must match what RealNameUploadActivity puts in the Intent.
        String name = getIntent().getStringExtra("name");
        String idNo = getIntent().getStringExtra("id");
        String timeType = getIntent().getStringExtra("time-type");
        String time = getIntent().getStringExtra("time");
        ((TextView) findViewById(R.id.user_infor_name)).setText(name);
        ((TextView) findViewById(R.id.user_infor_id)).setText(idNo);
        ((TextView) findViewById(R.id.user_infor_time_type)).setText(timeType);
        ((TextView) findViewById(R.id.user_infor_time)).setText(time);
        mCommit = (Button) findViewById(R.id.user_infor_commit);
        mCommit.setOnClickListener(this);

        // The keys are the field names the commit sends. The extras are renamed on the way:
        // "time-type" becomes cardType, "time" becomes cardEndDate, "font-url" becomes
        // photoIdFront and "back-url" becomes photoIdReverse.
        params.put("realName", name);
        params.put("idNo", idNo);
        params.put("cardType", timeType);
        params.put("cardEndDate", time);
        params.put("photoIdFront", getIntent().getStringExtra("font-url"));
        params.put("photoIdReverse", getIntent().getStringExtra("back-url"));
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_NEW_REAL_NAME_COMMIT;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is registered with this listener, but the id check keeps other
        // views from starting an upload.
        if (v.getId() != R.id.user_infor_commit) {
            return;
        }
        // Disabled before the upload so a second tap cannot send the same data twice. It is
        // enabled again only on failure or network error, because success closes the screen.
        mCommit.setEnabled(false);
        showProgress();
        ImageUploadUtils.getInstance().realNameUpload(new ImageCallbackListener() {
            @Override
            public void onProgress(int uploadSize, int fileSize) {

            }

            @Override
            public void onSuccess() {
                stopProgress();
                ToastUtil.showToast(UserInforCommitActivity.this, "提交成功");
                // Set before finish() so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "onFailure: message=" + message);
                stopProgress();
                mCommit.setEnabled(true);
                ToastUtil.showToast(UserInforCommitActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
                stopProgress();
                mCommit.setEnabled(true);
                ToastUtil.showToast(UserInforCommitActivity.this, message);
            }
        }, this, params, new HashMap<String, String>());
    }
}
