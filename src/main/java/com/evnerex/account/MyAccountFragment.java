/*
 * Builds the driver's account-centre screen and sends its taps to profile, notice, avatar, wallet,
 * bank card, bill, share and settings screens. onCreateView inflates the layout and wires every
 * listener, then each onResume reloads data: getUserDetails and then personCenter. When both
 * succeed, getResultData and setAuthStatus read the cached beans from GlobalEntities into the
 * views and into the boolean fields. Most taps go through onClick, which hands a view and a code
 * to mNavigation; the action for each view is in doNormal. The avatar upload runs from
 * ImagePickerActivity through onActivityResult, compression and upload, and ends with another
 * loadData. The wallet flows branch on the flags and the balance.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.wallet.WithdrawNetActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.BaseFragment;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.MyAdsBean;
import com.evnerex.bean.NoticeBean;
import com.evnerex.bean.PersonalCenterBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.bean.WalletDetailBean;
import com.evnerex.bean.WalletDetailNetBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.NoticeHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.NoticeUpdateListener;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.msg.MsgDetail;
import com.evnerex.msg.MsgDetailBean;
import com.evnerex.msg.MsgUpdate;
import com.evnerex.msg.MyMsgMediator;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.PictureUtil;
import com.evnerex.utils.QiYuManager;
import com.evnerex.utils.WalletDialogManager;
import com.evnerex.views.MarqueTextView;
import com.evnerex.views.MyAdsView;
import com.evnerex.views.MyTitleView;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户中心
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener, ImageCompressUtil.ImageCompressCallbackListener, MsgUpdate, NoticeUpdateListener, ViewCallbackListener {

    /**
     * Used as the log tag and also as the page name given to MobclickAgent and
     * AppUtil.sendUMEvent, so renaming it changes the reported page name.
     */
    private static final String TAG = "MyAccountFragment";
    /**
     * 头像修改
     */
    private static final int USER_PHOTO = 0;

    //-----------------------控件定义-------------------------
    private MyTitleView myTitleView;

    /**
     * Assigned from getContext() in onCreateView; onResume skips setAuthStatus and the page event
     * while it is still null.
     */
    private Context mContext;
    /**
     * 头像控件
     */
    private CircleImageView photoImageView;
    /**
     * 手机号
     */
    private TextView mMobileTxt;
    /**
     * 姓名
     */
    private TextView mNameTxt;

    /**
     * Notice bar container, made visible by showNotice and hidden by hideNotice; mNoticeText is
     * the scrolling text inside it.
     */
    private View mNoticeView;
    private MarqueTextView mNoticeText;

    /**
     * 认证状态
     */
    private ImageView mAuthStatusIv;
    /**
     * 银行卡是否绑定
     */
    private TextView mCardIsBindTv;
    /**
     * 账户余额
     */
    private TextView mAccountWallet;

    /**
     * Holds the ad view; it only becomes visible and filled once the ad picture reports a
     * successful load.
     */
    private FrameLayout mAdsLaytout;

    /**
     * Divider that is hidden when an ad is shown in mAdsLaytout.
     */
    private View adsLine;

    /**
     * Its taps go through onClick with code 3001007 and reach doNormal, which calls
     * getWalletDetailNet.
     */
    private View tixianBtn;
    //-----------------------变量定义-------------------------

    /**
     * 实名认证
     */
    private boolean mIsRealNameAuth;
    /**
     * 车辆认证
     */
    private boolean mIsCarAuth;
    /**
     * 是否绑卡
     */
    private boolean mIsCardBind = false;
    /**
     * 是否开户
     */
    private boolean mIsOpenAccountFlag;
    /**
     * 是否开通钱包
     */
    private boolean mIsOpenBankFlag;

    /**
     * 钱包是否绑卡
     */
    private boolean mIsBindCard = false;
    /**
     * 是否补充详细地址
     */
    private boolean mIsShowAddress = false;
    /**
     * 是否补充证件有效期
     */
    private boolean mIsShowDeadline = false;
    private DialogManager mDialogManager;
    /**
     * 可提现余额
     */
    private String mBalance = "0";
    private String mAvailBalance;
    /**
     * 是否展示系统维护弹窗
     */
    private boolean mIsShowSystemDialog;
    /**
     * 头像大图
     */
    private String bigPhotoUrl;
    /**
     * 公告bean
     */
    private NoticeBean.NoticeInfo mNoticeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without attaching it to container, caches the context, then wires views
     * before filling the masked mobile number, because initViewData writes into mMobileTxt, which
     * initView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.my_account_layout, container, false);
        mContext = getContext();
        initView(view);
        initViewData();
        return view;
    }

    // 初始化布局以及View控件
    private void initView(View view) {
        // A null view skips all wiring, so none of the listeners, the mediator or the notice
        // registration happen and later view fields stay null.
        if (null != view) {
            addTitleView(view);
            mNoticeView = view.findViewById(R.id.myaccount_notice);
            mNoticeText = (MarqueTextView) view.findViewById(R.id.myaccount_notice_text);
            mNoticeText.setOnClickListener(this);
            // The marquee needs the activity's WindowManager before startScroll is called, so the
            // order of these two calls matters.
            mNoticeText.init(getActivity().getWindowManager());
            mNoticeText.startScroll();
            view.findViewById(R.id.myaccount_notice_close).setOnClickListener(this);
            //个人信息
            LinearLayout mMyInfoLayout = (LinearLayout) view.findViewById(R.id.my_info_layout);
            mMyInfoLayout.setOnClickListener(this);
            LinearLayout mBankCardLayout = (LinearLayout) view.findViewById(R.id.account_bankcard_layout);
            mBankCardLayout.setOnClickListener(this);
            LinearLayout mRunningRoute = (LinearLayout) view.findViewById(R.id.account_notice_running);
            mRunningRoute.setOnClickListener(this);

            View mWalletAccount = view.findViewById(R.id.account_notice_wallet_account);
            View mCustomerService = view.findViewById(R.id.customer_service_layout);
            mCustomerService.setOnClickListener(this);

            mAuthStatusIv = (ImageView) view.findViewById(R.id.auth_status_iv);
            mWalletAccount.setOnClickListener(this);

            view.findViewById(R.id.share_layout).setOnClickListener(this);
            view.findViewById(R.id.account_bill_layout).setOnClickListener(this);
            mMobileTxt = (TextView) view.findViewById(R.id.login_mobile);
            mNameTxt = (TextView) view.findViewById(R.id.user_name_text);
            mCardIsBindTv = (TextView) view.findViewById(R.id.account_bankcard_isbind);
            photoImageView = (CircleImageView) view.findViewById(R.id.my_info_photo);
            photoImageView.setOnClickListener(this);
            mAccountWallet = (TextView) view.findViewById(R.id.account_wallet);

            mAdsLaytout = (FrameLayout) view.findViewById(R.id.ads_container_layout);
            tixianBtn = view.findViewById(R.id.tixianBtn);
            tixianBtn.setOnClickListener(this);
            adsLine = view.findViewById(R.id.ads_line);

            view.findViewById(R.id.account_setting).setOnClickListener(this);
            // 构建消息调解者
            MyMsgMediator.getInstance().createMsgMediator(this);
            //设置通知监听
            NoticeHandler.getInstance().registerNoticeListener(this);
            // Registers this fragment as the ViewCallbackListener of mNavigation; doNormal and
            // showAuthDialog below are the methods of that interface.
            mNavigation.setListener(this);
            // The ad bean cached under getMyAdsBean2 is reused when present, so the ad request
            // only goes out when no copy is cached yet.
            MyAdsBean adsBean = GlobalEntities.getInstance().getMyAdsBean2();
            if (adsBean != null) {
                intAdsLayout(adsBean);
            } else {
                getAds();
            }
        }

    }


    /**
     * 获取广告
     */
    private void getAds() {
        // The only request parameter is type "2", passed as is to getAdsByType.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        HttpUtils.getAdsByType(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // The request stores its result in GlobalEntities.getMyAdsBean; copying it into
                // the second slot is what lets the next initView skip the request.
                MyAdsBean myAdsBean = GlobalEntities.getInstance().getMyAdsBean();
                GlobalEntities.getInstance().setMyAdsBean2(myAdsBean);
                intAdsLayout(myAdsBean);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed or unreachable ad request is only logged, so the ad area just stays
                // hidden with its divider.
                LogUtil.i("devtag", "onFailure" + message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.i("devtag", "onNetworkError" + message);
            }
        }, null, map, false, true);
    }

    /**
     * Builds a MyAdsView of the MINE_ADS kind and attaches it only from its load-success callback,
     * so a picture that never loads leaves the layout untouched.
     */
    private void intAdsLayout(final MyAdsBean myAdsBean) {
        final MyAdsView view = new MyAdsView(getActivity(), myAdsBean, MyAdsView.MINE_ADS);
        view.setOnPicLoadSuccess(new MyAdsView.onAdsCallBack() {
            @Override
            public void onLoadSuccess() {
                // Clearing first keeps a single ad view in the container if the callback fires
                // more than once.
                mAdsLaytout.removeAllViews();
                mAdsLaytout.addView(view);
                mAdsLaytout.setVisibility(View.VISIBLE);
                adsLine.setVisibility(View.GONE);
            }

            // Closing the ad needs no work here.
            @Override
            public void onClose() {

            }
        });
        view.initView();

    }

    /**
     * Sets the authenticated or unauthenticated badge from AppUtil.getAuthStatus, refreshes the
     * name, mobile and avatar through AppUtil, and then redraws the balance from the cached
     * personal-centre data.
     */
    private void setAuthStatus() {
        boolean authStatus = AppUtil.getAuthStatus();
        mAuthStatusIv.setImageResource(authStatus ? R.mipmap.authed_icon_yellow : R.mipmap.unauthed_icon);
        AppUtil.setUsernameAndHeadImage(photoImageView, mNameTxt, mMobileTxt);
        setBalanceText();
    }

    // 绑定View数据(通过网络或本地内存缓存)
    private void initViewData() {
        // Shows the masked mobile from SystemContext at once, before any network data arrives.
        mMobileTxt.setText(AppUtil.getMaskMobile(SystemContext.getInstance().getMobile()));
    }

    // 加载个人中心数据
    private void loadData() {
        // First step of the refresh chain: on success it calls updateWalletNum, which runs the
        // second request and then fills the views. Only that second request's callbacks stop the
        // progress indicator on the success path.
        showProgress();
        HttpUtils.getUserDetails(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                updateWalletNum();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getUserDetails: onFailure: code=" + code + ",message=" + message);
                Activity activity = getActivity();
                if (activity != null) {
                    stopProgress();
                    ToastUtil.showToast(getActivity(), message);
                    // Code 1 from getUserDetails clears the stored token, finishes every activity
                    // and opens LoginActivity, which sends the user back to log in. Any other
                    // failure code only shows a toast.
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
                // The activity check keeps a late callback from showing a toast or stopping
                // progress after the fragment has been detached.
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), message);
                    stopProgress();
                }

            }
        }, null, null, false, true);
    }


    /**
     * Reloads the user and wallet data on every resume, so changes made on other screens show up
     * when the user returns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        loadData();
        // Page start is paired with MobclickAgent.onPageEnd in onPause using the same TAG.
        MobclickAgent.onPageStart(TAG);
        if (mContext != null) {
            setAuthStatus();
            //友盟统计页面打开
            AppUtil.sendUMEvent(mContext, TAG, null);
        }
        //重置公告提示框
        NoticeHandler.getInstance().resetState();
        // Paired with onPageEndEvent in onPause for the same mCurrentPageEvent.
        StatisticHandler.getInstance().onPageStartEvent(mCurrentPageEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

        StatisticHandler.getInstance().onPageEndEvent(mCurrentPageEvent);
    }

    /**
     * Gives the analytics page event that identifies this screen.
     */
    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ACCOUNT;
    }


    /**
     * Picks a code for the tapped view and passes both to mNavigation.setCodes; views not matched
     * keep the default "3001002". Example: the bill row logs its event, sets "3001010" and falls
     * to the final setCodes. The notice close button deletes the notice and then reaches setCodes
     * with the default code, because it does not change code.
     */
    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");
        String code = "3001002";
        // The info row is the only one passed to the three-argument setCodes with false, and it
        // returns early.
        if (v.getId() == R.id.my_info_layout) {
            mNavigation.setCodes(v, code, false);
            return;
        } else if (v.getId() == R.id.customer_service_layout) {
            String title = "在线客服";
            ConsultSource source = new ConsultSource("", title, "custom information string");
            Unicorn.openServiceActivity(getActivity(), title, source);
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_CUSTOMER_SERVICE);
            return;
        } else if (v.getId() == R.id.myaccount_notice_text) {
            code = "3001009";
        } else if (v.getId() == R.id.myaccount_notice_close) {
            //友盟统计
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_ACCOUNT_NOTICE_DEL);
            NoticeHandler.getInstance().deleteNotice(mNoticeInfo);
        } else if (v.getId() == R.id.my_info_photo) {
            code = "3001003";
        } else if (v.getId() == R.id.account_notice_wallet_account) {
            // The wallet account row and the tixianBtn view share code 3001007, but doNormal sends
            // them to different wallet requests.
            code = "3001007";

        } else if (v.getId() == R.id.tixianBtn) {
            code = "3001007";

        } else if (v.getId() == R.id.account_bill_layout) {
            //账单详情
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_CARLOAN_LOOKBILL);
            code = "3001010";

        } else if (v.getId() == R.id.account_bankcard_layout) {
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_WALLET_BANK_CARD_LIST);
            code = "3001011";
        } else if (v.getId() == R.id.account_notice_running) {
            code = "3001008";
        } else if (v.getId() == R.id.share_layout) {
            //友盟统计
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_INVATE);
            code = "3001012";
        } else if (v.getId() == R.id.account_setting) {
            code = "3001001";
        }
        mNavigation.setCodes(v, code);
    }

    //获取用户详情
    private void getResultData() {
        LogUtil.i(TAG, "getResultData");
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            LogUtil.i(TAG, "getResultData: userDetailsBean=" + userDetailsBean);
            String mRealName = userDetailsBean.getRealName();
            //同步客服用户信息
            QiYuManager.setUserInfo(SystemContext.getInstance().getMobile(), mRealName);
            String realAuthFlag = userDetailsBean.getRealAuthFlag();
            String carsAuthFlag = userDetailsBean.getCarsAuthFlag();
            String cardBindFlag = userDetailsBean.getCardBindFlag();
            String openAccountFlag = userDetailsBean.getOpenAccountFlag();
            String idNoModifyPhoto = userDetailsBean.getIdNoModifyPhoto();
            String carModifyPhoto = userDetailsBean.getCarModifyPhoto();
            String openMybankFlag = userDetailsBean.getOpenBankFlag();
            boolean mIsRealAuth = !StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y");
            boolean mIsCarsAuth = !StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y");
            boolean mIsIdNoModifyPhoto = !(TextUtils.equals(idNoModifyPhoto, "N"));
            boolean mIsCarModifyPhoto = !(TextUtils.equals(carModifyPhoto, "N"));
            // These four flags are written to SystemContext so that other screens can read the
            // auth state, not only this fragment.
            SystemContext.getInstance().setRealAuthFlag(mIsRealAuth);
            SystemContext.getInstance().setCarAuthFlag(mIsCarsAuth);
            SystemContext.getInstance().setRealAuthPhotoFlag(mIsIdNoModifyPhoto);
            SystemContext.getInstance().setCarAuthPhotoFlag(mIsCarModifyPhoto);
            mMobileTxt.setText(AppUtil.getMaskMobile(SystemContext.getInstance().getMobile()));
            mIsRealNameAuth = !StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y");
            mIsCarAuth = !StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y");
            mIsCardBind = !StringUtil.emptyString(cardBindFlag) && cardBindFlag.equals("Y");
            mIsOpenAccountFlag = !StringUtil.emptyString(openAccountFlag) && openAccountFlag.equals("Y");
            mIsOpenBankFlag = !StringUtil.emptyString(openMybankFlag) && openMybankFlag.equals("Y");
            // Without an opened bank wallet the balance text shows the not-opened string;
            // otherwise setBalanceText formats the cached balance.
            if (!mIsOpenBankFlag) {
                mAccountWallet.setText(getResources().getString(R.string.no_open_account));
            } else {
                setBalanceText();
            }
            // An authenticated user with an empty name gets a blank label, and an unauthenticated
            // one gets the not-certified string instead of the name.
            if (mIsRealNameAuth) {
                if (StringUtil.emptyString(mRealName)) {
                    mRealName = "";
                }
            } else {
                mRealName = getResources().getString(R.string.no_certification);
            }
            mNameTxt.setText(mRealName);
            //加载用户头像
            bigPhotoUrl = userDetailsBean.getBigImg();
            String smallPhotoUrl = userDetailsBean.getSmallImg();
            loadImage(smallPhotoUrl);
        }
    }


    // 加载用户头像
    private void loadImage(String imageUrl) {
        // An empty URL loads nothing and the current avatar stays; a failed load sets the default
        // head icon, and a null bitmap on success changes nothing.
        if (!StringUtil.emptyString(imageUrl)) {
            //加载图片
            HttpUtils.loadImage(imageUrl, new ImageLoadCallbackListener() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    if (bitmap != null) {
                        photoImageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String message) {
                    photoImageView.setImageResource(R.mipmap.icon_head);
                }
            });
        }
    }


    // 压缩图片
    private void goToCompress(String name, String imagePath) {
        // Shows progress until the compression callback and then the upload finish. This fragment
        // is the compression callback, and the name "photo" goes along with the call;
        // onSuccess(name, path) uses the returned name as the upload parameter key.
        showProgress();
        ImageCompressUtil.compressImage(getActivity(), imagePath, FileHandler.getInstance().getRandomImagePath(), this, name, 1200, 1200, 90);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled, and USER_PHOTO is the only request code that has
        // a branch in the switch.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String imagePath;
            switch (requestCode) {
                case USER_PHOTO:
                    imagePath = data.getStringExtra("imagePath");
                    // If GetOriginalPicFile throws, imagePath keeps the value from the extra, so
                    // compression still runs on the picker's path.
                    try {
                        imagePath = PictureUtil.GetOriginalPicFile(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!StringUtil.emptyString(imagePath)) {
                        goToCompress("photo", imagePath);
                    }
                    break;

            }
        }
    }

    /**
     * Compression succeeded: uploads the compressed file under its name, then loadData refreshes
     * the screen so the new avatar URLs come back from the server. Every upload outcome stops the
     * progress started in goToCompress.
     */
    @Override
    public void onSuccess(String name, String path) {
        LogUtil.i(TAG, "onSuccess: name=" + name + ";path=" + path);
        HashMap<String, String> parmeterMap = new HashMap<String, String>();
        parmeterMap.put(name, path);
        ImageUploadUtils.getInstance().photoUpload(new ImageCallbackListener() {
            @Override
            public void onProgress(int count, int progress) {

            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                stopProgress();
                ToastUtil.showToast(getActivity(), "上传成功");
                loadData();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                stopProgress();
                ToastUtil.showToast(getActivity(), message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                stopProgress();
                ToastUtil.showToast(getActivity(), message);
            }
        }, mContext, null, parmeterMap);
    }

    /**
     * Compression failed: shows the picture-selection failure toast and stops the progress started
     * in goToCompress.
     */
    @Override
    public void onFailure(String path) {
        LogUtil.e(TAG, "onFailure");
        ToastUtil.showToast(getActivity(), "图片选择失败");
        stopProgress();
    }

    /**
     * A pushed message with non-null content only redraws the balance from the cached
     * personal-centre bean; it does not fetch anything new.
     */
    @Override
    public void updateMsg(MsgDetail msg) {
        LogUtil.i(TAG, "updateMsg");
        if (null != msg) {
            MsgDetailBean msgDetailbean = msg.getMsgDetail();
            if (null != msgDetailbean) {
                MsgDetailBean.MsgInfo msgInfo = msgDetailbean.getContent();
                if (msgInfo != null) {
                    LogUtil.i(TAG, "updateMsg: msgInfo=" + msgInfo);
                    setBalanceText();
                }
            }
        }

    }

    //设置钱包余额展示
    private void setBalanceText() {
        //判断是否开通了钱包
        if (mIsOpenBankFlag) {
            // The balance text changes only when the wallet flag is set and the cached bean and
            // its content exist, so calls made before getResultData has run leave the text as it
            // is.
            PersonalCenterBean personalCenterBean = GlobalEntities.getInstance().getPersonalCenterBeen();
            if (personalCenterBean != null) {
                PersonalCenterBean.ContentEntity content = personalCenterBean.getContent();
                if (content != null) {
                    String availBalance = content.getAvailBalance();
                    // The "-999" value is shown as "--.--" instead of being formatted as money;
                    // getWalletDetail and getWalletDetailNet treat the same value as the
                    // maintenance state.
                    if (TextUtils.equals(availBalance, "-999")) {
                        mAccountWallet.setText("--.--");
                    } else {
                        mAccountWallet.setText(NumberUtil.formatMoney(availBalance));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes the two registrations made in initView, so the mediator and NoticeHandler no longer
     * call back into a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyMsgMediator.getInstance().removeMsgMediator(this);
        //移除通知监听
        NoticeHandler.getInstance().deleteNoticeListener(this);
    }

    /**
     * Keeps the notice so that a later tap or close can use its URL, title and identity; a null
     * notice leaves the bar as it is, and null content shows as an empty string.
     */
    @Override
    public void showNotice(NoticeBean.NoticeInfo noticeInfo) {
        if (noticeInfo != null) {
            this.mNoticeInfo = noticeInfo;
            String title = noticeInfo.getContent();
            if (title == null) {
                title = "";
            }
            mNoticeText.setText(title);
            mNoticeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNotice() {
        mNoticeView.setVisibility(View.GONE);
    }

    /**
     * Runs the action for a tapped view. The local mIsOpenBankFlag shadows the field, so the bank
     * card branch recomputes the flag from the cached UserDetailsBean without changing the field.
     */
    @Override
    public void doNormal(View v, String code) {
        boolean mIsOpenBankFlag;
        switch (v.getId()) {
            case R.id.my_info_layout:
                //友盟统计
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_ACCOUNT_USER_INFO);
                //更新个人信息
                MineActivity.startActivity(getActivity());
                break;
            case R.id.myaccount_notice_text:   //公告
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_ACCOUNT_NOTICE_DETAIL);
                // A notice without a URL ignores the tap, and only the click event is logged.
                if (mNoticeInfo != null && mNoticeInfo.getUrl() != null) {
                    Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                    intent.putExtra("notice_url", mNoticeInfo.getUrl());
                    intent.putExtra("title", mNoticeInfo.getTitle());
                    startActivity(intent);
                }
                break;
            case R.id.myaccount_notice_close:   //关闭公告
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_ACCOUNT_NOTICE_DEL);
                NoticeHandler.getInstance().deleteNotice(mNoticeInfo);
                break;
            case R.id.my_info_photo:
                //查看大图或上传头像
                if (!StringUtil.emptyString(bigPhotoUrl)) {
                    Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                    intent.putExtra("image", bigPhotoUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ImagePickerActivity.class);
                    intent.putExtra("isClip", true);
                    startActivityForResult(intent, USER_PHOTO);
                }
                break;
            // The two wallet entries call different endpoints: getWalletDetail leads to the wallet
            // and its balance dialog, and getWalletDetailNet leads to the withdraw checks.
            case R.id.account_notice_wallet_account://钱包账户
                getWalletDetail();
                break;
            case R.id.tixianBtn://提现
                getWalletDetailNet();
                break;
            case R.id.account_bill_layout://账单中心
                startActivity(new Intent(mContext, MyBillsActivity.class));
                break;
            case R.id.account_bankcard_layout://银行卡管理
                UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                // Without cached user details the tap only shows a toast, and the return leaves
                // doNormal at once.
                if (userDetailsBean == null) {
                    ToastUtil.showToast(getActivity(), "获取用户信息失败");
                    return;
                }
                String openMybankFlag = userDetailsBean.getOpenBankFlag();
                mIsOpenBankFlag = !StringUtil.emptyString(openMybankFlag) && openMybankFlag.equals("Y");
                if (mIsOpenBankFlag) {
                    Intent intent = new Intent(mContext, BankCardActivity.class);
                    // Passes mIsCardBind from the last getResultData, so this value can be stale
                    // until a refresh has finished.
                    intent.putExtra("isBindCard", mIsCardBind);
                    startActivity(intent);
                } else {
                    showWalletOpenDialog();
                }
                break;
            case R.id.account_notice_running://我的线路
                Intent intent = new Intent(mContext, RunningRouteActivity.class);
                startActivity(intent);
                break;
            case R.id.share_layout://我的分享
                startActivity(new Intent(mContext, ShareActivity.class));
                break;
            case R.id.account_setting://设置
                //友盟统计设置
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_ACCOUNT_SETTING);
                Intent intent1 = new Intent(mContext, SettingsActivity.class);
                startActivity(intent1);
                break;

        }
    }

    /**
     * Delegates to showTipsDialog with the host activity and type 0.
     */
    @Override
    public void showAuthDialog() {
        showTipsDialog(mActivity, 0);
    }

    /**
     * Returns true only when the string parses as a number greater than zero: "12.5" gives true,
     * while "0", "" or "abc" give false, since the parse exception is swallowed.
     */
    private boolean leftMount(String mAvailBalance) {
        boolean flag = false;
        try {
            double v = Double.parseDouble(mAvailBalance);
            if (v > 0) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Asks the server to open the wallet without a form; only on success does it open
     * MyWalletActivity, and both failure paths show the server message.
     */
    private void silentOpenWallet() {
        HttpUtils.silentOpentWallet(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "silentOpentWallet succed");
                mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getActivity(), message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        }, null, null, false);
    }

    /**
     * Fetches wallet details and decides through withdraw. A "-999" balance sets the maintenance
     * flag and calls withdraw(0); a null balance becomes "", which fails to parse, as "abc" does,
     * and shows the format error toast. The local mBalance shadows the field, so this path never
     * changes mBalance.
     */
    private void getWalletDetailNet() {
        HttpUtils.getWalletDetailNet(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWalletDetailNet: onSuccess");
                WalletDetailNetBean walletDetail = GlobalEntities.getInstance().getWalletDetailNetBean();
                if (walletDetail != null) {
                    if (walletDetail.getContent() != null) {
                        WalletDetailNetBean.ContentEntity content = walletDetail.getContent();
                        String mBalance = content.getAvailBalance();
                        String bindCard = content.getCardBindFlag();
                        if (mBalance == null) {
                            mBalance = "";
                        }
                        //是否绑卡
                        mIsBindCard = TextUtils.equals(bindCard, "Y");
                        if (TextUtils.equals(mBalance, "-999")) {
                            mIsShowSystemDialog = true;
                            withdraw(0);
                        } else {
                            mIsShowSystemDialog = false;
                            try {
                                double balance = Double.parseDouble(mBalance);
                                withdraw(balance);
                            } catch (Exception e) {
                                ToastUtil.showToast(getContext(), "余额返回格式错误");
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getWalletDetail: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(getActivity(), message);

            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getWalletDetail: onNetworkError: message=" + message);
                ToastUtil.showToast(getActivity(), message);
            }
        }, null, null, true);
    }

    /**
     * Fetches wallet details, stores the balance and three flags, then branches. With an opened
     * account, a positive balance shows the balance dialog, whose submit calls gotoWithDrawLeft;
     * otherwise an opened bank wallet goes to MyWalletActivity, and if not, a silent-open dialog
     * appears. Without an opened account it is MyWalletActivity or WalletOpenActivity with the
     * mobile.
     */
    private void getWalletDetail() {
        HttpUtils.getWalletDetail(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWalletDetail: onSuccess");
                WalletDetailBean walletDetail = GlobalEntities.getInstance().getWalletDetail();
                if (walletDetail != null && walletDetail.getContent() != null) {
                    WalletDetailBean.ContentEntity content = walletDetail.getContent();
                    mBalance = content.getAvailBalance();
                    if (mBalance == null) {
                        mBalance = "";
                    }
                    // The "-999" value is replaced by "0" before leftMount runs, so a maintenance
                    // balance never opens the balance dialog.
                    if (TextUtils.equals(mBalance, "-999")) {
                        mBalance = "0";
                        //展示系统维护
                        mIsShowSystemDialog = true;
                    } else {
                        mIsShowSystemDialog = false;
                    }
                    //是否绑卡
                    mIsBindCard = TextUtils.equals(content.getCardBindFlag(), "Y");
                    //是否补充详细地址
                    mIsShowAddress = !TextUtils.equals(content.getHaveAddr(), "Y");
                    //是否补充证件有效期
                    mIsShowDeadline = !TextUtils.equals(content.getHaveValidity(), "Y");
                    if (mIsOpenAccountFlag) {
                        if (leftMount(mBalance)) {
                            WalletDialogManager.getInstance().showWalletLeftWithDrawDialog(mBalance, true, getActivity(), new WalletDialogManager.OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    gotoWithDrawLeft();
                                }
                            });
                        } else if (mIsOpenBankFlag) {
                            mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
                        } else {
                            WalletDialogManager.getInstance().showWalletSilentOpenDialog(getActivity(), new WalletDialogManager.OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    silentOpenWallet();
                                }
                            });
                        }
                    } else {
                        if (mIsOpenBankFlag) {
                            mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
                        } else {
                            Intent walletIntent = new Intent(getActivity(), WalletOpenActivity.class);
                            String mobile = SystemContext.getInstance().getMobile();
                            walletIntent.putExtra("mobile", mobile);
                            startActivity(walletIntent);
                        }
                    }
                } else {
                    // A null bean or content shows a wallet-detail failure toast without any
                    // navigation.
                    ToastUtil.showToast(getActivity(), "获取连连钱包详情失败");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getWalletDetail: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(getActivity(), message);

            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getWalletDetail: onNetworkError: message=" + message);
                ToastUtil.showToast(getActivity(), message);
            }
        }, null, null, true);

    }

    //提现
    private void withdraw(double balance) {
        if (mIsShowSystemDialog) {

            // Each dialog gets its own DialogManager, built from the host activity cast to
            // BaseActivity, and is dismissed by its own buttons.
            final DialogManager dialogManager = new DialogManager((BaseActivity) getActivity());
            dialogManager.createDialog(0, "", getString(R.string.system_fixing), getString(R.string.confirm_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogManager.dismiss();
                }
            });
            dialogManager.show();
        } else if (!mIsBindCard) {
            //未绑定银行卡
            final DialogManager dialogManager = new DialogManager((BaseActivity) getActivity());
            dialogManager.createDialog(getString(R.string.wallet_card_notice), getString(R.string.bind_card), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), AddNetCardActivity.class));
                    dialogManager.dismiss();
                }
            }, getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogManager.dismiss();
                }
            });
            dialogManager.show();
        } else if (balance <= 0) {
            //余额为零
            final DialogManager dialogManager = new DialogManager((BaseActivity) getActivity());
            dialogManager.createDialog(0, "", getString(R.string.no_balance), getString(R.string.dialog_btn_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogManager.dismiss();
                }
            });
            dialogManager.show();
        } else {
            startActivity(new Intent(getActivity(), WithdrawNetActivity.class));
        }
    }

    //去连连提现页面
    private void gotoWithDrawLeft() {
        if (mIsShowDeadline || mIsShowAddress) {
            Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
            intent.putExtra("showAddress", mIsShowAddress);
            intent.putExtra("showDeadline", mIsShowDeadline);
            intent.putExtra("bindcard", mIsBindCard);
            startActivity(intent);
        } else if (!mIsBindCard) {
            //未绑定银行卡
            Intent intent = new Intent(getActivity(), AddCardActivity.class);
            intent.putExtra("pageType", "MainTabFragment");
            startActivityForResult(intent, 1006);
        } else {
            startActivity(new Intent(getActivity(), WithdrawActivity.class));
        }
    }

    /**
     * Offers to open a wallet: the confirm button starts WalletOpenActivity with the stored mobile
     * and closes the dialog, and cancel only closes it.
     */
    private void showWalletOpenDialog() {
        final DialogManager dialogManager = new DialogManager(getBaseActivity());
        dialogManager.createDialog(getString(R.string.no_wallet_account), "立即开通", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent walletIntent = new Intent(getActivity(), WalletOpenActivity.class);
                String mobile = SystemContext.getInstance().getMobile();
                walletIntent.putExtra("mobile", mobile);
                startActivity(walletIntent);
                dialogManager.dismiss();
            }
        }, getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogManager.dismiss();
            }
        });
        dialogManager.show();
    }

    //更新钱包余额
    private void updateWalletNum() {
        HttpUtils.personCenter(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getUserDetails: onSuccess");
                LogUtil.i(TAG, "updateWalletNum: onSuccess");
                stopProgress();
                getResultData();
                setAuthStatus();

            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "personCenter: onFailure: code=" + code + ",message=" + message);
                stopProgress();
                ToastUtil.showToast(getActivity(), message);

            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "personCenter: onNetworkError: message=" + message);
                stopProgress();
                ToastUtil.showToast(getActivity(), message);
            }
        }, null, null, false);
    }

    /**
     * Sets up the shared title bar: the back arrow is hidden, the background is white, the title
     * is black, and the message icon logs an event and opens MessageCenterActivity with request
     * code 1000.
     */
    private void addTitleView(View v) {
        myTitleView = (MyTitleView) v.findViewById(R.id.main_title);
        myTitleView.getBackView().setVisibility(View.GONE);
        myTitleView.setTitlBackGroundColor("#ffffff");
        myTitleView.setTitleColor(R.color.black);
        myTitleView.getMsgImageview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计消息列表
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MESSAGE_FINANCE);
                startActivityForResult(new Intent(getActivity(), MessageCenterActivity.class), 1000);
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE so the title layout keeps its space. myTitleView is only
     * assigned during onCreateView, so this has to be called after the view exists.
     */
    public void setRedPoint(boolean showPoint) {
        myTitleView.setRedPointVisibility(showPoint ? View.VISIBLE : View.INVISIBLE);
    }

}
