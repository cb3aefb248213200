/*
 * Fetches third-party page data through HttpUtils and acts on it. gainThirdUrl opens the returned
 * url in CommonWebViewActivity, and getCompleteInforState reports the isShowFund flag to a
 * listener. The success callback carries no data, so both read their result from the
 * GlobalEntities singleton once the request succeeds.
 */
package com.evnerex.h5.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evnerex.account.AddCardActivity;
import com.evnerex.account.CommonWebViewActivity;
import com.evnerex.bean.FoundOpenBean;
import com.evnerex.bean.FoundOpenUrlBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

/**
 * 功能　对接第三方页面
 */

public class ThirUrlUtil {

    public static void gainThirdUrl(final Context mContext) {
        HttpUtils.getFoundOpenUrl(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i("gainThirdUrl", "onSuccess");
                // If the content is absent or its url is empty, nothing is opened and no message
                // is shown.
                FoundOpenUrlBean.ContentBean bean = GlobalEntities.getInstance().getFoundOpenUrlBean().getContent();
                if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    // The title extra is a run of spaces, not an empty string.
                    intent.putExtra("title", "     ");
                    intent.putExtra("url", bean.getUrl());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure code 3 sends the user to AddCardActivity with both extras set to the
                // string "true"; any other code only shows the server message.
                if (code == 3) {
                    Intent intent = new Intent(mContext, AddCardActivity.class);
                    intent.putExtra("bindrepaymentcard", "true");
                    intent.putExtra("commit", "true");
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, message);
                }
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(mContext, message);
            }
        }, null, null, true);
    }

    /**
     * 跳转到页面之前，获取开通状态并回调是否显示
     */
    public static void getCompleteInforState(final Context context, final OnThirdStateListener onThirdStateListener) {
        HttpUtils.getFoundOpenSate(context, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i("ThirUrlUtil", "onSuccess");
                FoundOpenBean bean = GlobalEntities.getInstance().getFoundOpenBean();
                // The listener is skipped when it is null or the bean has no content. On failure
                // it is never called, so callers must not wait on it.
                if (onThirdStateListener != null && bean.getContent() != null) {
                    onThirdStateListener.OnStateCallBack(bean.getContent().isShowFund());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("ContentValues", "onFailure: code=" + code + ";message=" + message);
                ToastUtil.showToast(context, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e("ContentValues", "onFailure: message=" + message);
                ToastUtil.showToast(context, message);
            }
        }, null, null, true);
    }

    /**
     * Receives the isShowFund value from getCompleteInforState.
     */
    public interface OnThirdStateListener {
        void OnStateCallBack(boolean state);
    }
}
