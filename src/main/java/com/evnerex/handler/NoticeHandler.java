package com.evnerex.handler;

import android.app.Activity;
import android.content.Context;

import com.evnerex.bean.NoticeBean;
import com.evnerex.dao.NoticeDAO;
import com.evnerex.interfaces.NoticeUpdateListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告: fetches the notices from the server, keeps them in NoticeDAO and shows the first one kept
 * on the registered screens, or hides it when none is left.
 */
public class NoticeHandler {

    private static final String TAG = "NoticeHandler";

    /**
     * Guarded by this; notifications go to a copy.
     */
    private final List<NoticeUpdateListener> listeners = new ArrayList<>();

    /**
     * The application context, taken lazily from the current activity so no activity is held.
     */
    private Context mContext;

    private NoticeHandler() {
    }

    public static NoticeHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void registerNoticeListener(NoticeUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void deleteNoticeListener(NoticeUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the kept notices with the server's, then shows them.
     */
    public void getNoticeList() {
        // Before any activity exists there is no context, and nothing is fetched.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        HttpUtils.getNoticeList(context, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                NoticeBean noticeBean = GlobalEntities.getInstance().getNoticeBean();
                NoticeDAO dao = NoticeDAO.getInstance(context);
                // Clearing first makes the server's answer replace the kept list. With no notice,
                // all are gone and the screens hide it.
                dao.deleteAllNotice();
                if (noticeBean != null) {
                    // A fetch keeps at most this one notice.
                    dao.addNotice(noticeBean.getContent());
                }
                resetState();
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures leave the kept notices and the screens as they were.
                LogUtil.e(TAG, "getNoticeList: onFailure: code=" + code + ",message=" + message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getNoticeList: onNetworkError: message=" + message);
            }
        }, null, null, false);
    }

    /**
     * Shows the first kept notice, or hides the notice when none is kept.
     */
    public void resetState() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        List<NoticeBean.NoticeInfo> notices = NoticeDAO.getInstance(context).getAllNotice();
        NoticeBean.NoticeInfo notice = notices.isEmpty() ? null : notices.get(0);
        // A copy is walked, so listeners may register or unregister inside showNotice or
        // hideNotice.
        for (NoticeUpdateListener listener : getListeners()) {
            if (notice != null) {
                listener.showNotice(notice);
            } else {
                listener.hideNotice();
            }
        }
    }

    /**
     * Drops the closed notice and shows the next one.
     */
    public void deleteNotice(NoticeBean.NoticeInfo noticeInfo) {
        Context context = getContext();
        if (noticeInfo == null || context == null) {
            return;
        }
        NoticeDAO.getInstance(context).deleteNotice(noticeInfo.getId());
        resetState();
    }

    private synchronized List<NoticeUpdateListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * Once set, the context is kept for the life of the process.
     */
    private synchronized Context getContext() {
        if (mContext == null) {
            Activity activity = AppManager.getInstance().currentActivity();
            if (activity != null) {
                mContext = activity.getApplicationContext();
            }
        }
        return mContext;
    }

    private static class SingletonHolder {

        static final NoticeHandler INSTANCE = new NoticeHandler();
    }
}
