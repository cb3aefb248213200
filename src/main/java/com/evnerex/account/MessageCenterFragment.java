/*
 * Shows a paged list of messages of one type in a pull-up list, with a separate pull-down view
 * that restarts from the first page. getMessageContent sends currentPage, ten rows and the type,
 * and its callback reads the parsed reply from GlobalEntities rather than from the callback
 * itself. A first page replaces the list and any later page is appended, and currentPage moves to
 * the server's page plus one. When the shared unread count is positive, the type is also marked as
 * read and the host activity is told to update its red point. mStartToPull makes sure the
 * pull-down view is finished only by the request that refresh started.
 */
package com.evnerex.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnerex.R;
import com.evnerex.adapter.MessageCenterAdapter;
import com.evnerex.bean.MessageCenterBean;
import com.evnerex.bean.UnReadMsgBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.RefreshableView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterFragment extends Fragment {

    /**
     * Footer modes for changePullViewType; the values serve only as distinct switch keys.
     */
    private static final int PULL_TYPE_BOTH = 201;
    private static final int PULL_TYPE_NO_MORE_DATA = 202;

    private List<MessageCenterBean.ContentBean.DataListBean> mInfo = new ArrayList<>();
    private MessageCenterAdapter mMessageAdapter;
    private PullToRefreshListView mPullToRefresh;
    RefreshableView refreshableView;
    private Context mContext;
    /**
     * Set only by refresh(). Each response handler checks it, so refreshableView.finishRefreshing
     * runs only after a pull-down, and then clears it.
     */
    private boolean mStartToPull = false;
    private String mMsgType;
    /**
     * Next page to request, counted from 1. refresh resets it to 1, and a non-empty reply sets it
     * to the server's page plus one: a reply for page 2 makes the next request ask for page 3.
     */
    private int currentPage=1;

    /**
     * The type is stored under "type" in the arguments, where getParams reads it back.
     */
    public static MessageCenterFragment getInstance(String type){
        MessageCenterFragment mFragment = new MessageCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center_layout, container, false);
        initView(view);
        return view;
    }

    /**
     * Falls back to "1" only when the key is absent. Without any arguments mMsgType keeps its null
     * value.
     */
    private void getParams(){
        Bundle arguments = getArguments();
        if(arguments!=null)
        mMsgType = arguments.getString("type","1");
    }

    /**
     * Requests currentPage each time the fragment becomes visible. After a successful load this is
     * the page following the one already shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            getMessageContent();
        }
    }

    /**
     * getParams must run first, because the empty-view choice and every request depend on
     * mMsgType. mContext was already set in onAttach, which comes before onCreateView.
     */
    private void initView(View view) {
        getParams();
        refreshableView = (RefreshableView) view.findViewById(R.id.refreshable_view);
        mPullToRefresh = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_view);
        // The list itself only offers pull-up, for the next page. Pull-down is handled by the
        // surrounding RefreshableView.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Types "1" and "2" get the same empty view, and any other type gets none. The empty view
        // forwards touches to refreshableView so pull-down still works when nothing is listed.
        if("1".equals(mMsgType)){
            View noDataView = View.inflate(mContext,R.layout.no_shoufu_msg,null);
            noDataView.setOnTouchListener(refreshableView);
            mPullToRefresh.setEmptyView(noDataView);
        }else if("2".equals(mMsgType)){
            View noDataView = View.inflate(mContext,R.layout.no_shoufu_msg,null);
            noDataView.setOnTouchListener(refreshableView);
            mPullToRefresh.setEmptyView(noDataView);
        }
        mMessageAdapter = new MessageCenterAdapter(mContext);
        mPullToRefresh.getRefreshableView().setAdapter(mMessageAdapter);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Left empty because the PULL_FROM_END mode never offers pull-down on the list.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessageContent();
            }
        });
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        }, 0);
    }

    /**
     * Asks the server for page currentPage with 10 rows of type mMsgType. The results arrive
     * through GlobalEntities, not through the callback arguments.
     */
    private void getMessageContent() {
        Map<String, String> map = new HashMap();
        map.put("currentPage", String.valueOf(currentPage));
        map.put("rows", String.valueOf(10));
        map.put("type", mMsgType);
        HttpUtils.messageCenter(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // Ends a pull-down started by refresh before the list contents are updated.
                if (mStartToPull) {
                    refreshableView.finishRefreshing();
                    mStartToPull = false;
                }
                mPullToRefresh.onRefreshComplete();
                // The unread count is taken from shared state, and messages are marked read only
                // when it is above zero.
                UnReadMsgBean unReadMsgBean = GlobalEntities.getInstance().getUnReadMsgBean();
                UnReadMsgBean.ContentBean content = unReadMsgBean == null ? null : unReadMsgBean.getContent();
                if(content != null && content.getCount()>0){
                    setMessageReaded();
                }
                MessageCenterBean messageBean = GlobalEntities.getInstance().getMessageCenterBean();
                if (messageBean != null) {
                    MessageCenterBean.ContentBean messageBeanContent = messageBean.getContent();
                    if (messageBeanContent != null) {
                        boolean isNoData =true;
                        List<MessageCenterBean.ContentBean.DataListBean> mTempList = messageBeanContent.getDataList();
                        if(mTempList != null && mTempList.size()>0){
                            isNoData=false;
                        }
                        int current = messageBeanContent.getCurrentPage();
                        //第一页
                        if (1 == current) {
                            // A first page goes to the adapter even when it is null or empty. The
                            // list scrolls to the top, and the page counter advances, only when
                            // rows came back.
                            mMessageAdapter.appendData(mTempList, 0);
                            if(!isNoData){
                                currentPage = current+1;
                                setSelection(0);
                            }
                        } else {
                            // An empty later page switches the footer to its no-more text and
                            // leaves currentPage unchanged, so the next pull-up asks for the same
                            // page again.
                            if(isNoData){
                                changePullViewType(PULL_TYPE_NO_MORE_DATA);
                            }else {
                                mMessageAdapter.appendData(mTempList, 1);
                                currentPage = messageBeanContent.getCurrentPage();
                                // Overwrites the previous line's value. A reply for page 3 leaves
                                // currentPage at 4.
                                currentPage = current + 1;
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String error) {
                // Same cleanup as on success, then shows the server's error text.
                if (mStartToPull) {
                    refreshableView.finishRefreshing();
                    mStartToPull = false;
                }
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onNetworkError(String message) {
                if (mStartToPull) {
                    refreshableView.finishRefreshing();
                    mStartToPull = false;
                }
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(mContext, message);
            }
        }, null, map, true);
    }

    /**
     * Marks the messages of mMsgType as read. On success mContext is cast to
     * MessageCenterActivity, so this fragment must be hosted by that activity.
     */
    private void setMessageReaded(){
        Map<String,String> map  = new HashMap();
        map.put("type",mMsgType);
        HttpUtils.messageReaded(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                ((MessageCenterActivity)mContext).setRedPointView();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // Only stops the list's refresh indicator and shows the message. The unread point
                // is left as it was.
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onNetworkError(String message) {
                mPullToRefresh.onRefreshComplete();
                ToastUtil.showToast(mContext, message);
            }
        }, null, map, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating views, creating the adapter, making requests and showing toasts.
        mContext=context;
    }
    /**
     * Starts over from page 1 and restores the footer from any no-more state before requesting.
     */
    private void refresh() {
        mStartToPull = true;
        currentPage=1;
        changePullViewType(PULL_TYPE_BOTH);
        getMessageContent();
    }

    /**
     * Changes only the end (footer) loading layout. It does nothing for unknown types or before
     * the list view exists.
     */
    private void changePullViewType(int pullType) {

        if (mPullToRefresh != null) {
            ILoadingLayout footer = mPullToRefresh.getLoadingLayoutProxy(false, true);
            switch (pullType) {
                case PULL_TYPE_BOTH:
                    footer.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                    footer.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                    footer.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                    footer.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                    break;
                case PULL_TYPE_NO_MORE_DATA:
                    footer.setLoadingDrawable(null);
                    footer.setPullLabel(getString(R.string.no_more_text));
                    footer.setReleaseLabel(getString(R.string.no_more_text));
                    footer.setRefreshingLabel(getString(R.string.no_more_text));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Moves the list to the given position, for example to the top after a first page loads.
     */
    private void setSelection(int index) {

        ListView listView = mPullToRefresh.getRefreshableView();
        if (listView != null) {
            listView.setSelection(index);
        }
    }

}
