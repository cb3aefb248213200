/*
 * Builds the account home screen and loads its data. When the view is created, it sends four
 * requests: index content, waybill counts, wallet state and buy-car loan state. Each callback
 * reads its result from the GlobalEntities singleton, fills its views, sets its own loaded flag
 * and calls consultAds. Once all four flags are set, consultAds clears them and opens the popup ad
 * dialog. Click handlers send the user to waybill tabs on the host, the wallet, the message
 * center, car loans, grid services or the violation query. The wallet and violation paths first
 * pass realNameJudge, which reads the user details that getWalletState caches.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.IndexItemAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.CarLoanBean;
import com.evnerex.bean.DriverLoanStatusBean;
import com.evnerex.bean.MultAdsBean;
import com.evnerex.bean.MyAdsBean;
import com.evnerex.bean.PictureBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.bean.ViolationCarBean;
import com.evnerex.bean.WalletDetailNetBean;
import com.evnerex.bean.WaybillCountBean;
import com.evnerex.config.SystemContext;
import com.evnerex.h5.H5Activity;
import com.evnerex.h5.LoanH5Util;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.views.HomeAdView;
import com.evnerex.views.MyAdsView;
import com.evnerex.views.NoScrollGridView;
import com.evnerex.widget.AutoScrollText;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.statistic.StatisticContent;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 首页：账户页面
 */
public class IndexFragment extends BaseFragment {

    /**
     * getWalletNum compares the available balance string against this marker. On a match it shows
     * BALANCE_SYSTEM_FIX instead of a formatted amount.
     */
    public static final String SYSTEM_FIX = "-999";// 系统修复标志
    public static final String BALANCE_SYSTEM_FIX = "--.--";// 钱包信息异常显示的值

    /**
     * Used as the log tag and as the page name passed to MobclickAgent.onPageEnd in onPause.
     */
    private static final String TAG = "FinanceFragment";

    /// 现金账户是否开通
    boolean mIsOpenBankFlag = false;

    /// 是否绑定过银行卡
    boolean mIsBindCard = false;

    /**
     * Set in onAttach. The click handlers use it to switch the host to a waybill tab.
     */
    private MainTabFragment mainTabFragment;

    /// 账户可用余额
    private TextView mTVwalletLeft;

    /// 横幅广告
    private HomeAdView view_HomeAdView;

    /// 账单数目相关
    private TextView mTVcountAll;
    private TextView mTVcountReceipt;
    private TextView mTVcountWaiting;
    private LinearLayout mMsgContainer;//消息整体
    private AutoScrollText mAutoScrollText;//自动翻动的文字

    DriverLoanStatusBean.ContentBean contentBean;

    /// 首页功能区域
    List<MultAdsBean.ContentBean.ServiceIconBean> mIndexItemList = new ArrayList<>();
    /**
     * A new adapter is created on every successful gainIndex, wrapping the same mIndexItemList
     * instance the item click handler reads.
     */
    private IndexItemAdapter indexItemAdapter;//首页功能区适配器
    private NoScrollGridView noScrollGridView;

    /// 购车贷款
    private TextView mTVbuyCarLoan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the attaching context is not a MainTabFragment, so
        // this fragment can only live inside that host.
        mainTabFragment = (MainTabFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // initView also starts all the network loads, so every newly created view triggers a fresh
        // round of requests and a possible popup ad.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens raise these flags in SystemContext. The wallet flag is cleared before
        // reloading, so one raised flag causes a single reload rather than one on every resume.
        if (SystemContext.getInstance().getWalletStateUpdate()) {
            SystemContext.getInstance().setWalletStateUpdate(false);
            getWalletState();
        }
        // The HKB update flag also triggers a wallet-state reload. This branch clears the wallet
        // flag, not the HKB flag.
        if (SystemContext.getInstance().getHKBStateUpdate()) {
            SystemContext.getInstance().setWalletStateUpdate(false);
            getWalletState();
        }
    }

