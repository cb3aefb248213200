/*
 * Shows one category of account messages in a pull-to-refresh list, choosing the title, the
 * adapter flag and the analytics event from the "messageType" intent extra. initView fetches a
 * page right away, and each pull from the top calls getMessageContent again. On success the HTTP
 * callback runs handleData, which reads the parsed response from the GlobalEntities singleton
 * rather than from the callback. mCurrentPage is state shared by both steps: the request sends it,
 * and a non-empty response moves it one past the page the server reports. If page 1 comes back
 * empty, the list shows the no-data view.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.MessageAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.MessageBean;
import com.evnerex.bean.MessageInfo;
import com.evnerex.config.SystemContext;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 消息内容页面，包括运单提醒、我的钱包、我的货源
 */
public class MessageContentActivity extends BaseActivity {
    private static final String TAG = "MessageContentActivity";
    /**
     * Display modes passed to MessageAdapter; initView picks one from the messageType extra.
     */
    private static final int FLAG_WAYBILL = 0;
    private static final int FLAG_WALLET = 1;
    private static final int FLAG_GOODS = 2;
    private MessageAdapter mMessageAdapter;
    /**
     * 1-based page sent with the next request; after each non-empty result handleData sets it to
     * the server's page plus one.
     */
    private int mCurrentPage = 1;
    private PullToRefreshListView mPullToRefresh;
    private ListView mListview;
    /**
     * True when the last response had no rows; in that case the adapter and the page counter are
     * left untouched.
     */
    private boolean mIsNoMoreData;
    /**
     * Sent as msgType. "Y" selects waybill and "Q" selects wallet; any other value, including
     * null, falls through to the goods view.
     */
    private String mMsgType;
    private View mNoDataView;
    private XEventType.AnalyticsEvent mEventId;

    @Override
    protected int createView(Bundle savedInstanceState) {
        // Set before the layout is returned, so it runs on every creation of this page, whatever
        // messageType is.
        SystemContext.getInstance().setWaybillPullEnabled(true);
        return R.layout.activity_waybill_reminder;
    }

    @Override
    protected void initView() {
        mMsgType = getIntent().getStringExtra("messageType");
        MyTitleView title = (MyTitleView) findViewById(R.id.title);
        if ("Y".equals(mMsgType)) {
            title.setTitle(getString(R.string.waybill_text));
            mMessageAdapter = new MessageAdapter(this, FLAG_WAYBILL);
            mEventId = XEventType.AnalyticsEvent.EID_PAGE_REMIND_WAYBILL;
        } else if ("Q".equals(mMsgType)) {
            title.setTitle(getString(R.string.wallet_text));
            mMessageAdapter = new MessageAdapter(this, FLAG_WALLET);
            mEventId = XEventType.AnalyticsEvent.EID_PAGE_WALLET;
        } else {
            title.setTitle(getString(R.string.goods_msg_text));
            mMessageAdapter = new MessageAdapter(this, FLAG_GOODS);
            mEventId = XEventType.AnalyticsEvent.EID_PAGE_REMIND_GOODS;
        }
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.lv_waybill_reminder);
        // Only pulling from the start is enabled, which is why just onPullDownToRefresh does any
        // work.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Loads the first page immediately, using mCurrentPage's initial value of 1.
        getMessageContent();
        // Inflated once and kept; handleData attaches it as the empty view only when page 1
        // returns no rows.
        mNoDataView = View.inflate(this, R.layout.activity_no_message, null);
        mPullToRefresh.setAdapter(mMessageAdapter);

        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessageContent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // The false, true arguments select only the end loading layout, so these labels and this
        // drawable style the bottom indicator and not the top one.
        ILoadingLayout endLabels = mPullToRefresh.getLoadingLayoutProxy(false, true);
        endLabels.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        endLabels.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        endLabels.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        endLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        // Returns the event that initView chose for this message type.
        return mEventId;
    }

    /**
     * Asks for page mCurrentPage, 10 rows, of mMsgType. On success the result is read from
     * GlobalEntities, not from the callback. Failures end the refresh, log and toast.
     */
    private void getMessageContent() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(mCurrentPage));
        // Page size is fixed at 10 rows per request.
        params.put("rows", String.valueOf(10));
        params.put("msgType", mMsgType);
        HttpUtils.getMyMessage(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "MessageContentActivity: onSuccess");
                handleData();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "MessageContentActivity: onFailure: message=" + message);
                // The refresh indicator is stopped on every outcome; on success handleData does
                // the same.
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(MessageContentActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "MessageContentActivity: onNetworkError: message=" + message);
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(MessageContentActivity.this, message);
            }
        }, null, params, false);
    }

    /**
     * Ends the refresh, then updates the list from the MessageBean held by GlobalEntities. A null
     * bean or null content leaves both the list and the page unchanged. When rows arrive they go
     * to the adapter and the page becomes the server's currentPage plus one; for example,
     * currentPage "2" gives mCurrentPage 3 for the next pull. When no rows arrive, mCurrentPage
     * keeps its value, so the next pull asks for the same page again.
     */
    private void handleData() {
        mPullToRefresh.onRefreshComplete();
        // TextUtils.equals is null-safe. Only "H" enables goods notifications, even though every
        // type other than "Y" or "Q" gets the goods title and adapter.
        if (TextUtils.equals(mMsgType, "H")) {
            // 货源消息时开启货源提醒
            SystemContext.getInstance().setGoodsPullEnabled(true);
        }
        MessageBean messageBean = GlobalEntities.getInstance().getMessageBean();
        if (messageBean != null) {
            MessageBean.ContentBean content = messageBean.getContent();
            if (content != null && messageBean != null && content != null) {
                List<MessageInfo> waybillDatas = content.getDataList();
                //这里要分一下是否有更多数据
                if (waybillDatas != null && waybillDatas.size() > 0) {
                    mIsNoMoreData = false;
                } else {
                    mIsNoMoreData = true;
                    // 没有数据就显示“暂无数据”，且无需提示no more data
                    if (mCurrentPage == 1) {
                        mPullToRefresh.setEmptyView(mNoDataView);
                    }
                }
                if (!mIsNoMoreData) {
                    mMessageAdapter.setDatas(waybillDatas);
                    mCurrentPage = NumberUtil.parseInt(content.getCurrentPage());
                    mListview = mPullToRefresh.getRefreshableView();
                    if (mListview != null) {
                        // Selects the position equal to the number of rows received, but only when
                        // it lies within 0..getCount(); for example, with 10 rows and 10 items in
                        // the adapter it selects position 10.
                        int position = waybillDatas.size();
                        if (position >= 0 && position <= mMessageAdapter.getCount()) {
                            mListview.setSelection(waybillDatas.size());
                        }
                    }
                    mCurrentPage++;
                }
            }
        }
    }
}
