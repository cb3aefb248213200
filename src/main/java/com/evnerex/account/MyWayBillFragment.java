/*
 * A base fragment that shows a paged, pull-to-refresh list of the driver's waybills, filtered by a
 * type that subclasses supply and that maps to a bill status code. Every reload first fetches the
 * user details; getUserResult stores the auth flags in SystemContext and then requests the waybill
 * list, and getResultData and setData put the returned page into the adapter. Paging state
 * (current page, refresh, load and no-more-data flags) is shared across these callbacks and the
 * two pull listeners. onActivityCreated must run before onResume, because onResume and the dialogs
 * use mActivity. preCommintBtnClick gates actions on auth and account state and records the bill
 * id that jumpActivity later opens.
 */
package com.evnerex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.AbstractWayBillAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.BaseFragment;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.MyWayBillBean;
import com.evnerex.bean.PersonalCenterBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.NoticeHandler;
import com.evnerex.handler.RedPointHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.RefreshableView;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyWayBillFragment extends BaseFragment implements
        View.OnClickListener {
    private BaseActivity mActivity;
    private static final String TAG = "MyWayBillFragment";
    /**
     * The mode and pull-type numbers are only switch keys for changePullMode and
     * changePullViewType; their values carry no other meaning.
     */
    private static final int MODE_BOTH = 100;
    private static final int MODE_FROM_START = 101;

    private static final int PULL_TYPE_BOTH = 200;
    private static final int PULL_TYPE_NO_MORE_DATA = 201;
    /**
     * getType is expected to return one of these three strings; it picks the bill status filter,
     * the empty-view image and text, and which red point key is cleared.
     */
    public static final String TYPE_SEND_CAR = "type_send_car";
    public static final String TYPE_RECEIPT_UPLOAD = "type_receipt_upload";
    public static final String TYPE_ALL_WAYBILL = "type_all_waybill";

    /**
     * The 1-based page to request next; mPages is the page count from the last response and is
     * kept when a response leaves it blank.
     */
    private int mCurrentPage;
    private int mPages;

    /**
     * mIsLoad marks a pull-up page load, mIsRefresh a pull-down reload, and mStartToPull that the
     * RefreshableView header is showing and must be finished when the user details call returns.
     */
    private boolean mIsLoad;
    private boolean mIsRefresh;
    private boolean mStartToPull = false;
    /**
     * Set by changePullViewType when a load returns no rows; while it is true, setData ignores
     * results.
     */
    private boolean mIsNoMoreData;

    private PullToRefreshListView mPullToRefreshListView;
    public AbstractWayBillAdapter mWayBillAdapter;

    private DialogManager mDialogManager;
    private Intent mIntent;
    /**
     * Passed to both network calls to decide whether a loading dialog is shown; pulls clear it,
     * and onResume sets it.
     */
    private boolean mIsShowDialog;

    private Context mContext;
    private boolean mIsFirstIn = true;
    private String mType;
    /**
     * When true, the next list request asks for 999 rows, and the first response shows a count
     * toast and resets it to false.
     */
    private boolean isSearch = false;

    private String sendCity = "";
    private String arriveCity = "";
    private String sendDistrict = "";
    private String sendProvince = "";
    private String arriveProvince = "";
    private String arriveDistrict = "";

    /**
     * Hook for subclasses, called after each applied result with whether the adapter now holds at
     * least one row.
     */
    public void onHaveDate(boolean have){}


    public abstract View getRootView(LayoutInflater inflater);

    public abstract BaseAdapter getAdapter();

    public abstract String getType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View rootView = getRootView(inflater);
        mContext = getContext();
        mType = getType();
        initBillStatus(mType);
        mWayBillAdapter = (AbstractWayBillAdapter) getAdapter();
        initview(rootView);
        return rootView;
    }

    /**
     * Maps the type to the billStatus request value: "W" for send car, "D" for receipt upload, and
     * the empty string for all. Any other type leaves mBillStatus null.
     */
    private void initBillStatus(String type) {
        if (TYPE_SEND_CAR.equals(type)) {
            mBillStatus = "W";
        } else if (TYPE_RECEIPT_UPLOAD.equals(type)) {
            mBillStatus = "D";
        } else if (TYPE_ALL_WAYBILL.equals(type)) {
            mBillStatus = "";
        }
    }

    /**
     * Replaces only the send side of the filter, so the arrive filter set earlier still applies,
     * then reloads from page 1 through refresh().
     */
    public void setSendAddressAndRefresh(String sendProvince, String sendCity, String sendDistrict, boolean showDialog, boolean isSearch) {
        this.sendProvince = sendProvince;
        this.sendCity = sendCity;
        this.sendDistrict = sendDistrict;
        mIsShowDialog = showDialog;
        this.isSearch = isSearch;
        refresh();
    }

    /**
     * Mirror of setSendAddressAndRefresh for the arrive side; the send filter is kept.
     */
    public void setArriveAddressAndRefresh(String arriveProvince, String arriveCity, String arriveDistrict, boolean showDialog, boolean isSearch) {
        this.arriveProvince = arriveProvince;
        this.arriveCity = arriveCity;
        this.arriveDistrict = arriveDistrict;
        mIsShowDialog = showDialog;
        this.isSearch = isSearch;
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getBaseActivity();
        mDialogManager = new DialogManager(mActivity);
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        NoticeHandler.getInstance().resetState();
        // The activity's intent is kept so checkBillId can clear its "pageType" extra later, which
        // stops the bind-card check from firing again on the next resume.
        mIntent = mActivity.getIntent();
        if (mIntent != null) {
            mPageType = mIntent.getStringExtra("pageType");
        }
        // Reloads only on the first resume or when SystemContext says this status's list must be
        // re-pulled. The matching flag is then cleared, so going back to this screen without
        // changes keeps the current list. The else branch covers both "" and a null status.
        if (SystemContext.getInstance().getWaybillPullEnabled(mBillStatus) || mIsFirstIn) {
            mIsFirstIn = false;
            mCurrentPage = 1;
            mIsRefresh = false;
            mIsLoad = false;
            mIsNoMoreData = false;
            mIsShowDialog = true;
            getUserDetails();
            if ("W".equals(mBillStatus)) {
                SystemContext.getInstance().setSendCarPullEnabled(false);
            } else if ("D".equals(mBillStatus)) {
                SystemContext.getInstance().setReceiptUploadPullEnabled(false);
            } else {
                SystemContext.getInstance().setAllWaybillPullEnabled(false);
            }
        }
    }

    public void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Restarts at page 1 without changing mIsShowDialog, so the dialog follows whatever the caller
     * last set. Because neither refresh nor load is flagged, setData replaces the adapter
     * contents.
     */
    public void refresh() {
        super.refresh();
        mCurrentPage = 1;
        mIsRefresh = false;
        mIsLoad = false;
        mIsNoMoreData = false;
        getUserDetails();
    }

    public void getWayBillList() {
        // The list view exists only after initview, so a call made before onCreateView sends
        // nothing.
        if (mPullToRefreshListView != null) {
            LogUtil.d(TAG, "getWayBillList");
            Map<String, String> params = new HashMap<>();
            params.put("currentPage", mCurrentPage + "");
            // 10 is the page size that setData compares against; a search asks for up to 999 rows,
            // which is meant to fit all matches in one page.
            params.put("rows", isSearch ? "999" : "10");
            params.put("status", "C");
            params.put("sendCity", sendCity);
            params.put("arriveCity", arriveCity);
            params.put("billStatus", mBillStatus);
            params.put("sendProvince", sendProvince);
            params.put("arriveProvince", arriveProvince);
            params.put("sendDistrict", sendDistrict);
            params.put("arriveDistrict", arriveDistrict);
            HttpUtils.getMyWayBillList(mContext, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "getMyWayBillList: onSuccess");
                    getResultData();
                    removeRedPoint();
                }

                @Override
                public void onFailure(int returnCode, String message) {
                    LogUtil.e(TAG, "getMyWayBillList: onFailure: code=" + returnCode + ", message=" + message);
                    ToastUtil.showToast(mContext, message);
                    // A failed first load, with neither flag set, just resets the pull mode. A
                    // failed pull must stop the list's spinner and clear both flags, otherwise the
                    // stale flags would make the next result be appended or treated as a refresh.
                    if (!(mIsRefresh || mIsLoad)) {
                        changePullMode(MyWayBillFragment.MODE_FROM_START);
                    } else {
                        mPullToRefreshListView.onRefreshComplete();
                        mIsRefresh = false;
                        mIsLoad = false;
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "getMyWayBillList: onNetworkError: message=" + message);
                    ToastUtil.showToast(mContext, message);
                    if (!(mIsRefresh || mIsLoad)) {
                        changePullMode(MyWayBillFragment.MODE_FROM_START);
                    } else {
                        mPullToRefreshListView.onRefreshComplete();
                        mIsRefresh = false;
                        mIsLoad = false;
                    }
                }
            }, null, params, mIsShowDialog);
        }
    }

    private void getUserDetails() {
        LogUtil.d(TAG, "getUserDetails");
        HttpUtils.getUserDetails(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                // On success mIsRefresh is left set, because the list request that follows needs
                // it so that setData replaces the rows instead of appending them.
                if (mStartToPull) {
                    refreshableView.finishRefreshing();
                    mStartToPull = false;
                }
                getUserResult();
            }

            @Override
            public void onFailure(int returnCode, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + returnCode + ",message=" + message);
                if (mStartToPull) {
                    refreshableView.finishRefreshing();
                    mStartToPull = false;
                    mIsRefresh = false;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    ToastUtil.showToast(getActivity(), message);
                    // Return code 1 clears the stored token, closes every activity and opens the
                    // login screen; other failures only show the message.
                    if (returnCode == 1) {
                        SystemContext.getInstance().setToken(null);
                        AppManager.getInstance().finishAllActivity();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }

            }

            @Override
            public void onNetworkError(String message) {
                if (mStartToPull) {
                    refreshableView.finishRefreshing();
                    mStartToPull = false;
                    mIsRefresh = false;
                }
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), message);
                }
            }
        }, null, null, mIsShowDialog, false);
    }

    RefreshableView refreshableView;

    /**
     * Must run after getAdapter, because the adapter is attached here. It also wires the two pull
     * paths: the list itself only loads more from the end, and pull-down is handled by the
     * RefreshableView wrapper.
     */
    public void initview(View rootView) {
        refreshableView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
        mPullToRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_bill_list_view);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setAdapter(mWayBillAdapter);
        mPullToRefreshListView.setOnRefreshListener(new RefreshListenerImpl());
        View rootNoBillView = View.inflate(mContext,
                R.layout.no_way_bill_layout, null);
        TextView emptyTipTv = (TextView) rootNoBillView.findViewById(R.id.emptyTipTv);
        ImageView emptyIv = (ImageView) rootNoBillView.findViewById(R.id.imageView6);
        if (TYPE_SEND_CAR.equals(mType)) {
            emptyIv.setImageResource(R.mipmap.icon_sendcar_empty);
            emptyTipTv.setText("不能让车闲着，赶紧联系货主吧");
        } else if (TYPE_RECEIPT_UPLOAD.equals(mType)) {
            emptyIv.setImageResource(R.mipmap.receipt_upload_empty);
            emptyTipTv.setText("运单都搞完啦，再去弄几票货呗");
        } else {
            emptyIv.setImageResource(R.mipmap.icon_waybilllist_empty);
            emptyTipTv.setText("再不跑起来，车都要生锈了");
        }
        mPullToRefreshListView.setEmptyView(rootNoBillView);
        // The empty view passes its touches to the wrapper, so pull-down still works when the list
        // has no rows and the empty view covers it.
        rootNoBillView.setOnTouchListener(refreshableView);
        changePullViewType(PULL_TYPE_BOTH);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down clears the no-more-data state and restores the normal footer labels,
                // so paging can continue after a reload that starts again at page 1 without a
                // dialog.
                mStartToPull = true;
                mIsNoMoreData = false;
                changePullViewType(PULL_TYPE_BOTH);
                mIsRefresh = true;
                mCurrentPage = 1;
                mIsShowDialog = false;
                getUserDetails();
            }
        }, 0);
    }

    /**
     * Red point keys are cleared after every successful list load. Only one of the first three
     * keys is removed: "accountAll" when both the wallet and goods counts are zero or less,
     * otherwise "sourceGoodsAll" when the goods count is, otherwise "waybill" when the waybill
     * count is. The type-specific key is then removed as well. Nothing is removed when the content
     * is null.
     */
    private void removeRedPoint() {
        PersonalCenterBean personalCenterBean = GlobalEntities.getInstance().getPersonalCenterBeen();
        PersonalCenterBean.ContentEntity contentBeen = personalCenterBean.getContent();
        if (contentBeen != null) {
            if (contentBeen.getWalletCount() <= 0 && contentBeen.getGoodsCount() <= 0) {
                RedPointHandler.getInstance().removeRedPoint("accountAll");
            } else if (contentBeen.getGoodsCount() <= 0) {
                RedPointHandler.getInstance().removeRedPoint("sourceGoodsAll");
            } else if (contentBeen.getWayBillCount() <= 0) {
                RedPointHandler.getInstance().removeRedPoint("waybill");
            }
            if (TYPE_SEND_CAR.equals(mType)) {
                RedPointHandler.getInstance().removeRedPoint("type_way_bill_send_car");
            } else if (TYPE_RECEIPT_UPLOAD.equals(mType)) {
                RedPointHandler.getInstance().removeRedPoint("type_way_bill_receipt_upload");
            } else if (TYPE_ALL_WAYBILL.equals(mType)) {
                RedPointHandler.getInstance().removeRedPoint("waybill");
            }
        }
    }

    /**
     * Reads the response that HttpUtils left in GlobalEntities. When the content is null, setData
     * is not called and no flag or spinner is touched.
     */
    private void getResultData() {
        MyWayBillBean myWayBillBean = GlobalEntities.getInstance().getMyWayBillBean();
        MyWayBillBean.WayBillContent bean = myWayBillBean.getContent();
        if (bean != null) {
            String pages = bean.getPages();
            if (!StringUtil.emptyString(pages)) {
                mPages = NumberUtil.parseInt(pages);
            }
            List<WayBillInfo> wayBillInfoList = bean.getDataList();
            // The search toast appears once per search, because isSearch is reset here and later
            // requests go back to 10 rows.
            if (isSearch && wayBillInfoList != null) {
                ToastUtil.showToast(getActivity(), "共找到" + wayBillInfoList.size() + "条运单");
                isSearch = false;
            }
            setData(wayBillInfoList, mPages, mCurrentPage, mIsRefresh, mIsLoad);
        }
    }

    /**
     * Paging trace: page 1 is loaded with mCurrentPage 1, and the first pull-up bumps it to 2.
     * With pages 3, the page 2 result is appended and mCurrentPage becomes 3, and page 3 makes it
     * 4. An empty page 4 result then shows the no-more-data footer.
     */
    private void setData(List<WayBillInfo> waybillList, int pages, int currentPage, boolean isRefresh,
                         boolean isLoad) {
        mPullToRefreshListView.onRefreshComplete();
        // Once the end label is set, results are ignored until a pull-down, a reload in onResume or
        // refresh() clears mIsNoMoreData. The refresh and load flags then stay as they were.
        if (!mIsNoMoreData) {
            if (waybillList != null && waybillList.size() > 0) {
                // Fewer than 10 rows means the last page; each branch leaves the list in
                // pull-from-end mode.
                if (waybillList.size() < 10) {
                    if (isLoad) {
                        changePullMode(MODE_BOTH);
                    } else {
                        changePullMode(MODE_FROM_START);
                    }
                } else {
                    changePullMode(MODE_BOTH);
                }
                if (isRefresh) {
                    mWayBillAdapter.setData(waybillList);
                } else {
                    if (isLoad) {
                        if (currentPage <= pages) {
                            mCurrentPage++;
                        }
                        mWayBillAdapter.appendData(waybillList);
                    } else {
                        mWayBillAdapter.setData(waybillList);
                    }
                }
            } else {
                // Uses the field and not the parameter, which hold the same value here. An empty
                // first page replaces the rows, so the empty view shows, while an empty pull-up
                // keeps the rows and switches the footer to the end label.
                if (!mIsLoad) {
                    changePullMode(MODE_FROM_START);
                    mWayBillAdapter.setData(waybillList);
                } else {
                    changePullViewType(PULL_TYPE_NO_MORE_DATA);
                }
            }
            List<WayBillInfo> data = mWayBillAdapter.getData();
            onHaveDate(data != null && data.size() > 0);
            // Still runs in the no-more-data case, because that flag is only set inside this
            // block, so the flags from that last load are cleared too.
            mIsRefresh = false;
            mIsLoad = false;
        }
    }


    /**
     * mPageType is read from the activity intent in onResume and names the screen the user came
     * back from. mBillId and mWayBillInfo record the bill from the last preCommintBtnClick.
     */
    private String mPageType;
    private boolean mIsOpenAccount;
    private boolean mIsRealAuth;
    private boolean mIsCarsAuth;
    private String mBillStatus;
    private String mBillId;
    private boolean successAuth;
    private WayBillInfo mWayBillInfo;

    private void getUserResult() {
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "getUserResult: userDetailsBean=" + userDetailsBean);
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();
            String openAccountFlag = userDetailsBean.getOpenBankFlag();
            // An auth flag counts only when it is exactly "Y"; null or empty counts as false.
            mIsRealAuth = !StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y") ? true
                    : false;
            mIsCarsAuth = !StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y") ? true
                    : false;
            String ALLOWS = "N";
            // A photo flag counts as passed unless it equals "N", so a null value also counts as
            // passed.
            boolean mIsIdNoModifyPhoto = !TextUtils.equals(idNoModifyPhoto, ALLOWS) ? true : false;
            boolean mIsCarModifyPhoto = !TextUtils.equals(carModifyPhoto, ALLOWS) ? true : false;

            SystemContext.getInstance().setRealAuthFlag(mIsRealAuth);
            SystemContext.getInstance().setCarAuthFlag(mIsCarsAuth);
            SystemContext.getInstance().setRealAuthPhotoFlag(mIsIdNoModifyPhoto);
            SystemContext.getInstance().setCarAuthPhotoFlag(mIsCarModifyPhoto);
            // The combined flag is stored globally so other screens can read it without fetching
            // the user details again.
            SystemContext.getInstance().setSuccessAuth(mIsRealAuth && mIsCarsAuth && mIsIdNoModifyPhoto && mIsCarModifyPhoto);

            successAuth = (mIsRealAuth && mIsCarsAuth) && (mIsIdNoModifyPhoto && mIsCarModifyPhoto);
            // The list is requested only after the user details succeed, so a failed user call
            // leaves the list unchanged.
            getWayBillList();
            mIsRealAuth = !StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y") ? true
                    : false;
            mIsCarsAuth = !StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y") ? true
                    : false;
            // The open-account flag is likewise true only for "Y".
            mIsOpenAccount = StringUtil.emptyString(openAccountFlag) ? false : openAccountFlag
                    .equals("Y");
            checkBillId();
        }
    }

    /**
     * Runs after each user details success. When the account is not opened and the user came back
     * from the real-name or car auth screen, it clears the intent extra so the check runs only
     * once. It then shows the bind-card dialog for each adapter row whose id matches the bill
     * recorded by preCommintBtnClick. With no rows it stops after clearing the extra.
     */
    private void checkBillId() {
        if ((!mIsOpenAccount)
                && (!StringUtil.emptyString(mPageType))
                && (mPageType.equals(RealNameAuthActivity.class.getSimpleName())
                || mPageType.equals(MyCarActivity.class.getSimpleName()))) {
            mIntent.putExtra("pageType", "");
            List<WayBillInfo> wayBillInfoList = mWayBillAdapter.getData();
            if (wayBillInfoList == null || wayBillInfoList.size() == 0)
                return;
            for (WayBillInfo wayBillInfo : wayBillInfoList) {
                if (!StringUtil.emptyString(mBillId)
                        && mBillId.equals(wayBillInfo.getBillId())) {
                    mWayBillInfo = wayBillInfo;
                    showUnBindCardDialog(wayBillInfo);
                }
            }
        }
    }

    /**
     * Changes only the end (footer) labels, because the library's proxy is asked for the end
     * layout and not the start one. PULL_TYPE_NO_MORE_DATA also sets mIsNoMoreData, which makes
     * setData ignore results until a reload clears it.
     */
    private void changePullViewType(int pullType) {
        ILoadingLayout endLabels = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        switch (pullType) {
            case PULL_TYPE_BOTH:
                endLabels
                        .setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                endLabels.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                endLabels.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                endLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                break;
            case PULL_TYPE_NO_MORE_DATA:
                mIsNoMoreData = true;
                endLabels.setLoadingDrawable(null);
                endLabels.setPullLabel(getString(R.string.no_more_way_bill_text));
                endLabels.setReleaseLabel(getString(R.string.no_more_way_bill_text));
                endLabels.setRefreshingLabel(getString(R.string.no_more_way_bill_text));
                break;

            default:
                break;
        }
    }


    /**
     * Each mode constant sets PULL_FROM_END, so the list offers only pull-up loading, and
     * pull-down stays with refreshableView.
     */
    private void changePullMode(int type) {
        switch (type) {
            case MODE_BOTH:
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case MODE_FROM_START:
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            default:
                break;
        }

    }

    Dialog dialog;

    /**
     * Shows the tips dialog only while the activity is alive, avoiding showing a dialog on a
     * finishing window.
     */
    private void showUnAuthDialog() {
        if (mActivity != null && !mActivity.isFinishing() && mDialogManager != null) {
            showTipsDialog(mActivity, 0);
        }
    }

    /**
     * Asks the user to open an account. The button dismisses the dialog and opens
     * WalletOpenActivity with the stored mobile number; the dialog is skipped if the activity is
     * finishing or no bill is given.
     */
    private void showUnBindCardDialog(WayBillInfo wayBillInfo) {
        if (mActivity != null && !mActivity.isFinishing() && wayBillInfo != null && mDialogManager != null) {
            mDialogManager.createDialog(0, "", getString(R.string.dialog_unopen_account_text), getString(R.string.dialog_open_card), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogManager != null) {
                        mDialogManager.dismiss();
                    }
                    Intent intent = new Intent(mContext, WalletOpenActivity.class);
                    intent.putExtra("mobile", SystemContext.getInstance().getMobile());
                    startActivity(intent);
                }
            }, false);
            mDialogManager.show();
        }
    }


    /**
     * Returns true only when real-name and car auth, both photo flags and the opened account all
     * pass. Otherwise it shows a single dialog, and the auth dialog takes priority over the
     * bind-card one. The bill is recorded even when false is returned, so checkBillId can find it
     * after the user comes back from an auth screen. It returns false without a dialog when the
     * user details or the bill are null.
     */
    public boolean preCommintBtnClick(WayBillInfo wayBillInfo) {
        LogUtil.d(TAG, "commitBtnClick");
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "getUserResult: userDetailsBean=" + userDetailsBean);
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();
            String openAccountFlag = userDetailsBean.getOpenBankFlag();
            mIsRealAuth = AppUtil.getStatusByString(realAuthFlag);
            mIsCarsAuth = AppUtil.getStatusByString(carsAuthFlag);
            mIsOpenAccount = AppUtil.getStatusByString(openAccountFlag);
            String ALLOWS = "N";
            boolean mIsIdNoModifyPhoto = !TextUtils.equals(idNoModifyPhoto, ALLOWS) ? true : false;
            boolean mIsCarModifyPhoto = !TextUtils.equals(carModifyPhoto, ALLOWS) ? true : false;
            successAuth = (mIsRealAuth && mIsCarsAuth) && (mIsIdNoModifyPhoto && mIsCarModifyPhoto);
            if (wayBillInfo != null) {
                mWayBillInfo = wayBillInfo;
                mBillId = mWayBillInfo.getBillId();
                if (successAuth && mIsOpenAccount) {
                    return true;
                } else if (!successAuth) {
                    showUnAuthDialog();
                } else if (!mIsOpenAccount) {
                    showUnBindCardDialog(wayBillInfo);
                }
            }
        }
        return false;
    }

    /**
     * The screen opens with mBillId, the id recorded by the last preCommintBtnClick, and not the
     * id of the bill passed in. So that call must come first for the same bill. Status "W" or "X"
     * goes to the confirm screen; any other status goes to the detail screen.
     */
    public void jumpActivity(WayBillInfo wayBillInfo) {
        String billStatus = wayBillInfo.getBillStatus();
        if (TextUtils.equals("W", billStatus) || TextUtils.equals("X", billStatus)) {
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_DEPART_DETAIL);
            Intent intent = new Intent(mContext, ConfirmWayBillActivity.class);
            intent.putExtra("billId", mBillId);
            mActivity.startActivity(intent);
        } else {
            Intent bintent = new Intent(mContext, MyWaybillDetailActivity.class);
            bintent.putExtra("billId", mBillId);
            mContext.startActivity(bintent);
        }
    }

    /**
     * Pull-down only logs here, since the list never enters pull-from-start mode. Pull-up sets the
     * load flag and turns off the dialog. It moves page 1 to 2 because a first-page load never
     * advances mCurrentPage; later pages were already advanced by setData.
     */
    class RefreshListenerImpl implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            LogUtil.d(TAG, "onPullDownToRefresh");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            LogUtil.d(TAG, "onPullUpToRefresh");
            mIsShowDialog = false;
            mIsLoad = true;
            if (mCurrentPage == 1) {
                mCurrentPage = mCurrentPage + 1;
            }
            getWayBillList();
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_WAYBILL;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
