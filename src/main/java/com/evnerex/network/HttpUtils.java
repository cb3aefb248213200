package com.evnerex.network;

import android.content.Context;
import android.widget.ImageView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.bean.AddBankInfoBean;
import com.evnerex.bean.AddCardBean;
import com.evnerex.bean.AddCardForRepaytmentBean;
import com.evnerex.bean.AdsBean;
import com.evnerex.bean.AliSignBean;
import com.evnerex.bean.AllLoanStatuBean;
import com.evnerex.bean.BankCardBean;
import com.evnerex.bean.BankTypeBean;
import com.evnerex.bean.CarLoanBean;
import com.evnerex.bean.CheckingStatusBean;
import com.evnerex.bean.CityParamBean;
import com.evnerex.bean.CollectionsListBean;
import com.evnerex.bean.ConfigParamBean;
import com.evnerex.bean.ConfirmWaybillBean;
import com.evnerex.bean.CooCompanyBean;
import com.evnerex.bean.CreditStateBean;
import com.evnerex.bean.DownloadBean;
import com.evnerex.bean.DriverLoanInputBean;
import com.evnerex.bean.DriverLoanInputDetailBean;
import com.evnerex.bean.DriverLoanMessageBean;
import com.evnerex.bean.DriverLoanMount;
import com.evnerex.bean.DriverLoanMountDetailBean;
import com.evnerex.bean.DriverLoanOutputBean;
import com.evnerex.bean.DriverLoanOutputDetailBean;
import com.evnerex.bean.DriverLoanRepayPlanBean;
import com.evnerex.bean.DriverLoanRepayRateBean;
import com.evnerex.bean.DriverLoanSignBean;
import com.evnerex.bean.DriverLoanUseBean;
import com.evnerex.bean.DriverLoanhistoryApllyBean;
import com.evnerex.bean.DriverNoPermissionBean;
import com.evnerex.bean.ExpensivePhotoBean;
import com.evnerex.bean.FoundOpenBean;
import com.evnerex.bean.FoundOpenUrlBean;
import com.evnerex.bean.GlobalConfigBean;
import com.evnerex.bean.LoginBean;
import com.evnerex.bean.LoginTokenBean;
import com.evnerex.bean.MatchCooCompanyBean;
import com.evnerex.bean.MessageBean;
import com.evnerex.bean.MessageCenterBean;
import com.evnerex.bean.MultAdsBean;
import com.evnerex.bean.MyAdsBean;
import com.evnerex.bean.MyBillsBean;
import com.evnerex.bean.MyWayBillBean;
import com.evnerex.bean.NetWithdrawBean;
import com.evnerex.bean.NoticeBean;
import com.evnerex.bean.ObtainRunningRouteBean;
import com.evnerex.bean.OpenPaymentBean;
import com.evnerex.bean.OrderNoBean;
import com.evnerex.bean.PaymentparamBean;
import com.evnerex.bean.PersonalCenterBean;
import com.evnerex.bean.PhoneChangeBean;
import com.evnerex.bean.RepaymentBean;
import com.evnerex.bean.RepaymentPlanBean;
import com.evnerex.bean.SourceGoodsBean;
import com.evnerex.bean.SourceGoodsDetailBean;
import com.evnerex.bean.SourceGoodsRedHotBean;
import com.evnerex.bean.SourceOfGoodsBean1;
import com.evnerex.bean.StatusByOrderNoBean;
import com.evnerex.bean.TokenBean;
import com.evnerex.bean.TradingRecordDetailBean;
import com.evnerex.bean.TradingRecordWithdrawDetailBean;
import com.evnerex.bean.TransactionRecordBean;
import com.evnerex.bean.UnReadMsgBean;
import com.evnerex.bean.UpdateMobileBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.bean.VersionBean;
import com.evnerex.bean.ViolationBean;
import com.evnerex.bean.ViolationCarBean;
import com.evnerex.bean.WalletBean;
import com.evnerex.bean.WayBillListBean;
import com.evnerex.bean.WalletDetailBean;
import com.evnerex.bean.WalletDetailNetBean;
import com.evnerex.bean.WalletDrawasBean;
import com.evnerex.bean.WayBillDetailBean;
import com.evnerex.bean.WaybillCountBean;
import com.evnerex.bean.WithdrawBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.CookieHandler;
import com.evnerex.handler.DialogHandler;
import com.evnerex.handler.ErrorCodeHandler;
import com.evnerex.handler.HeaderHandler;
import com.evnerex.handler.RequestHandler;
import com.raltevio.sdk.network.BaseRequest;
import com.raltevio.sdk.network.ImageDownLoader;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.NetworkManager;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.network.ZipUploader;
import com.raltevio.sdk.network.handler.BeanHandlerInterface;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ThreadPool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：the app's calls to its server.
 *
 * Each call sends one POST to one path under the base address, with its params as a JSON object
 * of strings. Path params, where a caller hands them in, follow the path as segments
 * (getBankType/{bankCard}). The server answers {"code":0,"msg":"","content":{...}}; with code 0
 * the whole answer is parsed into the call's bean, which GlobalEntities keeps for the caller to
 * read in onSuccess, any other code reaches onFailure with the answer's msg, and no answer
 * reaches onNetworkError. Headers, cookie, dialog, error codes and statistics go through the
 * app's handlers.
 *
 * Endpoints (path under the base address, bean kept in GlobalEntities, params the callers send):
 * method                                      path                                        bean                             params
 * addBankCard                                 addBankCard                                 AddCardBean                      cardNo, mobile, isResetPwd, mechineId, macAddr
 * addBankCardForReapayment                    addBankCardForReapayment                    AddCardForRepaytmentBean         acct_name, bind_mob, card_no, id_no
 * addBankCardNet                              addBankCardNet                              -                                cardNo, reservedMobile, verificationCode
 * addBankInfo                                 addBankInfo                                 AddBankInfoBean                  cardholder, bankCard, bankCode, bankName, mobile
 * addCooperateCompany                         addCooperateCompany                         -                                name, partnerNo
 * addFeedback                                 addFeedback                                 -                                content, images
 * addReference                                addReference                                -                                introducerPhone
 * addRunningRoute                             addRunningRoute                             -                                sendCity, arriveCity
 * applyCarLoan                                applyCarLoan                                -                                brand, feeAmt, purchaseCity, purchaseNum, purchaseProvince
 * autoSing                                    autoSing                                    -                                transaction_id
 * bindLLCard                                  bindLLCard                                  TokenBean                        cardId, resetLoginId, mechineId, macAddr
 * callCount                                   callCount                                   -                                sourceGoodsId
 * changePhone                                 changePhone                                 PhoneChangeBean                  mobile, verifyCode
 * checkCode                                   validVerifyCode                             -                                mobile, verifyType, verifyCode
 * checkSimplePassword                         checkSimplePassword                         -                                password
 * checkVerifyCode                             checkVerifyCode                             -                                codeType, verificationCode
 * closeOpenPayment                            closeOpenPayment                            -                                receiverId
 * commitBankCard                              commitBankCard                              FoundOpenUrlBean                 cardNo, mobileNo
 * commitBuyCarloanRepay                       driver/carLoanRepay                         -                                demandId, repayAmt
 * confirmOpenPayment                          confirmOpenPayment                          -                                receiverId
 * confirmVerifyCode                           confirmVerifyCode                           -                                cardId, mobile, verifyCode, isResetPwd
 * confirmVerifyCodeForRepayment               confirmVerifyCodeForRepayment               -                                cardId, oldCardId, vercode
 * confirmWayBill                              confirmWayBill                              ConfirmWaybillBean               id, receiverId, partnerNo, fromType, totalAmt, preAmt, oilAmt, destAmt, lastAmt, photoAirWay, address, lat, lon
 * deleteRunningRoute                          deleteRunningRoute                          -                                lineId
 * doCancelPush                                doCancelPush                                -                                -
 * findCityParam                               findCityParam                               CityParamBean                    hphm
 * gainCountWayBill                            gainCountWayBill                            WaybillCountBean                 -
 * gainDriverLoanHistoryApplcationInformation  gainDriverLoanHistoryApplcationInformation  DriverLoanhistoryApllyBean       -
 * gainIndex                                   gainIndex                                   MultAdsBean                      types
 * gainMoney                                   electricSign/driverLoadConfirmDrawings      -                                transaction_id, loanAmt, loanDesc, loanDays, loanDaysUnit, acctName, bankName, cardNo, OpeningBank, BoundingBankMobile (or the H5 page's data)
 * getAdsByType                                getAdsByType                                MyAdsBean                        type
 * getAdsImg                                   getAdsImg                                   AdsBean                          client
 * getAdvanceFreightCaptcha                    getAdvanceFreightCaptcha                    -                                mobile
 * getAlipaySignInfo                           getAlipaySignInfo                           AliSignBean                      -
 * getAllLoanStatus                            getAllLoanStatus                            AllLoanStatuBean                 -
 * getBalanceAndCardNo                         getBalanceAndCardNo                         WithdrawBean                     -
 * getBankCardInfo                             getBankCardInfo                             BankCardBean                     -
 * getBankType                                 getBankType                                 BankTypeBean                     path: /{bankCard}
 * getCaptcha                                  getVerifyCode                               -                                mobile, verifyType
 * getCheckingsStatus                          getCheckingsStatus                          CheckingStatusBean               -
 * getConfigParam                              getConfigParam                              ConfigParamBean                  type
 * getCooCompanyList                           getCooCompanyList                           CooCompanyBean                   -
 * getCreditState                              getCreditState                              CreditStateBean                  partenerNo
 * getDownloadUrl                              getDownloadUrl                              DownloadBean                     type
 * getDriverAccessableService                  getDriverAccessableService                  DriverNoPermissionBean           -
 * getDriverAmountLimit                        getDriverAmountLimit                        DriverLoanMount                  -
 * getDriverLoanBankCardState                  getDriverLoanBankCardState                  -                                bankNo
 * getDriverLoanInputDetail                    getDriverLoanInputDetail                    DriverLoanInputDetailBean        demandId
 * getDriverLoanInputList                      getDriverLoanInputList                      DriverLoanInputBean              currentPage, rows
 * getDriverLoanMessageList                    getDriverLoanMessageList                    DriverLoanMessageBean            currentPage, rows
 * getDriverLoanMountDetail                    getDriverLoanMountDetail                    DriverLoanMountDetailBean        -
 * getDriverLoanOutputList                     getDriverLoanOutputList                     DriverLoanOutputBean             currentPage, rows
 * getDriverLoanRepayDetail                    getDriverLoanRepayDetail                    DriverLoanOutputDetailBean       repaidId
 * getDriverLoanRepayPlan                      getDriverLoanRepayPlan                      DriverLoanRepayPlanBean          demandId
 * getDriverLoanRepayRate                      getDriverLoanRepayRate                      DriverLoanRepayRateBean          -
 * getDriverLoanUseType                        getDriverLoanUseType                        DriverLoanUseBean                -
 * getFoundOpenSate                            getFoundOpenSate                            FoundOpenBean                    -
 * getFoundOpenUrl                             getFoundOpenUrl                             FoundOpenUrlBean                 -
 * getGlobalConfig                             getGlobalConfig                             GlobalConfigBean                 -
 * getGoodSourceDetail                         getGoodSourceDetail                         SourceGoodsDetailBean            sourceGoodsId
 * getMyBills                                  getMyBills                                  MyBillsBean                      -
 * getMyMessage                                getMyMessage                                MessageBean                      currentPage, rows, msgType
 * getMyWayBillList                            getMyWayBillList                            MyWayBillBean                    currentPage, rows, status, billStatus, sendProvince, sendCity, sendDistrict, arriveProvince, arriveCity, arriveDistrict
 * getNetBalanceAndCardNo                      getNetBalanceAndCardNo                      NetWithdrawBean                  -
 * getNoticeList                               getNoticeList                               NoticeBean                       - (NoticeHandler)
 * getOrderNo                                  getOrderNo                                  OrderNoBean                      -
 * getPaymentParam                             getPaymentParam                             PaymentparamBean                 type (alipay or weixin), orderNo
 * getPaymentPlan                              getPaymentPlan                              CarLoanBean                      -
 * getRepaymentPlan                            getRepaymentPlan                            RepaymentPlanBean                currentPage, rows, type, isShowContent
 * getReceiverList                             getReceiverList                             CollectionsListBean              -
 * getRunningRoute                             getRunningRoute                             ObtainRunningRouteBean           -
 * getSourceOfGoodsList                        getSourceOfGoodsList                        SourceOfGoodsBean1               currentPage, rows, sendProvince, sendCity, sendDistrict, arriveProvince, arriveCity, arriveDistrict, carModel, carLength; or type=grabbed, sendCity, arriveCity (bean SourceGoodsBean)
 * getSourceRedHot                             getSourceRedHot                             SourceGoodsRedHotBean            sourceGoods
 * getStatusByOrderNo                          getStatusByOrderNo                          StatusByOrderNoBean              orderNo
 * getTradingRecord                            getTradingRecord                            TradingRecordDetailBean          currentPage, rows, incomeType
 * getTradingRecordV2                          getTradingRecordV2                          TradingRecordWithdrawDetailBean  currentPage, rows, tradeType
 * getTransactionRecord                        getTransactionRecord                        TransactionRecordBean            currentPage, rows
 * getUnReadMsg                                getUnReadMsg                                UnReadMsgBean                    -
 * getUserDetails                              getUserDetails                              UserDetailsBean                  -
 * getVersion                                  getVersion                                  VersionBean                      appId, env, platform, uuid, version
 * getViolationCarByLoginId                    getViolationCarByLoginId                    ViolationCarBean                 -
 * getWalletDetail                             getWalletDetail                             WalletDetailBean                 -
 * getWalletDetailNet                          getWalletDetailNet                          WalletDetailNetBean              -
 * findWayBill                                 findWayBill                                 WayBillListBean                  partnerNo, mobile
 * getWalletList                               getWalletList                               WalletBean                       -
 * getWayBillDetail                            getWayBillDetail                            WayBillDetailBean                billId, or id (a bill of another app)
 * isUsed                                      isUsed                                      -                                path: /{mobile}
 * login                                       login                                       LoginBean                        mobile, verifyCode, deviceId, clientId
 * loginToken                                  loginToken                                  LoginTokenBean                   -
 * loginWithNoCaptcha                          loginWithNoCaptcha                          LoginBean                        mobile, deviceId, clientId
 * matchCooperateCompany                       matchCooperateCompany                       MatchCooCompanyBean              partnerName
 * messageCenter                               messageCenter                               MessageCenterBean                currentPage, rows, type
 * messageReaded                               messageReaded                               -                                type
 * monthRepayment                              monthRepayment                              RepaymentBean                    repayMentParam
 * openDriverLoan                              driverLoan/openDriverLoan                   -                                the application form (addressProvince, addressCity, carNo, contact, frontOfIdCard, ...)
 * openPayment                                 openPayment                                 OpenPaymentBean                  receiverName, receiverIdNo, receiverMobile, receiverRelation
 * overdueRepayment                            overdueRepayment                            RepaymentBean                    repayMentParam
 * perfectUserInfo                             perfectUserInfo                             -                                addrPro, addrCity, addrDist, addrInfo, cardType, cardEndDate, mechineId, macAddr
 * personCenter                                personCenter                                PersonalCenterBean               -
 * postForH5                                   the path of the URL the H5 page names       as given (BaseBean)              the H5 page's data
 * querryExpensePhoto                          querryExpensePhoto                          ExpensivePhotoBean               demandId
 * queryViolationCar                           queryViolationCar                           ViolationBean                    city, hphm, engineno, classno
 * realCarUpload                               realCarUpload                               -                                carId, carNo, carModel, carLength, carLoad, carAge, isOwner, photoTransProt, photoAffiliatedProt
 * resetPaymentPassword                        resetPaymentPassword                        -                                cardId, password, mechineId, macAddr
 * resetPaymentPasswordNet                     resetPaymentPasswordNet                     -                                password, verificationCode
 * saveAuthInfo                                saveAuthInfo                                -                                userId, memberType
 * sendCommonVerifyCode                        sendCommonVerifyCode                        -                                codeType
 * setNetPaymentPassword                       setNetPaymentPassword                       -                                password
 * setPaymentPassword                          setPaymentPassword                          -                                password, isDirectBind, mechineId, macAddr
 * signDriverLoan                              electricSign/driverLoadSignAgreement        DriverLoanSignBean               parameter_map
 * signFdadaForBandcard                        signFdadaForBandcard                        -                                acct_name, bind_mob, card_no, id_no, contractType
 * silentOpentWallet                           silentOpentWallet                           -                                -
 * unBindBankCard                              unBindBankCard                              -                                bankAccountNo, password
 * unBindRepaymentBankCard                     unBindRepaymentBankCard                     -                                cardId, cardNo, password
 * updateExpensePhoto                          driverLoan/updateExpensePhoto               -                                demandId, expensePhotos
 * updateMobileForLL                           updateMobileForLL                           -                                cardNo, mobile, isModifyMobile, isResetPwd, resetLoginId, mechineId, macAddr
 * updateMobileValidVerifyCode                 updateMobileValidVerifyCode                 UpdateMobileBean                 cardNo, mobile, verifyCode, resetLoginId
 * updatePaymentPassword                       updatePaymentPassword                       -                                oldPassword, password, mechineId, macAddr
 * updatePaymentPasswordNet                    updatePaymentPasswordNet                    -                                oldPassword, password
 * updateRunningRoute                          updateRunningRoute                          -                                lineId, sendCity, arriveCity
 * updateViolationCar                          updateViolationCar                          -                                city, hphm, engineno, classno
 * uploadLogFile                               uploadLogFile (multipart zip)               -                                file part yd_log, header env
 * validatePass                                validatePass                                -                                password
 * walletNetWithDrawals                        walletNetWithDrawals                        -                                balance, password
 * walletWithDrawals                           walletWithDrawals                           WalletDrawasBean                 balance, password
 */
public class HttpUtils {

    /**
     * Log tag for this class; only uploadLogFile writes with it.
     */
    private static final String TAG = "HttpUtils";

    /**
     * The server's address unless the setting below names another.
     */
    public static final String DEFAULT_BASE_URL = "https://api.driverapp.example/app/";

    /**
     * The system property that sets the base address at start, e.g. http://127.0.0.1:8080/app/.
     */
    public static final String BASE_URL_PROPERTY = "driverapp.baseUrl";

    /**
     * The eventId for calls that record no statistic. postForH5 also falls back to it when the
     * page names no event.
     */
    private static final int NO_EVENT = 0;

    /**
     * serverUrl cuts a full address here: everything up to and including the first "/app/" after
     * the host is dropped.
     */
    private static final String APP_PATH = "/app/";

    private static volatile String sBaseUrl = withSlash(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));

    /**
     * Only static calls; no instance is ever made.
     */
    private HttpUtils() {
    }

    /**
     * Always ends in "/", so a path joins on without a separator of its own.
     */
    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Points every call, upload and screen-given server address at another server.
     */
    public static void setBaseUrl(String baseUrl) {
        // baseUrl must not be null, because withSlash calls endsWith on it. Only calls and uploads
        // built afterwards use the new address; requests already queued keep the one they were
        // built with.
        sBaseUrl = withSlash(baseUrl);
    }

    /**
     * The address of a server path under the base address. A full address that a screen or an
     * uploader names keeps only its path after "/app/" (or after its host).
     */
    public static String serverUrl(String url) {
        // A null url resolves to the base address itself.
        String path = url == null ? "" : url;
        // Only text holding "://" counts as a full address. "validVerifyCode" or
        // "driver/carLoanRepay" pass straight through as relative paths.
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int app = path.indexOf(APP_PATH, scheme + 3);
            int slash = path.indexOf('/', scheme + 3);
            path = app >= 0 ? path.substring(app + APP_PATH.length())
                    : slash >= 0 ? path.substring(slash + 1) : "";
        }
        // The base address already ends in "/", so leading slashes are stripped. "/loginToken"
        // then gives ".../app/loginToken" rather than ".../app//loginToken".
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        // The host of a full address never survives; every result starts with the base address
        // current at this moment.
        return sBaseUrl + path;
    }

    private static String withSlash(String url) {
        // url must not be null. At most one slash is added, and a value already ending in "/" is
        // kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    public static void addBankCard(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Every endpoint goes through post, which resolves its path against the base address at
        // call time, so a setBaseUrl applies from the next call on. The event constant is the
        // statistic this call records.
        post(context, listener, "addBankCard", pathParams, params, AddCardBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_ADD_CARD_VALUE, isShowDialog, false);
    }

    public static void addBankCardForReapayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The path string is the server's own spelling. Keep it unchanged when renaming the
        // method.
        post(context, listener, "addBankCardForReapayment", pathParams, params, AddCardForRepaytmentBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void addBankCardNet(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // With no bean class the listener learns only onSuccess or onFailure; there is no parsed
        // answer to read.
        post(context, listener, "addBankCardNet", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void addBankInfo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        // One of the few calls that pass the caller's isDialogCancelable through; most endpoints
        // pass false here.
        post(context, listener, "addBankInfo", pathParams, params, AddBankInfoBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_BANK_ADD_VALUE, isShowDialog, isDialogCancelable);
    }

    public static void addCooperateCompany(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "addCooperateCompany", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void addFeedback(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "addFeedback", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_FEEDBACK_VALUE, isShowDialog, false);
    }

    public static void addReference(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "addReference", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_ADD_REFERENCE_VALUE, isShowDialog, false);
    }

    public static void addRunningRoute(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "addRunningRoute", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_LINE_ADD_VALUE, isShowDialog, false);
    }

    public static void applyCarLoan(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "applyCarLoan", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_LOAN_APPLY_VALUE, isShowDialog, false);
    }

    public static void autoSing(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "autoSing", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void bindLLCard(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "bindLLCard", pathParams, params, TokenBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_BIND_LL_CARD_VALUE, isShowDialog, false);
    }

    public static void callCount(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "callCount", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_COUNT_CALL_VALUE, isShowDialog, false);
    }

    public static void changePhone(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "changePhone", pathParams, params, PhoneChangeBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_MOBILE_VALUE, isShowDialog, isDialogCancelable);
    }

    /**
     * The screen names the full address; its path goes to the configured server.
     */
    public static void checkCode(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog, String url) {
        // A null url falls back to "validVerifyCode", a path unlike the method's name. A full
        // address from the screen loses its host, so the check always reaches the configured
        // server.
        request(context, listener, serverUrl(url != null ? url : "validVerifyCode"), pathParams, params, null, NO_EVENT,
                isShowDialog, false, null, false);
    }

    public static void checkSimplePassword(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "checkSimplePassword", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_PWD_CHECK_VALUE, isShowDialog, false);
    }

    public static void checkVerifyCode(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "checkVerifyCode", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void closeOpenPayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "closeOpenPayment", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_CLOSE_PAYMENT_VALUE, isShowDialog, false);
    }

    public static void commitBankCard(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "commitBankCard", pathParams, params, FoundOpenUrlBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void commitBuyCarloanRepay(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The path has a folder, and serverUrl keeps the inner slash, giving
        // ".../app/driver/carLoanRepay".
        post(context, listener, "driver/carLoanRepay", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_BUY_CAR_REPAYMENT_VALUE, isShowDialog, false);
    }

    public static void confirmOpenPayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "confirmOpenPayment", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_CONFIRM_PAYMENT_VALUE, isShowDialog, false);
    }

    public static void confirmVerifyCode(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "confirmVerifyCode", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_BANK_CARD_CONFIRM_VALUE, isShowDialog, false);
    }

    public static void confirmVerifyCodeForRepayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "confirmVerifyCodeForRepayment", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void confirmWayBill(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Amounts and coordinates travel as the strings the caller formats; nothing here rounds or
        // checks them.
        post(context, listener, "confirmWayBill", pathParams, params, ConfirmWaybillBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_CONFIRM_WAYBILL_VALUE, isShowDialog, false);
    }

    public static void deleteRunningRoute(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "deleteRunningRoute", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_LINE_DELETE_VALUE, isShowDialog, false);
    }

    public static void doCancelPush(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Sends no params. A null params map is allowed and gives an empty body.
        post(context, listener, "doCancelPush", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_CANCEL_PUSH_VALUE, isShowDialog, false);
    }

    public static void findCityParam(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        // hphm goes in the body under the same key that queryViolationCar and updateViolationCar
        // use.
        post(context, listener, "findCityParam", pathParams, params, CityParamBean.class, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void gainCountWayBill(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        // Takes no params; a null map gives an empty body.
        post(context, listener, "gainCountWayBill", pathParams, params, WaybillCountBean.class, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void gainDriverLoanHistoryApplcationInformation(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "gainDriverLoanHistoryApplcationInformation", pathParams, params, DriverLoanhistoryApllyBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void gainIndex(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "gainIndex", pathParams, params, MultAdsBean.class, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void gainMoney(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The path differs from the method name and sits under electricSign. The H5 page's data
        // may stand in for the listed keys, and each value is sent as text.
        post(context, listener, "electricSign/driverLoadConfirmDrawings", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void getAdsByType(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "getAdsByType", pathParams, params, MyAdsBean.class, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void getAdsImg(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getAdsImg", pathParams, params, AdsBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getAdvanceFreightCaptcha(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getAdvanceFreightCaptcha", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_LOAN_VERIFY_CODE_VALUE, isShowDialog, false);
    }

    public static void getAlipaySignInfo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "getAlipaySignInfo", pathParams, params, AliSignBean.class, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void getAllLoanStatus(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getAllLoanStatus", pathParams, params, AllLoanStatuBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getBalanceAndCardNo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Has a separate Net variant with its own bean; the two answers are not interchangeable.
        post(context, listener, "getBalanceAndCardNo", pathParams, params, WithdrawBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_BALANCE_CARD_INFO_VALUE, isShowDialog, false);
    }

    public static void getBankCardInfo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getBankCardInfo", pathParams, params, BankCardBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_CARD_INFO_VALUE, isShowDialog, false);
    }

    public static void getBankType(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The card number goes as a path segment, not in the body: pathParams ["6222 0001"] gives
        // "getBankType/6222%200001".
        post(context, listener, "getBankType", pathParams, params, BankTypeBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_BANK_TYPE_VALUE, isShowDialog, false);
    }

    /**
     * The screen names the full address; its path goes to the configured server.
     */
    public static void getCaptcha(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog, String url) {
        // Same fallback as checkCode, here with "getVerifyCode", but unlike checkCode this call
        // records a statistic.
        request(context, listener, serverUrl(url != null ? url : "getVerifyCode"), pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_VERIFY_CODE_VALUE,
                isShowDialog, false, null, false);
    }

    public static void getCheckingsStatus(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getCheckingsStatus", pathParams, params, CheckingStatusBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_GET_CHECKING_STATUS_VALUE, isShowDialog, false);
    }

    public static void getConfigParam(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getConfigParam", pathParams, params, ConfigParamBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_CONFIG_PARAM_VALUE, isShowDialog, false);
    }

    public static void getCooCompanyList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getCooCompanyList", pathParams, params, CooCompanyBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getCreditState(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getCreditState", pathParams, params, CreditStateBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_CREDIT_VALIDATE_VALUE, isShowDialog, false);
    }

    public static void getDownloadUrl(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDownloadUrl", pathParams, params, DownloadBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverAccessableService(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverAccessableService", pathParams, params, DriverNoPermissionBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverAmountLimit(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverAmountLimit", pathParams, params, DriverLoanMount.class, XEventType.AnalyticsEvent.EID_NET_AMOUNT_LIMIT_VALUE, isShowDialog, false);
    }

    public static void getDriverLoanBankCardState(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanBankCardState", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanInputDetail(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanInputDetail", pathParams, params, DriverLoanInputDetailBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanInputList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanInputList", pathParams, params, DriverLoanInputBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanMessageList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanMessageList", pathParams, params, DriverLoanMessageBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanMountDetail(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanMountDetail", pathParams, params, DriverLoanMountDetailBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanOutputList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanOutputList", pathParams, params, DriverLoanOutputBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanRepayDetail(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanRepayDetail", pathParams, params, DriverLoanOutputDetailBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanRepayPlan(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanRepayPlan", pathParams, params, DriverLoanRepayPlanBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanRepayRate(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanRepayRate", pathParams, params, DriverLoanRepayRateBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getDriverLoanUseType(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getDriverLoanUseType", pathParams, params, DriverLoanUseBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getFoundOpenSate(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getFoundOpenSate", pathParams, params, FoundOpenBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getFoundOpenUrl(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getFoundOpenUrl", pathParams, params, FoundOpenUrlBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getGlobalConfig(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getGlobalConfig", pathParams, params, GlobalConfigBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_GLOBAL_CONFIG_VALUE, isShowDialog, false);
    }

    public static void getGoodSourceDetail(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getGoodSourceDetail", pathParams, params, SourceGoodsDetailBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_DEMAND_DETAIL_VALUE, isShowDialog, false);
    }

    public static void getMyBills(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getMyBills", pathParams, params, MyBillsBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getMyMessage(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getMyMessage", pathParams, params, MessageBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_MY_MESSAGE_VALUE, isShowDialog, false);
    }

    public static void getMyWayBillList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getMyWayBillList", pathParams, params, MyWayBillBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_WAYBILL_LIST_VALUE, isShowDialog, false);
    }

    public static void getNetBalanceAndCardNo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Like the other Net calls, this records no statistic, and its bean is NetWithdrawBean
        // rather than WithdrawBean.
        post(context, listener, "getNetBalanceAndCardNo", pathParams, params, NetWithdrawBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getNoticeList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getNoticeList", pathParams, params, NoticeBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_NOTICE_LIST_VALUE, isShowDialog, false);
    }

    public static void getOrderNo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getOrderNo", pathParams, params, OrderNoBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_ORDER_NO_VALUE, isShowDialog, false);
    }

    public static void getPaymentParam(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // type is read by the server as alipay or weixin; nothing here checks it.
        post(context, listener, "getPaymentParam", pathParams, params, PaymentparamBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_PAYMENT_PARAM_VALUE, isShowDialog, false);
    }

    public static void getPaymentPlan(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getPaymentPlan", pathParams, params, CarLoanBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_PAYMENT_PLAN_VALUE, isShowDialog, false);
    }

    public static void getRepaymentPlan(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getRepaymentPlan", pathParams, params, RepaymentPlanBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getReceiverList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getReceiverList", pathParams, params, CollectionsListBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_GET_RECEIVER_LIST_VALUE, isShowDialog, false);
    }

    public static void getRunningRoute(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getRunningRoute", pathParams, params, ObtainRunningRouteBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_GET_LINE_LIST_VALUE, isShowDialog, false);
    }

    /**
     * The already-quoted list (type "grabbed") is read as SourceGoodsBean, the open list as
     * SourceOfGoodsBean1.
     */
    public static void getSourceOfGoodsList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // A null params map, or any type other than exactly "grabbed" (case counts), reads the
        // open list. Passing the wrong class would parse one list's answer into the other's bean.
        boolean grabbed = params != null && "grabbed".equals(params.get("type"));
        post(context, listener, "getSourceOfGoodsList", pathParams, params,
                grabbed ? SourceGoodsBean.class : SourceOfGoodsBean1.class, XEventType.AnalyticsEvent.EID_NET_CAR_DEMAND_LIST_VALUE, isShowDialog, false);
    }

    public static void getSourceRedHot(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getSourceRedHot", pathParams, params, SourceGoodsRedHotBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getStatusByOrderNo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getStatusByOrderNo", pathParams, params, StatusByOrderNoBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_STATUS_ORDER_NO_VALUE, isShowDialog, false);
    }

    public static void getTradingRecord(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getTradingRecord", pathParams, params, TradingRecordDetailBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getTradingRecordV2(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getTradingRecordV2", pathParams, params, TradingRecordWithdrawDetailBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getTransactionRecord(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getTransactionRecord", pathParams, params, TransactionRecordBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_BUY_CAR_TRANSACTION_VALUE, isShowDialog, false);
    }

    public static void getUnReadMsg(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getUnReadMsg", pathParams, params, UnReadMsgBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getUserDetails(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "getUserDetails", pathParams, params, UserDetailsBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_USR_VALUE, isShowDialog, isDialogCancelable);
    }

    public static void getVersion(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "getVersion", pathParams, params, VersionBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_UPDATE_VALUE, isShowDialog, isDialogCancelable);
    }

    public static void getViolationCarByLoginId(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "getViolationCarByLoginId", pathParams, params, ViolationCarBean.class, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void findWayBill(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "findWayBill", pathParams, params, WayBillListBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getWalletList(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getWalletList", pathParams, params, WalletBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_GET_WALLET_LIST_VALUE, isShowDialog, false);
    }

    public static void getWalletDetail(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getWalletDetail", pathParams, params, WalletDetailBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_WALLET_DETAIL_VALUE, isShowDialog, false);
    }

    public static void getWalletDetailNet(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "getWalletDetailNet", pathParams, params, WalletDetailNetBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void getWayBillDetail(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        // Both a billId and an id (a bill of another app) go to this one path; the server tells
        // them apart by key.
        post(context, listener, "getWayBillDetail", pathParams, params, WayBillDetailBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_WAYBILL_DETAIL_VALUE, isShowDialog, isDialogCancelable);
    }

    public static void isUsed(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The mobile number goes as a path segment, encoded the same way as getBankType's card
        // number.
        post(context, listener, "isUsed", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_IS_USED_VALUE, isShowDialog, false);
    }

    public static void login(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "login", pathParams, params, LoginBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_LOGIN_VALUE, isShowDialog, isDialogCancelable);
    }

    /**
     * headers are sent besides the app's own.
     */
    public static void loginToken(Context context, RequestCallbackListener listener,
            Map<String, String> headers, Map<String, String> params, boolean isShowDialog) {
        // No path params are accepted. A null headers map falls back to the app's headers alone.
        request(context, listener, serverUrl("loginToken"), null, params, LoginTokenBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_LOGIN_TOKEN_VALUE, isShowDialog, false,
                headers, false);
    }

    /**
     * headers are sent besides the app's own.
     */
    public static void loginWithNoCaptcha(Context context, RequestCallbackListener listener,
            Map<String, String> headers, Map<String, String> params, boolean isShowDialog) {
        // Same header rule as loginToken. It answers with the same LoginBean as login, so either
        // login leaves the same bean to read.
        request(context, listener, serverUrl("loginWithNoCaptcha"), null, params, LoginBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_LOGIN_NO_VERIFY_VALUE, isShowDialog, false,
                headers, false);
    }

    public static void matchCooperateCompany(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "matchCooperateCompany", pathParams, params, MatchCooCompanyBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void messageCenter(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "messageCenter", pathParams, params, MessageCenterBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void messageReaded(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "messageReaded", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void monthRepayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Shares RepaymentBean with overdueRepayment; only the path and the statistic differ.
        post(context, listener, "monthRepayment", pathParams, params, RepaymentBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_REPAYMENT_VALUE, isShowDialog, false);
    }

    public static void openDriverLoan(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The path sits under driverLoan. The application form's keys go through unchanged, each
        // value as text.
        post(context, listener, "driverLoan/openDriverLoan", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void openPayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "openPayment", pathParams, params, OpenPaymentBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_OPEN_PAYMENT_VALUE, isShowDialog, false);
    }

    public static void overdueRepayment(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "overdueRepayment", pathParams, params, RepaymentBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_OVERDUE_REPAYMENT_VALUE, isShowDialog, false);
    }

    public static void perfectUserInfo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "perfectUserInfo", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void personCenter(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "personCenter", pathParams, params, PersonalCenterBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_PERSON_CENTER_VALUE, isShowDialog, false);
    }

    public static void querryExpensePhoto(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "querryExpensePhoto", pathParams, params, ExpensivePhotoBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void realCarUpload(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "realCarUpload", pathParams, params, null, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void resetPaymentPassword(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "resetPaymentPassword", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_PWD_RESET_VALUE, isShowDialog, false);
    }

    public static void resetPaymentPasswordNet(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "resetPaymentPasswordNet", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void saveAuthInfo(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "saveAuthInfo", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_SAVE_INFO_VALUE, isShowDialog, isDialogCancelable);
    }

    public static void sendCommonVerifyCode(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "sendCommonVerifyCode", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void setNetPaymentPassword(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "setNetPaymentPassword", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void setPaymentPassword(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "setPaymentPassword", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_PWD_SET_VALUE, isShowDialog, false);
    }

    public static void signDriverLoan(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // The path sits under electricSign, and parameter_map is sent as one string value like any
        // other param.
        post(context, listener, "electricSign/driverLoadSignAgreement", pathParams, params, DriverLoanSignBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void signFdadaForBandcard(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "signFdadaForBandcard", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void silentOpentWallet(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "silentOpentWallet", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void unBindBankCard(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "unBindBankCard", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_CARD_DEL_VALUE, isShowDialog, false);
    }

    public static void unBindRepaymentBankCard(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "unBindRepaymentBankCard", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void updateExpensePhoto(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "driverLoan/updateExpensePhoto", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void updateMobileForLL(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "updateMobileForLL", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_UPDATE_MOBILE_FORLL_VALUE, isShowDialog, false);
    }

    public static void updateMobileValidVerifyCode(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "updateMobileValidVerifyCode", pathParams, params, UpdateMobileBean.class, NO_EVENT, isShowDialog, false);
    }

    public static void updatePaymentPassword(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "updatePaymentPassword", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_PWD_UPDATE_VALUE, isShowDialog, false);
    }

    public static void updatePaymentPasswordNet(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "updatePaymentPasswordNet", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    public static void updateRunningRoute(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "updateRunningRoute", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_LINE_UPDATE_VALUE, isShowDialog, false);
    }

    public static void updateViolationCar(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog,
            boolean isDialogCancelable) {
        post(context, listener, "updateViolationCar", pathParams, params, null, NO_EVENT, isShowDialog, isDialogCancelable);
    }

    public static void validatePass(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        post(context, listener, "validatePass", pathParams, params, null, XEventType.AnalyticsEvent.EID_NET_CAR_VALIDAT_PAYMENT_VALUE, isShowDialog, false);
    }

    public static void walletNetWithDrawals(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // Unlike walletWithDrawals, this has no bean and leaves fillOnFailure off, so a failure
        // carries only its msg.
        post(context, listener, "walletNetWithDrawals", pathParams, params, null, NO_EVENT, isShowDialog, false);
    }

    /**
     * Built with request rather than post only to turn on fillOnFailure; every other setting
     * matches what post passes.
     */
    public static void walletWithDrawals(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, boolean isShowDialog) {
        // A wrong password (code 2) carries its count in the bean, which the failure reads.
        request(context, listener, serverUrl("walletWithDrawals"), pathParams, params, WalletDrawasBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_CASH_VALUE, isShowDialog, false,
                null, false, true);
    }

    /**
     * 违章查询: the car's data goes as params.
     */
    public static void queryViolationCar(Context context, RequestCallbackListener listener,
            List<String> pathParams, Map<String, String> params, String city, String hphm,
            String engineno, String classno, boolean isShowDialog, boolean isDialogCancelable) {
        // A copy, so the caller's map is never changed. A null params map starts empty.
        Map<String, String> query = params == null ? new HashMap<String, String>()
                : new HashMap<>(params);
        // The four car values override same-named keys in params. A null one is put here but
        // dropped when the body is built, so that key is not sent at all, even if params held it.
        query.put("city", city);
        query.put("hphm", hphm);
        query.put("engineno", engineno);
        query.put("classno", classno);
        post(context, listener, "queryViolationCar", pathParams, query, ViolationBean.class,
                NO_EVENT, isShowDialog, isDialogCancelable);
    }

    /**
     * A call that an H5 page asks for: its address, bean and event come from the page.
     */
    public static void postForH5(Context context, RequestCallbackListener listener, String url,
            Map<String, String> params, Class<? extends BeanHandlerInterface> bean,
            XEventType.AnalyticsEvent eventId, boolean isEncrypt) {
        // No path params. The dialog is always shown and passed false for cancelable, and a null
        // eventId records NO_EVENT. The page's full address keeps only its path, so the page's
        // host is never used.
        request(context, listener, serverUrl(url), null, params, bean,
                eventId != null ? eventId.getNumber() : NO_EVENT, true, false, null, isEncrypt);
    }

    /**
     * Uploads the log files (part name to file path) as one zip.
     */
    public static void uploadLogFile(Context context, Map<String, String> files,
            Map<String, String> headers, ZipUploader.ZipUploadCallbackListener listener) {
        // The address and timeout are read at call time, as for a request. files maps each part
        // name to a file path.
        ZipUploader zipUploader = new ZipUploader()
                .setContext(context)
                .setUrlString(serverUrl("uploadLogFile"))
                .setFiles(files)
                .setHeaders(headers)
                .setTimeout(SystemContext.getInstance().getNetworkTimeoutMilliSec())
                .setZipUploadCallbackListener(listener);
        try {
            // Queueing can throw. The listener then still hears back through onNetworkError; with
            // a null listener only the log line remains.
            ThreadPool.getInstance().addTask(zipUploader);
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadLogFile: e=" + e.getMessage());
            if (listener != null) {
                listener.onNetworkError("add task failed");
            }
        }
    }

    /**
     * Loads the image at url and hands its bitmap to the listener.
     */
    public static void loadImage(String url, ImageLoadCallbackListener listener) {
        loadImage(url, listener, 0, 0);
    }

    public static void loadImage(String url, ImageLoadCallbackListener listener, int maxWidth,
            int maxHeight) {
        // The header handler is set on the shared loader before each load, so image requests carry
        // the app's headers.
        ImageDownLoader.getInstance().setHeaderHandlerInterface(HeaderHandler.getInstance())
                .load(url, listener, maxWidth, maxHeight);
    }

    /**
     * Shows the image at url in imageView.
     */
    public static void loadImage(String url, ImageView imageView) {
        // 0 is never a valid Android resource id, so neither the default image nor the error image
        // names a drawable here.
        loadImage(url, imageView, 0, 0, 0, 0);
    }

    public static void loadImage(String url, ImageView imageView, int maxWidth, int maxHeight,
            int defaultImage, int errorImage) {
        ImageDownLoader.getInstance().setHeaderHandlerInterface(HeaderHandler.getInstance())
                .load(url, imageView, maxWidth, maxHeight, defaultImage, errorImage);
    }

    /**
     * No extra headers, no encryption, and failures are not parsed into the bean. Calls that need
     * any of these go to request directly.
     */
    private static void post(Context context, RequestCallbackListener listener, String path,
            List<String> pathParams, Map<String, String> params,
            Class<? extends BeanHandlerInterface> bean, int eventId, boolean isShowDialog,
            boolean isDialogCancelable) {
        request(context, listener, serverUrl(path), pathParams, params, bean, eventId,
                isShowDialog, isDialogCancelable, null, false);
    }

    /**
     * params may hold other values than strings (maps parsed from an H5 page's JSON); each is sent
     * as its text.
     */
    private static void request(Context context, RequestCallbackListener listener, String url,
            List<String> pathParams, Map<?, ?> params, Class<? extends BeanHandlerInterface> bean,
            int eventId, boolean isShowDialog, boolean isDialogCancelable,
            Map<String, String> headers, boolean isEncrypt) {
        // fillOnFailure is false here; only walletWithDrawals turns it on.
        request(context, listener, url, pathParams, params, bean, eventId, isShowDialog,
                isDialogCancelable, headers, isEncrypt, false);
    }

    /**
     * fillOnFailure: a failure's answer is parsed into the bean too.
     */
    private static void request(Context context, RequestCallbackListener listener, String url,
            List<String> pathParams, Map<?, ?> params, Class<? extends BeanHandlerInterface> bean,
            int eventId, boolean isShowDialog, boolean isDialogCancelable,
            Map<String, String> headers, boolean isEncrypt, boolean fillOnFailure) {
        // Each path param follows as one encoded segment: ".../app/isUsed" with ["138 0000"] gives
        // ".../app/isUsed/138%200000". A null or empty list leaves url as it is, and a null
        // segment adds a bare trailing "/".
        StringBuilder address = new StringBuilder(url);
        if (pathParams != null) {
            for (String segment : pathParams) {
                address.append('/').append(encode(segment));
            }
        }
        // Always a fresh map, so the caller's params are never changed or held after this call.
        Map<String, String> body = new HashMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Entries with a null key or value are dropped rather than sent as "null".
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Each key and value is sent as its text: Integer 3 goes as "3", a nested map
                    // as its toString. Two keys that print alike, such as Integer 1 and "1",
                    // collapse into one, and which value survives follows HashMap order.
                    body.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        NetworkManager manager = NetworkManager.getInstance();
        // With a context, the shared manager and error-code handler are set up with the
        // application context on every call, so these singletons hold no Activity. With a null
        // context they run on whatever an earlier call set up.
        if (context != null) {
            // getApplicationContext can return null; the given context is used then.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext()
                    : context;
            manager.initManager(app);
            ErrorCodeHandler.getInstance().init(app);
        }
        // The request keeps the caller's own context for its dialog; only the singletons get the
        // application context. The timeout is read anew for each call.
        BaseRequest request = manager.getRequest()
                .setUrl(address.toString())
                .setMethod(NetworkManager.POST)
                .setParams(body)
                .setContext(context)
                .setBean(bean)
                .setEventId(eventId)
                .setTimeoutInMilliSeconds(SystemContext.getInstance().getNetworkTimeoutMilliSec())
                .setShowDialog(isShowDialog)
                .setDialogCancelable(isDialogCancelable)
                .isEncrypt(isEncrypt)
                .setCallBackForFailure(fillOnFailure)
                .setRequestListener(listener)
                .setDialogHandlerInterface(new DialogHandler(context))
                .setGlobalHandlerInterface(GlobalEntities.getInstance())
                .setHeaderHandlerInterface(headers == null ? HeaderHandler.getInstance()
                        : new ExtraHeaderHandler(headers))
                .setCookieHandlerInterface(CookieHandler.getInstance())
                .setErrorCodeHandlerInterface(ErrorCodeHandler.getInstance())
                .setRequestHandlerInterface(RequestHandler.getInstance());
        // The outcome reaches listener, never a return value.
        manager.addRequest(request);
    }

    private static String encode(String segment) {
        try {
            // URLEncoder does form encoding, where a space becomes "+", and a path would read that
            // as a literal plus; the swap gives "%20". A real "+" is already "%2B" by then, so the
            // swap cannot touch it: "a b+c" gives "a%20b%2Bc". A null segment is sent as an empty
            // one.
            return URLEncoder.encode(segment == null ? "" : segment, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice; if
            // it did, the raw segment would go out unencoded.
            return segment;
        }
    }

    /**
     * The app's headers and a call's own.
     */
    private static class ExtraHeaderHandler implements HeaderHandlerInterface {

        /**
         * Held by reference, not copied, so changes the caller makes to the map later are seen at
         * the next getHeaders.
         */
        private final Map<String, String> extra;

        ExtraHeaderHandler(Map<String, String> extra) {
            this.extra = extra;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = HeaderHandler.getInstance().getHeaders();
            // The call's headers are laid over the app's, so on a shared name the value in extra
            // wins.
            headers.putAll(extra);
            return headers;
        }
    }
}
