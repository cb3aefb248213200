/*
 * Shows the quoted-goods list with pull-down refresh, pull-up paging and departure/arrival city
 * filters. getAlreadyQuotedList sends the page, a page size of 10 and the city filters to
 * HttpUtils.getSourceOfGoodsList; on success handleData reads the response from GlobalEntities and
 * setData replaces or appends adapter rows and sets the pull mode. The list, the chosen cities and
 * a reload flag live in SystemContext: onActivityResult sets the flag after a city pick, onResume
 * then reloads from page 1 or otherwise restores the cache, and onPause saves the city labels.
 * mIsRefresh, mIsLoad and mIsNoMoreData track which request is pending and whether paging has
 * ended.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.AlreadyQuotedAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.SourceGoodsBean;
import com.evnerex.bean.SourceGoodsInfo;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 已报价货单
*/

public class AlreadyQuotedFragment extends BaseFragment implements View.OnClickListener,
        AlreadyQuotedAdapter.AlreadyQuotedAdapterListener {

    private static final String TAG = "AlreadyQuotedFragment";

    /**
     * Footer styles for changePullViewType: the normal loading footer, or a fixed message once
     * paging has ended.
     */
    private static final int PULL_TYPE_BOTH = 200;
    private static final int PULL_TYPE_NO_MORE_DATA = 201;

    /**
     * Request codes for the city picker; onActivityResult maps each back to its label and
     * SystemContext field.
     */
    private static final int SELECT_SEND_CITY = 1;
    private static final int SELECT_ARRIVE_CITY = 2;

    // 下拉刷新控件
    private PullToRefreshListView mPullToRefresh;
    // 下拉刷新模式
    private static final int MODE_BOTH = 100;
    /**
     * PULL_FROM_START disables pull-up paging; it is used after a short first page, an empty
     * result or a failed first load.
     */
    private static final int MODE_FROM_START = 101;

    /**
     * Cast from the parent fragment, so this fragment must be hosted in MyWayBillMainFragment;
     * used by the empty view's button to switch pages.
     */
    private MyWayBillMainFragment mParentFragment;

    private TextView sendCityTxt;
    private TextView arriveCityTxt;
    private LinearLayout sendCityItem;
    private LinearLayout arriveCityItem;
    private AlreadyQuotedAdapter mAlreadyQuotedAdapter;
    /**
     * Page sent to the server, starting at 1; reset on pull-down and reload, advanced by
     * onPullUpToRefresh and setData.
     */
    private int mCurrentPage;
    /**
     * True while a pull-up request is pending, as mIsRefresh is for pull-down; both are cleared in
     * setData or on failure.
     */
    private boolean mIsLoad;
    private boolean mIsRefresh;
    /**
     * Passed as the HTTP call's dialog flag: true only for the onResume reload, false for both
     * pull gestures.
     */
    private boolean mIsShowDialog;
    private Context mContext;
    private LinearLayout mGoQuotePrice;
    private BaseActivity mActivity;
    // 总页数
    private int mPages;
    // 是否上拉无更多内容默认值为false
    private boolean mIsNoMoreData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.already_quoted_fragment, container, false);
        mContext = getContext();
        initView(view);
        return view;
    }

    /**
     * Starts in BOTH mode with the normal footer; the no-data layout serves as the empty view and
     * holds the go-quote button.
     */
    private void initView(View view) {
        mParentFragment = (MyWayBillMainFragment) getParentFragment();
        mPullToRefresh = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_offer_list_view);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        changePullViewType(PULL_TYPE_BOTH);
        mAlreadyQuotedAdapter = new AlreadyQuotedAdapter(mContext,this);
        mPullToRefresh.setAdapter(mAlreadyQuotedAdapter);
        sendCityItem = (LinearLayout) view.findViewById(R.id.already_quoted_send_city);
        arriveCityItem = (LinearLayout) view.findViewById(R.id.already_quoted_arrive_city);
        sendCityItem.setOnClickListener(this);
        arriveCityItem.setOnClickListener(this);
        sendCityTxt = (TextView) view.findViewById(R.id.already_quoted_send_city_text);
        arriveCityTxt = (TextView) view.findViewById(R.id.already_quoted_arrive_city_text);
        View noDataView = View.inflate(mContext, R.layout.no_already_quoted_layout, null);
        mGoQuotePrice = (LinearLayout) noDataView.findViewById(R.id.go_quote_price_layout);
        mGoQuotePrice.setOnClickListener(this);
        mPullToRefresh.setEmptyView(noDataView);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.d(TAG, "onPullDownToRefresh");
                // Pull-down clears the no-more-data state and restores the normal footer before
                // reloading page 1.
                mIsNoMoreData = false;
                changePullViewType(PULL_TYPE_BOTH);
                mIsRefresh = true;
                mCurrentPage = 1;
                mIsShowDialog = false;
                getAlreadyQuotedList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mIsShowDialog = false;
                mIsLoad = true;
                // After the first page mCurrentPage is still 1, so it becomes 2 here; later pages
                // were already advanced by setData. E.g. page 1 loaded, pull-up requests page 2,
                // and on success setData moves it to 3 for the next pull-up.
                if(mCurrentPage == 1) {
                    mCurrentPage ++;
                }
                getAlreadyQuotedList();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(TAG, "onActivityCreated");
        mActivity = getBaseActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by onActivityResult after a city change; the reload shows a dialog and
        // the flag is cleared, so later resumes use the cache.
        if(SystemContext.getInstance().getAlreadyQuotedPullEnabled()) {
            mCurrentPage = 1;
            mIsRefresh = false;
            mIsLoad = false;
            mIsNoMoreData = false;
            mIsShowDialog = true;
            getAlreadyQuotedList();
            SystemContext.getInstance().setAlreadyQuotedPullEnabled(false);
        }else {
            // Without the flag, the list and city labels saved in SystemContext are restored
            // without a request.
            getCacheData();
        }

    }

    private void getAlreadyQuotedList() {
        LogUtil.d(TAG, "getAlreadyQuotedList");
        String sendCity = sendCityTxt.getText().toString();
        String arriveCity = arriveCityTxt.getText().toString();
        // A label still equal to its placeholder means no city was picked, so an empty filter is
        // sent.
        if(TextUtils.equals(sendCity, getString(R.string.send_city_text))) {
            sendCity = "";
        }
        if(TextUtils.equals(arriveCity, getString(R.string.arrive_city_text))) {
            arriveCity = "";
        }

        Map<String, String> params = new HashMap<>();

        // The page size of 10 matches the under-10 checks in setData and getCacheData that decide
        // whether pull-up stays enabled.
        params.put("currentPage", mCurrentPage+"");
        params.put("rows", "10");
        params.put("sendCity", AppUtil.getFilterValue(sendCity));
        params.put("arriveCity", AppUtil.getFilterValue(arriveCity));
        params.put("type", "grabbed");

        HttpUtils.getSourceOfGoodsList(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getSourceOfGoodsList: onSuccess");
                handleData();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getSourceOfGoodsList: onFailure: message=" + message);
                ToastUtil.showToast(mContext, message);
                // During a pull, the spinner is stopped and the pull flags are cleared. After a
                // failed first load, the list allows only pull-down, so the user can retry.
                if (mIsRefresh || mIsLoad) {
                    mPullToRefresh.onRefreshComplete();
                    mIsRefresh = false;
                    mIsLoad = false;
                } else {
                    changePullMode(MODE_FROM_START);
                }
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getSourceOfGoodsList: onNetworkError: message=" + message);
                ToastUtil.showToast(mContext, message);
                if (mIsRefresh || mIsLoad) {
                    mPullToRefresh.onRefreshComplete();
                    mIsRefresh = false;
                    mIsLoad = false;
                } else {
                    changePullMode(MODE_FROM_START);
                }
            }
        }, null, params,mIsShowDialog);
    }

    private void handleData() {
        LogUtil.d(TAG,"handleData");
        // The parsed response is read back from the GlobalEntities singleton rather than passed to
        // the callback; with null content setData is not called.
        SourceGoodsBean sourceGoodsBean = GlobalEntities.getInstance().getSourceGoodsBean();
        SourceGoodsBean.SourceGoodsContent content = sourceGoodsBean.getContent();
        if(content != null) {
            String pages = content.getPages();
            // mPages keeps its previous value when the response has no page count.
            if(!StringUtil.emptyString(pages)) {
                mPages = NumberUtil.parseInt(pages);
            }
            List<SourceGoodsInfo> dataList = content.getDataList();
            setData(dataList, mPages,mCurrentPage,mIsRefresh, mIsLoad);
        }
    }

    private void setData(List<SourceGoodsInfo> dataList,int pages,int currentPage, boolean isRefresh, boolean isLoad) {
        // The spinner is stopped whatever the data; once mIsNoMoreData is set, everything else,
        // including clearing the pull flags, is skipped until a pull-down resets it.
        mPullToRefresh.onRefreshComplete();
        if(!mIsNoMoreData) {
            if (dataList != null && dataList.size() > 0) {
                // A page under 10 rows leaves only pull-down after a first load or refresh; after
                // a pull-up BOTH is kept, so the next pull-up fetches an empty page and switches
                // the footer to the no-more-data text.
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
                    mAlreadyQuotedAdapter.setData(dataList);

                } else {
                    if (isLoad) {
                        // The page advances only within the server's page count; e.g. with pages
                        // 3, loading page 3 moves mCurrentPage to 4, but a later load of page 4
                        // leaves it at 4.
                        if(currentPage <= pages) {
                            mCurrentPage ++;
                        }
                        mAlreadyQuotedAdapter.appendData(dataList);
                    }else {
                        mAlreadyQuotedAdapter.setData(dataList);
                    }
                }
            } else {
                // An empty result on a first load or refresh clears the adapter and leaves only
                // pull-down; on a pull-up it ends paging through the footer.
                if (!mIsLoad) {
                    changePullMode(MODE_FROM_START);
                    mAlreadyQuotedAdapter.setData(dataList);
                }else {
                    changePullViewType(PULL_TYPE_NO_MORE_DATA);

                }
            }
            // The adapter's whole contents are cached so getCacheData can restore them on the next
            // resume.
            SystemContext.getInstance().setAlreadyQuotedList(mAlreadyQuotedAdapter.getData());
            mIsRefresh = false;
            mIsLoad = false;
        }

    }

    private void changePullViewType(int pullType) {
        // Only the bottom (pull-up) layout changes; PULL_TYPE_NO_MORE_DATA also sets
        // mIsNoMoreData, which makes setData ignore further results until a pull-down.
        ILoadingLayout footer = mPullToRefresh.getLoadingLayoutProxy(false, true);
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
                footer.setPullLabel(getString(R.string.no_more_already_quoted_text));
                footer.setReleaseLabel(getString(R.string.no_more_already_quoted_text));
                footer.setRefreshingLabel(getString(R.string.no_more_already_quoted_text));
                break;
        }
    }

    private void getCacheData() {
        LogUtil.d(TAG, "getCacheData");
        SystemContext systemContext = SystemContext.getInstance();
        List<SourceGoodsInfo> dataList = systemContext.getAlreadyQuotedList();
        // An empty or missing cache leaves the adapter as it is; the saved city labels are
        // restored either way.
        if(dataList != null && dataList.size() > 0) {
            mIsNoMoreData = false;
            mAlreadyQuotedAdapter.setData(dataList);
            if (dataList.size() < 10) {
                changePullMode(MODE_FROM_START);
            } else {
                changePullMode(MODE_BOTH);
            }
        }
        String sendCity = systemContext.getSendCityForAlreadyQuoted();
        String arriveCity = systemContext.getArriveCityForAlreadyQuoted();
        changeCityChooseText(sendCityTxt,sendCity);
        changeCityChooseText(arriveCityTxt,arriveCity);
    }

    private void changePullMode(int type) {
        switch (type) {
            case MODE_BOTH:
                mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                break;
            case MODE_FROM_START:
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        LogUtil.d(TAG, "onClick");
        switch (view.getId()) {
            case R.id.already_quoted_send_city:
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_GRAB_SEND_CITY);
                // The departure and arrival pickers differ only in title, analytics event and
                // request code; both offer the unrestricted choice at province level but not at
                // city level.
                Intent intent = new Intent(mContext, CityFilterActivity.class);
                CitySelectBean selectBean = new CitySelectBean();
                selectBean.setTitle("选择出发城市");
                selectBean.setShowUnlimitedInProvince(true);
                selectBean.setShowUnlimitedInCity(false);
                intent.putExtra("cityData", selectBean);
                startActivityForResult(intent, SELECT_SEND_CITY);
                break;
            case R.id.already_quoted_arrive_city:
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_GRAB_ARRIVE_CITY);
                Intent arriveCityIntent = new Intent(mContext, CityFilterActivity.class);
                CitySelectBean arriveCityBean = new CitySelectBean();
                arriveCityBean.setTitle("选择到达城市");
                arriveCityBean.setShowUnlimitedInProvince(true);
                arriveCityBean.setShowUnlimitedInCity(false);
                arriveCityIntent.putExtra("cityData", arriveCityBean);
                startActivityForResult(arriveCityIntent, SELECT_ARRIVE_CITY);
                break;
            case R.id.go_quote_price_layout:
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_GRAB_WAYBILL);
                if(mParentFragment != null) {
                    // Switches the parent fragment to its first page.
                    mParentFragment.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult");
        // After a pick the label is updated and the reload flag set; onResume, which follows the
        // result, then reloads from page 1 with the new filter.
        if(resultCode == Activity.RESULT_OK) {
            SystemContext systemContext = SystemContext.getInstance();
            switch (requestCode) {
                case SELECT_SEND_CITY:
                    if(data != null) {
                        CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
                        if(filterBean != null) {
                            String city = filterBean.getSelectName();
                            changeCityChooseText(sendCityTxt, city);
                            systemContext.setAlreadyQuotedPullEnabled(true);
                            systemContext.setSendCityForAlreadyQuoted(city);
                        }
                    }
                    break;
                case SELECT_ARRIVE_CITY:
                    if(data != null) {
                        CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
                        if(filterBean != null) {
                            String city = filterBean.getSelectName();
                            changeCityChooseText(arriveCityTxt, city);
                            systemContext.setAlreadyQuotedPullEnabled(true);
                            systemContext.setArriveCityForAlreadyQuoted(city);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void changeCityChooseText(TextView textView,String text) {
        // Null or empty text is ignored, so the placeholder and its colour stay; a real city is
        // shown in the selected colour.
        if(textView != null && !StringUtil.emptyString(text)) {
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.tab_selected_color));
        }
    }
    @Override
    public void makePhoneClick(String mobile) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_GRAB_CALL);
            if (!StringUtil.emptyString(mobile)) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                mContext.startActivity(intent);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
        // Labels are saved on every pause with placeholders stored as empty strings, so
        // getCacheData restores only real picks.
        String sendCity = sendCityTxt.getText().toString();
        String arriveCity = arriveCityTxt.getText().toString();
        SystemContext systemContext = SystemContext.getInstance();
        if(TextUtils.equals(sendCity, getString(R.string.send_city_text))) {
            sendCity = "";
        }
        if(TextUtils.equals(arriveCity, getString(R.string.arrive_city_text))) {
            arriveCity = "";
        }
        systemContext.setSendCityForAlreadyQuoted(sendCity);
        systemContext.setArriveCityForAlreadyQuoted(arriveCity);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_GRAB;
    }
}
