/*
 * Shows a paged, filterable list of goods sources in a pull-to-refresh list. A full reload first
 * requests the user details; getUserResult stores the authentication flags in SystemContext and
 * then requests a page of ten rows filtered by send and arrive region and car type. Each
 * successful page is read from GlobalEntities by getGoodsResultData and merged into the adapter by
 * setData, and the adapter rows are cached in SystemContext. onResume redraws from that cache
 * unless SystemContext's goods-pull flag is set, for example by a filter picker result.
 * mCurrentPage, mIsRefresh, mIsLoad and mIsNoMoreData are shared by the pull callbacks and the
 * network callbacks, and they decide whether a response replaces rows, appends them or is ignored.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.SourceOfGoodsAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.PersonalCenterBean;
import com.evnerex.bean.SourceGoodsRedHotBean;
import com.evnerex.bean.SourceOfGoodsBean1;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.RedPointHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.statistic.StatisticContent;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源首页
 */
public class SourceOfGoodsFragment extends BaseFragment implements SourceOfGoodsAdapter.SourceOfGoodsAdapterListener, View.OnClickListener, ViewCallbackListener {

    /**
     * Log tag, also used as the page name for MobclickAgent's onPageStart and onPageEnd.
     */
    private static final String TAG = "SourceOfGoodsFragment";

    /**
     * Set from getContext() in onCreateView before initview runs. The adapter, the empty view, the
     * intents and every HttpUtils call use it.
     */
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Its mode is switched by changePullMode between both directions and pull-from-start only;
     * turning pull-up off is how the list stops paging.
     */
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Lives inside the empty view shown when the adapter has no rows.
     */
    private LinearLayout mAddRunning;

    private SourceOfGoodsAdapter mSourceOfGoodsAdapter;

    private DialogManager mDialogManager;

    /**
     * Id of the item last passed to grableBtnClick or callDriver; doNormal sends it as the
     * "demand_id" extra to the details screen.
     */
    private String mSourceGoodsId;

    /**
     * Local codes accepted by changePullMode, which maps them to the library's BOTH and
     * PULL_FROM_START modes.
     */
    private static final int MODE_BOTH = 100;
    private static final int MODE_FROM_START = 101;

    /**
     * Local codes accepted by changePullViewType to choose the footer's look.
     */
    private static final int PULL_TYPE_BOTH = 200;
    private static final int PULL_TYPE_NO_MORE_DATA = 201;

    /**
     * Set only by changePullViewType(PULL_TYPE_NO_MORE_DATA). While it is true, setData drops
     * every response. It is cleared by a pull-down, refresh(), an onResume reload and a non-empty
     * cache restore.
     */
    private boolean mIsNoMoreData;

    private boolean mIsBindCard;

    /**
     * One-based page number sent as "currentPage". Reloads reset it to 1, a pull-up moves it from
     * 1 to 2, and setData advances it after each appended page.
     */
    private int mCurrentPage;

    /**
     * Passed to the HttpUtils list and user-details calls. onResume reloads set it to true and
     * both pull gestures set it to false.
     */
    private boolean mIsShowDialog;

    /**
     * True only while a pull-down is in flight; setData then replaces the adapter rows.
     */
    private boolean mIsRefresh;

    /**
     * True only while a pull-up is in flight; setData then appends rows, and an empty page shows
     * the no-more-data footer.
     */
    private boolean mIsLoad;

    /**
     * Total page count from the last response. setData uses it as the upper bound when it advances
     * mCurrentPage.
     */
    private int mPages;

    private RelativeLayout sendCityItem, arriveCityItem, mChooseCarType;
    private TextView sendCityTxt, arriveCityTxt, mTVcarTypeSelect;

    /**
     * Request code for the car-type picker; its result is handled in onActivityResult.
     */
    public static final int SELECT_CAR_TYPE = 3;

    /**
     * Request codes for the two city pickers. onActivityResult uses them to tell which filter came
     * back.
     */
    private static final int SELECT_SEND_CITY = 1;
    private static final int SELECT_ARRIVE_CITY = 2;

    public static final String STATUS_GRABBED = "grabbed";
    public static final String STATUS_DEAL = "deal";
    public static final String STATUS_ALLOW = "allow";
    public static final String STATUS_NOT_ALLOW = "notAllow";
    public static final String STATUS_GOODS_GONE = "goodsGone";
    public static final String STATUS_CANCEL = "cancel";