    private void initView(View view) {
        mTVbuyCarLoan = (TextView) view.findViewById(R.id.tv_buycar_loan);
        mMsgContainer = (LinearLayout) view.findViewById(R.id.line_msg_container);
        mAutoScrollText = (AutoScrollText) view.findViewById(R.id.autoscrolltext);
        mTVwalletLeft = (TextView) view.findViewById(R.id.wallet_left);

        // 首页广告位
        view_HomeAdView = (HomeAdView) view.findViewById(R.id.view_HomeAdView);
        // The banner is full screen width minus 16dp margins on each side, with height width*10/23
        // using integer division. For example, a 1080px screen at density 3 gives 1080-96=984 wide
        // and 9840/23=427 high.
        int width = AppUtil.getScreenWidth(getActivity())
                - DisplayUtil.getInstance().dp2px(getActivity(), 16 * 2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width * 10 / 23);
        view_HomeAdView.setLayoutParams(layoutParams);

        noScrollGridView = (NoScrollGridView) view.findViewById(R.id.index_gride);
        //运单相关数目
        mTVcountAll = (TextView) view.findViewById(R.id.count_all);
        mTVcountReceipt = (TextView) view.findViewById(R.id.count_receipt);
        mTVcountWaiting = (TextView) view.findViewById(R.id.count_waiting);
        // The three waybill rows map to tab indexes 0 (waiting), 1 (receipt) and 2 (all) on the
        // host. The null check covers clicks before onAttach has run.
        view.findViewById(R.id.line_waiting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTabFragment != null) {
                    mainTabFragment.changeToWayBillItem(0);
                }
            }
        });
        view.findViewById(R.id.line_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTabFragment != null) {
                    mainTabFragment.changeToWayBillItem(1);
                }
            }
        });
        view.findViewById(R.id.line_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTabFragment != null) {
                    mainTabFragment.changeToWayBillItem(2);
                }
            }
        });
        //获取钱包
        view.findViewById(R.id.goto_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行实名判断
                if (!realNameJudge()) {
                    return;
                }
                // mIsOpenBankFlag stays false until getWalletState succeeds with "Y". Until then
                // the tap goes to the open-account screen with the stored mobile number.
                if (mIsOpenBankFlag) {
                    getActivity().startActivity(new Intent(getActivity(), MyWalletActivity.class));
                } else {
                    Intent walletIntent = new Intent(getActivity(), WalletOpenActivity.class);
                    walletIntent.putExtra("mobile", SystemContext.getInstance().getMobile());
                    startActivity(walletIntent);
                }
            }
        });
        // 进入消息中心
        view.findViewById(R.id.ll_more_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
        });

        //购车贷款
        view.findViewById(R.id.tv_buycar_loan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean is cached by gainBuyCarLoanState. If that request has not succeeded
                // yet, the tap does nothing.
                CarLoanBean carLoanBean = GlobalEntities.getInstance().getCarLoanBean();
                if (carLoanBean != null) {
                    // A "Y" payment-plan flag opens the loan H5 home page marked isHome. Any other
                    // value opens the native product list.
                    if ("Y".equals(carLoanBean.getPaymentPlanFlag())) {
                        Intent intent = new Intent(mActivity, H5Activity.class);
                        String homeUrl = LoanH5Util.getInstance().getFullUrl("/views/buyCarLoanIndex.html");
                        intent.putExtra("url", homeUrl);
                        intent.putExtra("isHome", true);
                        getActivity().startActivity(intent);
                    } else {
                        getActivity().startActivity(new Intent(mActivity, CarProductActivity.class));
                    }
                }

            }
        });

        //去消息详情界面
        mMsgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));


            }
        });

        //为自定义的gridview的各个item设置监听函数
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mIndexItemList, the list given to the adapter, so the clicked
                // cell matches its data. The H5 URL field also carries the keywords checked below.
                String url = mIndexItemList.get(position).getAdH5Url();
                String title = mIndexItemList.get(position).getAdName();
                // The keywords "gcd", "syxj" and "wzcx" open native screens. Any other value is
                // treated as a web address and opened in MainIndexWebViewActivity, after a custom
                // statistics event carrying the item name.
                if ("gcd".equals(url)) {
                    startActivity(new Intent(getActivity(), FinanceActivity.class));
                    //司机端首页"我的服务"点击国车贷Icon
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MAIN_CARLOAN);

                } else if ("syxj".equals(url)) {
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MAIN_CAMERA);
                    MaskCameraActivity.startActivity(getActivity(), true);
                } else if ("wzcx".equals(url)) {//违章查询
                    // The violation query requires the real-name check. getWZQueryHistory then
                    // decides between the pre-filled and the blank query screen.
                    if (realNameJudge()) {
                        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_WZCX_SEARCH);//点击首页-"违章查询"搜索

                        getWZQueryHistory();
                    }
                } else {
                    // The item name is sent as a single string-typed "name" field so services can
                    // be told apart in the custom event.
                    List<CustomInfoBean> customInfoBeenList = new ArrayList<>();
                    CustomInfoBean mSourceEvent = new CustomInfoBean<>("name", title, StatisticContent.ValueType.TYPE_STRING);
                    customInfoBeenList.add(mSourceEvent);
                    StatisticHandler.getInstance().onCustomEvent(XEventType.AnalyticsEvent.EID_CAR_DRIVER_CUSTOM_SERVER, customInfoBeenList);

                    Intent intent = new Intent(getActivity(), MainIndexWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);

                    startActivity(intent);
                }
            }


        });

        // The four requests run independently and may finish in any order. Each completion,
        // success or failure, sets its loaded flag, so the popup ad appears only after all four
        // have answered.
        gainIndex();
        gainWayBillCount();
        getWalletState();
        gainBuyCarLoanState();   //获取购车贷款是否可用
        // The condition means API 24 and above. The shown marker is saved before the permission
        // explanation screen opens, so it is shown at most once per stored marker.
        if (Build.VERSION.SDK_INT > 23) {
            String mFirstShowPermi = SystemContext.getInstance().getHaveShowPermi();
            if (TextUtils.isEmpty(mFirstShowPermi)) {
                SystemContext.getInstance().setHaveShowPermi();
                startActivity(new Intent(getActivity(), PermissionDialogActivity.class));
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends both the Umeng page timing under TAG and the StatisticHandler page event.
        MobclickAgent.onPageEnd(TAG);
        StatisticHandler.getInstance().onPageEndEvent(mCurrentPageEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scrolling text so it does not keep animating after the fragment is gone.
        mAutoScrollText.stopScroll();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        // Supplies the account page event used for page statistics.
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ACCOUNT;
    }

    /***
     * 首页内容的获取
     */
    private void gainIndex() {
        Map<String, String> params = new HashMap<>();
        // Sent unchanged as the comma-separated types parameter of the index request.
        String types = "1,2,3,4";
        params.put("types", types);

        HttpUtils.gainIndex(getActivity(),
                new RequestCallbackListener() {
                    @Override
                    public void onSuccess() {
                        // HttpUtils stores the parsed response in GlobalEntities before onSuccess
                        // runs. The bean itself is used without a null check, and its content may
                        // be null.
                        MultAdsBean multAdsBean = GlobalEntities.getInstance()
                                .getMultAdsBean();
                        MultAdsBean.ContentBean contentBean = multAdsBean.getContent();

                        //横幅广告
                        List<PictureBean> list = new ArrayList<>();
                        if (contentBean != null && contentBean.getBannerAds() != null) {
                            for (int i = 0; i < contentBean.getBannerAds().size(); i++) {
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setImgPath(contentBean.getBannerAds().get(i).getAdPictureUrl());
                                pictureBean.setImgTxt(contentBean.getBannerAds().get(i).getAdName());
                                pictureBean.setType(contentBean.getBannerAds().get(i).getAdH5Url());
                                list.add(pictureBean);
                            }

                            // 多于一张时首尾各补一张，用于循环滚动
                            LinkedList<PictureBean> pictureBeanList = new LinkedList<>();
                            pictureBeanList.addAll(list);
                            if (pictureBeanList.size() > 1) {
                                pictureBeanList.addFirst(list.get(list.size() - 1));
                                pictureBeanList.addLast(list.get(0));
                            }

                            view_HomeAdView.setData(pictureBeanList);

                        }
                        //首页功能区域
                        if (contentBean != null && contentBean.getServiceIcons() != null) {
                            // Cleared before refilling so repeated loads replace the service icons
                            // instead of appending duplicates.
                            mIndexItemList.clear();
                            for (int i = 0; i < contentBean.getServiceIcons().size(); i++) {
                                mIndexItemList.add(contentBean.getServiceIcons().get(i));
                            }
                            indexItemAdapter = new IndexItemAdapter(getActivity(), mIndexItemList);
                            noScrollGridView.setAdapter(indexItemAdapter);
                        }
                        //自动播放消息内容
                        if (contentBean != null && contentBean.getmNewsMessageList() != null) {
                            // The message strip scrolls only when the list has entries. A null or
                            // empty list hides the whole container.
                            if (contentBean.getmNewsMessageList().size() > 0) {
                                mAutoScrollText.startScroll(contentBean.getmNewsMessageList());
                            } else {
                                mMsgContainer.setVisibility(View.GONE);
                            }
                        } else {
                            mMsgContainer.setVisibility(View.GONE);
                        }
                        // mLoadAds is set in all three callbacks, so a failed index request still
                        // counts as finished and cannot block the popup.
                        mLoadAds = true;
                        consultAds();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getActivity(), s);
                        mLoadAds = true;
                        consultAds();
                    }

                    @Override
                    public void onNetworkError(String s) {
                        ToastUtil.showToast(getActivity(), s);
                        mLoadAds = true;
                        consultAds();
                    }
                }, null, params, true, false);
    }


    /**
     * 获取订单的个数
     */
    private void gainWayBillCount() {
        HttpUtils.gainCountWayBill(getActivity(),
                new RequestCallbackListener() {
                    @Override
                    public void onSuccess() {
                        // The flag is set before parsing, and the failure paths set it too, so the
                        // waybill step always counts as done once any callback runs.
                        mLoadedWaybill = true;
                        WaybillCountBean waybillCountBean = GlobalEntities.getInstance().getWaybillCountBean();
                        WaybillCountBean.ContentBean contentBean = waybillCountBean.getContent();
                        if (contentBean != null) {
                            // Counts are turned into text by concatenating with an empty string.
                            // The views keep their old text when content is null.
                            mTVcountAll.setText("" + contentBean.getCountAll());
                            mTVcountReceipt.setText("" + contentBean.getCountCome());
                            mTVcountWaiting.setText("" + contentBean.getCountWait());
                        }
                        consultAds();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showToast(getActivity(), message);
                        mLoadedWaybill = true;
                        consultAds();
                    }

                    @Override
                    public void onNetworkError(String s) {
                        ToastUtil.showToast(getActivity(), s);
                        mLoadedWaybill = true;
                        consultAds();
                    }
                }, null, null, true, false);
    }

    /**
     * 获取钱包开通状态，已开通时再获取可用余额
     */
    private void getWalletState() {

        HttpUtils.getUserDetails(getActivity(), new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                if (userDetailsBean != null) {
                    // Only the exact string "Y" means open; null or any other value is treated as
                    // not opened.
                    mIsOpenBankFlag = "Y".equals(userDetailsBean.getOpenBankFlag());
                    if (!mIsOpenBankFlag) {
                        mTVwalletLeft.setText(getResources().getString(R.string.no_open_account));
                        mTVwalletLeft.setTextColor(Color.parseColor("#80333333"));
                    } else {
                        // The return skips the flag update here. getWalletNum's callbacks set
                        // mLoadedWallet instead, so the wallet step counts as done only after the
                        // balance request also answers.
                        getWalletNum();
                        return;
                    }

                }
                // Reached when user details are null or the account is not opened. Both cases
                // finish the wallet step without asking for a balance.
                mLoadedWallet = true;
                consultAds();
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + i + ",message=" + s);
                // The server message is logged, while the user sees a fixed wallet-failure toast.
                ToastUtil.showToast(getActivity(), "钱包状态获取失败");
                mLoadedWallet = true;
                consultAds();
            }

            @Override
            public void onNetworkError(String s) {
                LogUtil.e(TAG, "getUserDetails: onNetworkError: message=" + s);
                ToastUtil.showToast(getActivity(), "钱包状态获取失败");
                mLoadedWallet = true;
                consultAds();
            }
        }, null, null, false, true);


    }

    /// load wallet count
    private void getWalletNum() {
        HttpUtils.getWalletDetailNet(getActivity(), new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWalletDetailNet: onSuccess");
                WalletDetailNetBean walletDetailNetBean = GlobalEntities.getInstance().getWalletDetailNetBean();
                if (walletDetailNetBean != null && walletDetailNetBean.getContent() != null) {
                    WalletDetailNetBean.ContentEntity content = walletDetailNetBean.getContent();
                    String balance = content.getAvailBalance();
                    // A null balance becomes "" so both the marker comparison and
                    // NumberUtil.formatMoney receive a string.
                    if (balance == null) {
                        balance = "";
                    }
                    String bindCard = content.getCardBindFlag();
                    // Only "Y" marks a bound card. null or any other value gives false.
                    mIsBindCard = TextUtils.equals(bindCard, "Y");
                    if (TextUtils.equals(balance, SYSTEM_FIX)) {
                        mTVwalletLeft.setText(BALANCE_SYSTEM_FIX);
                    } else {
                        mTVwalletLeft.setText(NumberUtil.formatMoney(balance));
                    }
                }
                mLoadedWallet = true;
                consultAds();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getWalletDetail: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(getActivity(), message);
                mLoadedWallet = true;
                consultAds();
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getWalletDetail: onNetworkError: message=" + message);
                ToastUtil.showToast(getActivity(), message);
                mLoadedWallet = true;
                consultAds();

            }
        }, null, null, true);
    }

    /**
     * 实名判断
     */
    private boolean realNameJudge() {

        // Starts as false and becomes true only when user details exist and all four checks below
        // pass.
        boolean realJudge = false;

        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean == null) {
            ToastUtil.showToast(getActivity(), "获取认证信息失败");
        } else {
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();
            //实名认证状态、车辆认证状态、身份证图片与车辆图片状态，须全部满足才可继续


            boolean mIsRealAuth, mIsCarsAuth, mIsIdNoModifyPhoto, mIsCarModifyPhoto;
            // The two auth flags pass only when exactly "Y". The two photo flags fail only when
            // exactly "N", so null or any other value lets them pass. For example, real "Y", cars
            // "Y", ID photo null and car photo "N" fails on the car photo and shows the dialog.
            if (StringUtil.emptyString(realAuthFlag) || !realAuthFlag.equals("Y")) {
                mIsRealAuth = false;
            } else {
                mIsRealAuth = true;
            }
            if (StringUtil.emptyString(carsAuthFlag) || !carsAuthFlag.equals("Y")) {
                mIsCarsAuth = false;
            } else {
                mIsCarsAuth = true;
            }
            if (TextUtils.equals(idNoModifyPhoto, "N")) {
                mIsIdNoModifyPhoto = false;
            } else {
                mIsIdNoModifyPhoto = true;
            }
            if (TextUtils.equals(carModifyPhoto, "N")) {
                mIsCarModifyPhoto = false;
            } else {
                mIsCarModifyPhoto = true;
            }
            if (!mIsRealAuth || !mIsCarsAuth || !mIsIdNoModifyPhoto || !mIsCarModifyPhoto) {
                // The tips dialog of type 0 is shown for any failed check, without saying which
                // one failed.
                showTipsDialog(mActivity, 0);
            } else {
                realJudge = true;
            }
        }

        return realJudge;
    }


    /**
     * Refreshes the waybill, wallet and loan data without reloading the index content. Because
     * only gainIndex sets mLoadAds, the popup ad is not rebuilt until the index content loads
     * again.
     */
    public void update() {
        gainWayBillCount();
        getWalletState();
        gainBuyCarLoanState();   //获取购车贷款是否可用
    }

    //当前首页弹框广告
    Dialog dialog;


    /**
     * Completion flags for the four startup requests. consultAds reads them and resets them
     * together.
     */
    private boolean mLoadedWallet = false;
    private boolean mLoadAds = false;
    private boolean mLoadedWaybill = false;
    private boolean mLoadedBuyCarLoan = false;

    /**
     * Copies each popup ad from the index response into the MyAdsBean shape that MyAdsView
     * expects. The dialog is shown only once the view reports that its picture loaded.
     */
    private void createAdsDialog() {
        MultAdsBean multAdsBean = GlobalEntities.getInstance().getMultAdsBean();
        // Reads the index bean cached by gainIndex. When content is null, no dialog is built.
        MultAdsBean.ContentBean contentBean = multAdsBean.getContent();

        if (contentBean != null) {
            //弹框展示
            List<MultAdsBean.ContentBean.PopupAdBean> popupAdBeanList = contentBean.getPopupAds();
            List<MyAdsBean.Content.Ads> adsList = new ArrayList<>();
            if (popupAdBeanList != null) {
                for (int i = 0; i < popupAdBeanList.size(); i++) {
                    MyAdsBean.Content.Ads ads = new MyAdsBean.Content.Ads();
                    ads.setAdH5Url(popupAdBeanList.get(i).getAdH5Url());
                    ads.setAdName(popupAdBeanList.get(i).getAdName());
                    ads.setAdPictureUrl(popupAdBeanList.get(i).getAdPictureUrl());
                    // The id and type are converted to strings by concatenation to fit the Ads
                    // setters.
                    ads.setId(popupAdBeanList.get(i).getId() + "");
                    ads.setStatue(popupAdBeanList.get(i).isStatue());
                    ads.setType(popupAdBeanList.get(i).getType() + "");
                    adsList.add(ads);
                }
            }
            MyAdsBean myAdsBean = new MyAdsBean();
            MyAdsBean.Content content = new MyAdsBean.Content();
            content.setAdList(adsList);
            myAdsBean.setContent(content);


            final MyAdsView myAdsView = new MyAdsView(getActivity(), myAdsBean, MyAdsView.HOME_ADS);
            final Dialog dialog = new Dialog(getActivity(), R.style.loading_dialog);
            myAdsView.setOnPicLoadSuccess(new MyAdsView.onAdsCallBack() {
                @Override
                public void onLoadSuccess() {
                    // The content view is attached and the dialog shown only after the picture
                    // loads. The isShowing check keeps a repeated success callback from showing it
                    // twice.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(myAdsView);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

                @Override
                public void onClose() {
                    // Dismisses only a visible dialog, so a close before any successful load does
                    // nothing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // Called after the callback is registered, so a load that finishes straight away still
            // reaches onLoadSuccess.
            myAdsView.initView();

        }
    }

    private void consultAds() {
        // All four flags must be true. They are reset before the dialog is built, so another
        // dialog needs a full new round. For example, if the wallet answers last, its consultAds
        // call is the one that opens the popup.
        if (mLoadAds && mLoadedWallet && mLoadedWaybill && mLoadedBuyCarLoan) {
            //复原之前的变量
            mLoadedWallet = false;
            mLoadAds = false;
            mLoadedWaybill = false;
            mLoadedBuyCarLoan = false;
            createAdsDialog();
        }
    }

    //首页是否显示购车贷款

    public void gainBuyCarLoanState() {
        HttpUtils.getPaymentPlan(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                CarLoanBean carLoanBean = GlobalEntities.getInstance().getCarLoanBean();
                if (carLoanBean != null) {
                    // The loan button is made visible only when the bean exists. Its label shows
                    // "enter" for a "Y" flag and "apply" otherwise.
                    mTVbuyCarLoan.setVisibility(View.VISIBLE);
                    if ("Y".equals(carLoanBean.getPaymentPlanFlag())) {
                        mTVbuyCarLoan.setText("立即进入");
                    } else {
                        mTVbuyCarLoan.setText("立即申请");
                    }
                }
                mLoadedBuyCarLoan = true;
                consultAds();
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure and network error still mark the loan step finished so the popup check
                // can proceed.
                mLoadedBuyCarLoan = true;
                consultAds();
                LogUtil.e(TAG, "onFailure: code=" + code + ";message=" + message);
                ToastUtil.showToast(getActivity(), message);
            }

            @Override
            public void onNetworkError(String s) {
                mLoadedBuyCarLoan = true;
                consultAds();
                LogUtil.e(TAG, "onFailure: message=" + s);
                ToastUtil.showToast(getActivity(), s);
            }
        }, null, null, true);
    }


    /***
     * 查询历史记录是否有车辆信息
     */
    private void getWZQueryHistory() {
        HttpUtils.getViolationCarByLoginId(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                String mLocalCarNo = "";
                UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                if (userDetailsBean != null) {
                    // Takes the car number of the first certified car. The cars list is used
                    // without a null check, and an empty list leaves the number as "".
                    if (userDetailsBean.getCars().size() > 0) {
                        mLocalCarNo = userDetailsBean.getCars().get(0).getCarNo();
                    }
                }

                ViolationCarBean violationCarBean = GlobalEntities.getInstance().getViolationCarBean();
                if (violationCarBean != null && violationCarBean.getContent() != null) {
                    if (!StringUtil.emptyString(violationCarBean.getContent().getHphm())) {

                        // When the user's first car matches the last queried plate, the pre-filled
                        // screen receives the plate, class number, engine number and city. Any
                        // mismatch, including an empty local number, opens the blank query screen.
                        if (mLocalCarNo.equals(violationCarBean.getContent().getHphm())) {//本地认证车辆与历史查询车辆一致时，直接带入车辆信息查询
                            Intent intent = new Intent(getActivity(), WZqueryPreActivity.class);
                            intent.putExtra("carno", violationCarBean.getContent().getHphm());
                            intent.putExtra("carId", violationCarBean.getContent().getClassno());
                            intent.putExtra("carmache", violationCarBean.getContent().getEngineno());
                            intent.putExtra("mCityCode", violationCarBean.getContent().getCity());
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), WZqueryActivity.class));
                        }

                    } else {
                        //如果没有查询历史，则前往查询界面
                        startActivity(new Intent(getActivity(), WZqueryActivity.class));
                    }
                } else {
                    //如果没有查询历史，则前往查询界面
                    startActivity(new Intent(getActivity(), WZqueryActivity.class));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "onFailure: code=" + code + ";message=" + message);
                // A failed history request still opens the blank query screen. A network error
                // only shows a toast and opens nothing.
                startActivity(new Intent(getActivity(), WZqueryActivity.class));
            }

            @Override
            public void onNetworkError(String s) {
                ToastUtil.showToast(getActivity(), s);
            }
        }, null, null, true, true);
    }

}