    /**
     * Receives the red-dot state after each successful page load. When it is null, that state is
     * dropped.
     */
    public UpdataSourceRedHot mUpdataRedHot;

    /**
     * Current filter values, where an empty string means no filter. The send and arrive values go
     * through AppUtil.getFilterValue, and carLength and modelSpell are sent as they are. carMode
     * only feeds the label.
     */
    public String carMode = "", carLength = "", modelSpell = "", mSendCity = "", mArriveCity = "", mSendProvince = "", mArriveProvince = "",mSendArea = "" ,mArriveArea = "";

    public UpdataSourceRedHot getmUpdataRedHot() {
        return mUpdataRedHot;
    }

    public void setmUpdataRedHot(UpdataSourceRedHot mUpdataRedHot) {
        this.mUpdataRedHot = mUpdataRedHot;
    }

    /**
     * mContext must be set before initview, because initview builds the adapter and the empty view
     * with it. Registering this fragment with mNavigation connects it to the code-based callbacks
     * handled in doNormal.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.source_of_goods_layout, container, false);
        mContext = getContext();
        mInflater = inflater;

        mNavigation.setListener(this);

        initview(view);
        return view;
    }

    /**
     * With the goods-pull flag set, paging is reset and the chain getUserDetails, getUserResult,
     * getSourceOfGoodsList starts with the dialog shown; otherwise the list and city labels are
     * redrawn from cache.
     */
    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        if (SystemContext.getInstance().getGoodsPullEnabled()){//下拉刷新标志

            mCurrentPage = 1;
            mIsRefresh = false;
            mIsLoad = false;
            mIsNoMoreData = false;
            mIsShowDialog = true;
            getUserDetails();

            // The flag is cleared as soon as the request starts, not when it answers. If the
            // reload fails, the next onResume therefore falls back to the cache.
            SystemContext.getInstance().setGoodsPullEnabled(false);

        }else{
            getCacheData();
        }
    }

    /**
     * Starts in both-directions mode with the default footer labels. setData and getCacheData
     * later narrow the mode once they know the row count.
     */
    private void initview(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_goods_list_view);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mSourceOfGoodsAdapter = new SourceOfGoodsAdapter(mContext, this);
        mPullToRefreshListView.setAdapter(mSourceOfGoodsAdapter);
        mPullToRefreshListView.setOnRefreshListener(new RefreshListenerImpl());


        // Inflated with no parent. setEmptyView makes the list show it whenever the adapter is
        // empty, including after an empty first page.
        View noDataView = View.inflate(mContext, R.layout.no_goods_source_layout, null);
        mAddRunning = (LinearLayout) noDataView.findViewById(R.id.add_running_route_ll);
        mAddRunning.setOnClickListener(this);
        mPullToRefreshListView.setEmptyView(noDataView);
        changePullViewType(PULL_TYPE_BOTH);

        sendCityItem = (RelativeLayout) view.findViewById(R.id.goods_send_city);
        arriveCityItem = (RelativeLayout) view.findViewById(R.id.goods_arrive_city);
        mChooseCarType = (RelativeLayout) view.findViewById(R.id.goods_choose_car_type);
        sendCityItem.setOnClickListener(this);
        mChooseCarType.setOnClickListener(this);
        arriveCityItem.setOnClickListener(this);
        sendCityTxt = (TextView) view.findViewById(R.id.goods_send_city_text);
        arriveCityTxt = (TextView) view.findViewById(R.id.goods_arrive_city_text);
        mTVcarTypeSelect = (TextView) view.findViewById(R.id.cartype);
    }

    /**
     * Restores the rows that setData last cached. A page holds 10 rows, so fewer than 10 cached
     * rows means there is no next page and pull-up is turned off. For example, 7 rows gives
     * pull-from-start only.
     */
    private void getCacheData() {
        LogUtil.d(TAG, "getCacheData");
        SystemContext systemContext = SystemContext.getInstance();

        List<SourceOfGoodsBean1.ContentBean.DataListBean> dataList = systemContext.getSourceGoodsInfos();
        if(dataList != null && dataList.size() > 0){
            mIsNoMoreData = false;
            mSourceOfGoodsAdapter.setData(dataList);
            // Uses the combined authentication result that getUserResult last stored.
            mSourceOfGoodsAdapter.setHasRealName(SystemContext.getInstance().isSuccessAuth());

            if(dataList.size() < 10){
                changePullMode(MODE_FROM_START);
            }else{
                changePullMode(MODE_BOTH);
            }
        }

        String sendCity = systemContext.getSendCityForSourceGoods();
        String arriveCity = systemContext.getArriveCityForSourceGoods();

        // Empty stored values leave the labels untouched, because changeCityChooseText skips empty
        // text.
        changeCityChooseText(sendCityTxt,sendCity);
        changeCityChooseText(arriveCityTxt,arriveCity);
    }

    /**
     * Same reset as an onResume reload, except that mIsShowDialog keeps its last value. The chain
     * through getUserDetails then reloads page 1.
     */
    @Override
    public void refresh() {
        super.refresh();
        mCurrentPage = 1;
        mIsRefresh = false;
        mIsLoad = false;
        mIsNoMoreData = false;
        getUserDetails();
    }

    public void getSourceOfGoodsList() {
        LogUtil.d(TAG, "getSourceOfGoodsList");
        // The labels are bound in initview. A call that comes before onCreateView has run
        // therefore does nothing.
        if(sendCityTxt == null || arriveCityTxt == null){
            return;
        }

        String sendCity = sendCityTxt.getText().toString();
        String arriveCity = arriveCityTxt.getText().toString();
        if (TextUtils.equals(sendCity, getString(R.string.send_city_text))) {
        }

        if (TextUtils.equals(arriveCity, getString(R.string.arrive_city_text))) {
        }

        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 10. This is why setData and getCacheData treat fewer than 10
        // rows as the last page.
        params.put("currentPage", mCurrentPage + "");
        params.put("rows", "10");
        params.put("sendProvince", AppUtil.getFilterValue(mSendProvince));
        params.put("sendCity", AppUtil.getFilterValue(mSendCity));
        params.put("sendDistrict", AppUtil.getFilterValue(mSendArea));
        params.put("arriveProvince", AppUtil.getFilterValue(mArriveProvince));
        params.put("arriveCity", AppUtil.getFilterValue(mArriveCity));
        params.put("arriveDistrict", AppUtil.getFilterValue(mArriveArea));
        params.put("carModel", modelSpell);
        params.put("carLength", carLength);

        RequestCallbackListener listener = new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getSourceOfGoodsList: onSuccess");
                // The parsed response is not passed in; getGoodsResultData reads it from
                // GlobalEntities.
                getGoodsResultData();


                //点击车源上报
                List<CustomInfoBean> customInfoBeenList = new ArrayList<>();
                // The same one-entry list, holding the page number, is reported under two event
                // ids.
                CustomInfoBean mSourceEvent = new CustomInfoBean("page ", mCurrentPage, StatisticContent.ValueType.TYPE_INTEGER);
                customInfoBeenList.add(mSourceEvent);
                StatisticHandler.getInstance().onCustomEvent(XEventType.AnalyticsEvent.EID_CAR_SOURCE_PAGE, customInfoBeenList);
                StatisticHandler.getInstance().onCustomEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_OCR, customInfoBeenList);

            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getSourceOfGoodsList: onFailure: code=" + code + ", m=" + message);
                ToastUtil.showToast(mContext, message);
                // During a pull gesture the spinner is stopped and the pull flags are cleared;
                // mCurrentPage is unchanged, so the next pull-up asks for the same page again.
                if (mIsRefresh || mIsLoad) {
                    mPullToRefreshListView.onRefreshComplete();
                    mIsRefresh = false;
                    mIsLoad = false;
                } else {
                    // A failed load that was not a pull gesture leaves only pull-down available,
                    // so the user can retry from the top.
                    changePullMode(MODE_FROM_START);
                }
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getSourceOfGoodsList: onNetworkError: m=" + message);
                ToastUtil.showToast(mContext, message);
                // Network errors get the same handling as server failures: stop a running gesture,
                // or else turn pull-up off.
                if (mIsRefresh || mIsLoad) {
                    mPullToRefreshListView.onRefreshComplete();
                    mIsRefresh = false;
                    mIsLoad = false;
                } else {
                    changePullMode(MODE_FROM_START);
                }
            }
        };

        HttpUtils.getSourceOfGoodsList(mContext, listener, null, params, mIsShowDialog);
    }

    /**
     * First step of every full reload. Success goes on to getUserResult, and that starts the list
     * request, so a failure here means the list is not reloaded.
     */
    private void getUserDetails() {
        LogUtil.d(TAG, "getUserDetails");

        HttpUtils.getUserDetails(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                getUserResult();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + code + ",message=" + message);
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mPullToRefreshListView.onRefreshComplete();
                }
                Activity activity = getActivity();
                if (activity != null) {
                    ToastUtil.showToast(getActivity(), message);
                    // Code 1 clears the stored token, finishes all activities and opens
                    // LoginActivity. This happens only while the fragment still has an activity.
                    if (code == 1) {
                        SystemContext.getInstance().setToken(null);
                        AppManager.getInstance().finishAllActivity();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }

            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + message);
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mPullToRefreshListView.onRefreshComplete();
                }
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), message);
                }
            }
        }, null, null, mIsShowDialog, false);
    }

    /**
     * Dispatches on the code strings that grableBtnClick and callDriver pass to
     * mNavigation.setCodes. Any other code falls through to the view-id switch, which repeats
     * onClick's picker launches. code must not be null, because equals is called on it.
     */
    @Override
    public void doNormal(View view, String code) {
        if (code.equals("1001002")) {
            Intent intent = new Intent(mContext, SourceOfGoodsDetailsActivity.class);
            intent.putExtra("demand_id", mSourceGoodsId);
            startActivity(intent);
        } else if (code.equals("1001003")) {
            // number is the field that callDriver sets just before it passes this code on.
            AppUtil.call(mContext, number);
        } else {
            switch (view.getId()) {
                case R.id.add_running_route_ll:
                    StatisticHandler.getInstance().onClickEvent(
                            XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_LIST_LINE_ADD);
                    startActivity(new Intent(mContext, RunningRouteActivity.class));
                    break;
                case R.id.goods_send_city: {
                    StatisticHandler.getInstance().onClickEvent(
                            XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_LIST_SEND_CITY);
                    Intent intent = new Intent(mContext, CityFilterActivity.class);
                    CitySelectBean selectBean = new CitySelectBean();
                    selectBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
                    selectBean.setTitle("选择出发城市");
                    selectBean.setShowUnlimitedInProvince(true);
                    selectBean.setShowUnlimitedInCity(false);
                    intent.putExtra("cityData", selectBean);
                    startActivityForResult(intent, SELECT_SEND_CITY);
                    break;
                }
                case R.id.goods_arrive_city: {
                    StatisticHandler.getInstance().onClickEvent(
                            XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_LIST_ARRIVE_CITY);
                    Intent intent = new Intent(mContext, CityFilterActivity.class);

                    CitySelectBean selectBean = new CitySelectBean();
                    selectBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
                    selectBean.setTitle("选择到达城市");
                    selectBean.setShowUnlimitedInProvince(true);
                    selectBean.setShowUnlimitedInCity(false);
                    intent.putExtra("cityData", selectBean);
                    startActivityForResult(intent, SELECT_ARRIVE_CITY);
                    break;
                }
                case R.id.goods_choose_car_type: {
                    Intent intent = new Intent(mContext, CarFilterMoreActivity.class);
                    startActivityForResult(intent, SELECT_CAR_TYPE);
                    break;
                }
            }
        }
    }

    /**
     * Adapter callback; it opens the base fragment's tips dialog on mActivity.
     */
    @Override
    public void showAuthDialog() {
        showTipsDialog(mActivity,0);
    }

    /**
     * The bean from GlobalEntities must be non-null, because getContent is called on it without a
     * check. A null content skips both the red-dot query and setData.
     */
    private void getGoodsResultData() {
        LogUtil.d(TAG, "getGoodsResultData");

        SourceOfGoodsBean1 sourceGoodsBean = GlobalEntities.getInstance().getSourceOfGoodsBean1();
        SourceOfGoodsBean1.ContentBean content = sourceGoodsBean.getContent();

        if (content != null) {

            // mPages takes the server's page count from every response that has content.
            int pages = content.getPages();
            if (!StringUtil.emptyString("" + pages)) {
                mPages = pages;
            }
            List<SourceOfGoodsBean1.ContentBean.DataListBean> dataList = content.getDataList();
            // The red-dot query runs on every successful page, using the response timestamp,
            // before the rows are merged.
            getSourceGoodsRedHotState(content.getTimestamp());
            setData(dataList, mPages, mCurrentPage, mIsRefresh, mIsLoad);
        }
    }


    private void setData(List<SourceOfGoodsBean1.ContentBean.DataListBean> dataList, int pages, int currentPage, boolean isRefresh, boolean isLoad) {
        // The spinner is stopped first, so it ends even when the response is then dropped by the
        // mIsNoMoreData check.
        mPullToRefreshListView.onRefreshComplete();
        // After the footer switches to the no-more-data state, results are ignored until a
        // pull-down, a filter reload or refresh() clears mIsNoMoreData.
        if (!mIsNoMoreData) {
            if (dataList != null && dataList.size() > 0) {

                // Fewer than 10 rows on a first load or pull-down turns pull-up off. On a pull-up,
                // both directions stay on, so the next pull-up gets an empty page and shows the
                // no-more-data footer.
                if (dataList.size() < 10) {
                    if (isLoad) {
                        changePullMode(MODE_BOTH);
                    } else {
                        changePullMode(MODE_FROM_START);
                    }
                } else {
                    changePullMode(MODE_BOTH);
                }

                if (isRefresh) {
                    mSourceOfGoodsAdapter.setData(dataList);
                } else if (isLoad) {
                    // Advances the page only while it is within the server's count. For example,
                    // with pages=3 an appended page 2 moves mCurrentPage to 3, but page 4 leaves
                    // it at 4.
                    if (currentPage <= pages) {
                        mCurrentPage++;
                    }
                    mSourceOfGoodsAdapter.appendData(dataList);
                } else {
                    mSourceOfGoodsAdapter.setData(dataList);
                }
            } else {
                // An empty or null first page replaces the rows so the empty view appears. An
                // empty pull-up page only switches the footer, and that sets mIsNoMoreData.
                if(!mIsLoad){
                    changePullMode(MODE_FROM_START);
                    mSourceOfGoodsAdapter.setData(dataList);
                }else{
                    changePullViewType(PULL_TYPE_NO_MORE_DATA);
                }
            }

            // The cache that getCacheData restores on a later onResume is written here after every
            // handled response.
            SystemContext.getInstance().setSourceGoodsInfos(mSourceOfGoodsAdapter.getData());

            // Both gesture flags are cleared, so the next response that is not from a gesture
            // replaces the rows.
            mIsRefresh = false;
            mIsLoad = false;
        }
    }

    /**
     * A null user bean stops the chain here, and no list request is made. Real-name and car
     * authentication count only when the flag is exactly "Y". The two photo flags count unless
     * they are exactly "N", so a null value counts as true.
     */
    private void getUserResult() {
        LogUtil.d(TAG, "getUserResult");

        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "getUserResult: userDetailsBean=" + userDetailsBean);
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();
            String openBank = userDetailsBean.getOpenBankFlag();

            boolean mIsRealAuth = false;
            boolean mIsCarsAuth = false;
            boolean mIsIdNoModifyPhoto = false;
            boolean mIsCarModifyPhoto = false;

            if (!StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y")) {
                mIsRealAuth = true;
            }

            if (!StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y")) {
                mIsCarsAuth = true;
            }

            if(!TextUtils.equals(idNoModifyPhoto,"N")){
                mIsIdNoModifyPhoto = true;
            }

            if(!TextUtils.equals(carModifyPhoto,"N")){
                mIsCarModifyPhoto = true;
            }

            SystemContext.getInstance().setRealAuthFlag(mIsRealAuth);
            SystemContext.getInstance().setCarAuthFlag(mIsCarsAuth);
            SystemContext.getInstance().setRealAuthPhotoFlag(mIsIdNoModifyPhoto);
            SystemContext.getInstance().setCarAuthPhotoFlag(mIsCarModifyPhoto);
            // The combined result needs all four flags. For example, "Y", "Y", null and "N" give
            // true, true, true and false, so the result is false.
            SystemContext.getInstance().setSuccessAuth(mIsRealAuth
                    && mIsCarsAuth && mIsIdNoModifyPhoto && mIsCarModifyPhoto);

            if (mIsRealAuth && mIsCarsAuth &&  mIsCarModifyPhoto && mIsIdNoModifyPhoto) {
                if (mSourceOfGoodsAdapter != null) {
                    mSourceOfGoodsAdapter.setHasRealName(true);
                }
            } else {
                if (mSourceOfGoodsAdapter != null) {
                    mSourceOfGoodsAdapter.setHasRealName(false);
                }
            }
            // The list is requested only after the authentication state is stored and pushed to
            // the adapter, so rows are drawn with the current real-name state.
            getSourceOfGoodsList();
        }
    }

    /**
     * Adapter callback. The id is stored before the code is handed to mNavigation, because
     * doNormal reads mSourceGoodsId when it handles that code.
     */
    @Override
    public void grableBtnClick(View view, String sourceGoodsId) {
        LogUtil.d(TAG, "grableBtnClick");

        mSourceGoodsId = sourceGoodsId;
        mNavigation.setCodes(view, "1001002");
    }

    /**
     * Phone number from the latest callDriver; doNormal dials it for code "1001003".
     */
    private String number;

    /**
     * The click is reported through countCall first, before the call is routed through
     * mNavigation.
     */
    @Override
    public void callDriver(View view, String number, String sourceGoodsId) {
        countCall(sourceGoodsId);
        mSourceGoodsId = sourceGoodsId;
        this.number = number;
        mNavigation.setCodes(view, "1001003");
    }

    //移除个人中心的红点
    private void removeRedPoint() {
        PersonalCenterBean personalCenterBeen1 = GlobalEntities.getInstance().getPersonalCenterBeen();
        PersonalCenterBean.ContentEntity content = personalCenterBeen1.getContent();
        if(content != null){
            content.setGoodsCount(0);
            if(content.getWayBillCount() > 0 || content.getWalletCount() > 0){

                if(content.getWayBillCount() > 0){
                    RedPointHandler.getInstance().removeRedPoint("sourceGoods");
                }else{
                    RedPointHandler.getInstance().removeRedPoint("sourceGoodsAll");
                }
            }else{
                RedPointHandler.getInstance().removeRedPoint("accountAll");
            }
        }
    }

    /**
     * The filter rows launch their pickers directly, while add-route is handed to mNavigation with
     * code "3001008".
     */
    @Override
    public void onClick(View view) {
        LogUtil.d(TAG,"onClick");
        switch (view.getId()) {

            case R.id.add_running_route_ll:
                mNavigation.setCodes(view, "3001008");

                break;
            case R.id.goods_send_city: {
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_LIST_SEND_CITY);
                Intent intent = new Intent(mContext, CityFilterActivity.class);
                // A three-level picker that offers the 不限 choice at province level but not at city
                // level. Its result comes back to onActivityResult under SELECT_SEND_CITY.
                CitySelectBean selectBean = new CitySelectBean();
                selectBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
                selectBean.setTitle("选择出发城市");
                selectBean.setShowUnlimitedInProvince(true);
                selectBean.setShowUnlimitedInCity(false);
                intent.putExtra("cityData", selectBean);
                startActivityForResult(intent, SELECT_SEND_CITY);

                break;
            }
            case R.id.goods_arrive_city: {
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_LIST_ARRIVE_CITY);
                Intent intent = new Intent(mContext, CityFilterActivity.class);

                CitySelectBean selectBean = new CitySelectBean();
                selectBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
                selectBean.setTitle("选择到达城市");
                selectBean.setShowUnlimitedInProvince(true);
                selectBean.setShowUnlimitedInCity(false);
                intent.putExtra("cityData", selectBean);
                startActivityForResult(intent, SELECT_ARRIVE_CITY);

                break;
            }
            case R.id.goods_choose_car_type: {
                Intent intent = new Intent(mContext, CarFilterMoreActivity.class);
                startActivityForResult(intent, SELECT_CAR_TYPE);
                break;
            }
        }
    }



    /**
     * Does nothing when the view is null or the text is empty. An empty value therefore keeps the
     * previous label.
     */
    private void changeCityChooseText(TextView textView, String text){
        if(textView != null){
            if(!StringUtil.emptyString(text)){
                textView.setText(text);
            }
        }

    }

    /**
     * Only RESULT_OK results are used. Each branch stores the filter fields, shortens the label,
     * and sets the goods-pull flag so the next onResume reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {

            SystemContext systemContext = SystemContext.getInstance();
            String city;
            switch (requestCode) {
                case SELECT_SEND_CITY:
                    if (data != null) {
                        CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
                        if (filterBean != null) {
                            city = filterBean.getSelectName();
                            mSendArea = filterBean.getArea() + "";
                            // An area of 不限 is stored as empty, so no district is sent.
                            if("不限".equals(mSendArea)){
                                mSendArea = "";
                            }
                            mSendCity = filterBean.getCity() + "";
                            mSendProvince = filterBean.getProvince() + "";

                            // Labels longer than 5 characters keep 5 and gain "...". For example,
                            // a 4-character city plus a 2-character area gives 6 characters, so
                            // the first 5 are shown followed by "...".
                            String mTempSend = mSendCity + mSendArea;
                            if(!"不限".equals(city)){
                                if(mTempSend.length() > 5){
                                    mTempSend = mTempSend.substring(0,5) + "...";
                                }
                                changeCityChooseText(sendCityTxt,mTempSend);
                            }else{
                                changeCityChooseText(sendCityTxt,"不限");
                            }
                            systemContext.setGoodsPullEnabled(true);
                            // Stores the picker's selection name. onPause later replaces it with
                            // the label text, which may be shortened.
                            systemContext.setSendCityForSourceGoods(city);
                        }
                    }
                    break;
                case SELECT_ARRIVE_CITY:
                    if (data != null) {
                        CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
                        if (filterBean != null) {
                            city = filterBean.getSelectName();
                            mArriveArea = filterBean.getArea();
                            if("不限".equals(mArriveArea)){
                                mArriveArea = "";
                            }
                            mArriveCity = filterBean.getCity();
                            mArriveProvince = filterBean.getProvince();
                            // Built the same way as the send label: city plus area, cut to 5
                            // characters plus "..." when longer.
                            String mTempSend = mArriveCity + mArriveArea;

                            if(!"不限".equals(city)){
                                if(mTempSend.length() > 5){
                                    mTempSend = mTempSend.substring(0,5) + "...";
                                }
                                changeCityChooseText(arriveCityTxt,mTempSend);
                            }else{
                                changeCityChooseText(arriveCityTxt,"不限");
                            }
                            systemContext.setGoodsPullEnabled(true);
                            systemContext.setArriveCityForSourceGoods(city);
                        }
                    }
                    break;
                case SELECT_CAR_TYPE:
                    if (data != null) {
                        carLength = data.getStringExtra("length") + "";
                        carMode = data.getStringExtra("model") + "";
                        modelSpell = data.getStringExtra("modelSpell") + "";

                        // The label is 不限 only when both concatenated values are empty. A trailing
                        // comma is removed before the 5-character cut, so "4.2," becomes "4.2".
                        String mTempType = carLength + carMode;
                        if(!TextUtils.isEmpty(mTempType) ){
                            if(mTempType.lastIndexOf(",") == (mTempType.length()-1)){
                                mTempType = mTempType.substring(0, mTempType.length() - 1);
                            }

                            if(mTempType.length() > 5){
                                mTempType = mTempType.substring(0,5) + "...";
                            }
                            changeCityChooseText(mTVcarTypeSelect,mTempType);
                        }else{
                            changeCityChooseText(mTVcarTypeSelect,"不限");
                        }
                        systemContext.setGoodsPullEnabled(true);
                    }

                    break;
            }
        }
    }

    /**
     * getLoadingLayoutProxy(false, true) returns only the end (pull-up) layout, so the header is
     * never changed. The no-more-data type also sets mIsNoMoreData, which makes setData drop later
     * responses.
     */
    private void changePullViewType(int pullType) {
        ILoadingLayout footer = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        switch (pullType) {
            case PULL_TYPE_BOTH:
                footer.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
                footer.setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
                footer.setReleaseLabel(getString(R.string.pull_to_refresh_footer_release_label));
                footer.setRefreshingLabel(getString(R.string.pull_to_refresh_footer_refreshing_label));
                break;
            case PULL_TYPE_NO_MORE_DATA:
                mIsNoMoreData = true;
                footer.setLoadingDrawable(null);
                footer.setPullLabel(getString(R.string.no_more_goods_of_source_text));
                footer.setReleaseLabel(getString(R.string.no_more_goods_of_source_text));
                footer.setRefreshingLabel(getString(R.string.no_more_goods_of_source_text));
                break;
        }
    }

    /**
     * Any value other than the two mode codes is ignored.
     */
    private void changePullMode(int mode) {
        switch (mode) {
            case MODE_BOTH:
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                break;
            case MODE_FROM_START:
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
        }
    }

    /**
     * Saves the current label texts as the stored cities, with the default placeholder texts saved
     * as empty. getCacheData shows them again on the next onResume.
     */
    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
        String sendCity = sendCityTxt.getText().toString();
        String arriveCity = arriveCityTxt.getText().toString();

        SystemContext systemContext = SystemContext.getInstance();
        if (TextUtils.equals(sendCity, getString(R.string.send_city_text))) {
            sendCity = "";
        }

        if (TextUtils.equals(arriveCity, getString(R.string.arrive_city_text))) {
            arriveCity = "";
        }

        systemContext.setSendCityForSourceGoods(sendCity);
        systemContext.setArriveCityForSourceGoods(arriveCity);

        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Page event id returned to the base fragment.
     */
    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_GOODS_DETAIL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 一键点击量上报的方法
     */
    public void countCall(String sourceGoodsId) {

        // Results are only logged, and no dialog is shown, so a failed report does not affect the
        // call flow.
        Map<String, String> params = new HashMap<>();
        params.put("sourceGoodsId", sourceGoodsId);

        RequestCallbackListener listener = new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "callCount: onSuccess");

            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "callCount: onFailure: code=" + code + ",message=" + message);


            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "callCount: onNetworkError: message=" + message);
            }
        };

        HttpUtils.callCount(mContext, listener, null, params, false);
    }

    /**
     * Sends the page timestamp as "sourceGoods". On success the listener gets true when the
     * returned count is non-zero, and false when it is zero.
     */
    public void getSourceGoodsRedHotState(long timestamp) {

        Map<String, String> params = new HashMap<>();
        params.put("sourceGoods", "" + timestamp);

        RequestCallbackListener listener = new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getSourceRedHot: onSuccess");

                SourceGoodsRedHotBean mSourceRedHot = GlobalEntities.getInstance().getSourceGoodsRedHotBean();

                // The red-hot bean and its content must be non-null here, because neither is
                // checked.
                if (mSourceRedHot.getContent().getSourceGoods() == 0) {
                    if (mUpdataRedHot != null) {
                        mUpdataRedHot.updataRedHot(false);
                    }
                } else {
                    if (mUpdataRedHot != null) {
                        mUpdataRedHot.updataRedHot(true);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getSourceRedHot: onFailure: code=" + code + ",message=" + message);


            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getSourceRedHot: onNetworkError: message=" + message);
            }
        };

        HttpUtils.getSourceRedHot(mContext, listener, null, params, false);
    }

    /**
     * Implemented by the host and set through setmUpdataRedHot, to show or hide the goods red dot.
     */
    public interface UpdataSourceRedHot {
        public void updataRedHot(boolean setRedHot);
    }

    /**
     * Pull-down reloads through getUserDetails so the authentication state is checked again.
     * Pull-up requests the next page directly.
     */
    class RefreshListenerImpl implements PullToRefreshBase.OnRefreshListener2<ListView> {

        /**
         * Restores the normal footer and clears mIsNoMoreData first, so the reloaded page 1 is not
         * dropped by setData.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            LogUtil.d(TAG, "onPullDownToRefresh");
            mIsNoMoreData = false;
            changePullViewType(PULL_TYPE_BOTH);
            mIsRefresh = true;
            mCurrentPage = 1;
            mIsShowDialog = false;
            getUserDetails();

        }

        /**
         * The page number changes here only when it moves from 1 to 2. Later pages are advanced by
         * setData, so after page 2 is appended with pages at 3 or more, the next pull-up asks for
         * page 3.
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            LogUtil.d(TAG, "onPullUpToRefresh");
            mIsShowDialog = false;
            mIsLoad = true;
            if (mCurrentPage == 1) {
                mCurrentPage = mCurrentPage + 1;
            }
            getSourceOfGoodsList();
        }
    }
}
