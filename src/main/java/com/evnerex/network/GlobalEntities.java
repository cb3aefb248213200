/*
 * Caches the latest parsed server response for each known bean type in one process-wide instance
 * reached through getInstance. The networking layer calls setBean with a JSON response and a
 * target class. GsonUtil turns the JSON into that class, and a chain of instanceof checks stores
 * the result in the one field of matching type, replacing what was there. Screens then read those
 * fields through getters or the public fields. A GlobalConfigBean response is not kept; its
 * "content" object goes to GlobalConfigUtil instead.
 */
package com.evnerex.network;

import com.evnerex.bean.AddBankInfoBean;
import com.evnerex.bean.AddCardBean;
import com.evnerex.bean.AddCardForRepaytmentBean;
import com.evnerex.bean.AdsBean;
import com.evnerex.bean.AliSignBean;
import com.evnerex.bean.AllLoanStatuBean;
import com.evnerex.bean.AvatarBean;
import com.evnerex.bean.BankCardBean;
import com.evnerex.bean.BankTypeBean;
import com.evnerex.bean.CarLoanBean;
import com.evnerex.bean.CenterLoginBean;
import com.evnerex.bean.CertificationInfoBean;
import com.evnerex.bean.CheckingStatusBean;
import com.evnerex.bean.CityParamBean;
import com.evnerex.bean.CollectionBean;
import com.evnerex.bean.CollectionsListBean;
import com.evnerex.bean.ConfigParamBean;
import com.evnerex.bean.ConfirmWaybillBean;
import com.evnerex.bean.CooCompanyBean;
import com.evnerex.bean.CreditStateBean;
import com.evnerex.bean.DemandDetailBean;
import com.evnerex.bean.DownloadBean;
import com.evnerex.bean.DriverLoanAdsImgBean;
import com.evnerex.bean.DriverLoanBean;
import com.evnerex.bean.DriverLoanIFbean;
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
import com.evnerex.bean.DriverLoanStatusBean;
import com.evnerex.bean.DriverLoanUseBean;
import com.evnerex.bean.DriverLoanhistoryApllyBean;
import com.evnerex.bean.DriverNoPermissionBean;
import com.evnerex.bean.ExpensivePhotoBean;
import com.evnerex.bean.FoundOpenBean;
import com.evnerex.bean.FoundOpenUrlBean;
import com.evnerex.bean.GlobalConfigBean;
import com.evnerex.bean.GrabSingleBean;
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
import com.evnerex.bean.OcrBankCardBean;
import com.evnerex.bean.OcrDriverFrontBean;
import com.evnerex.bean.OcrIdentifyBackBean;
import com.evnerex.bean.OcrIdentifyFrontBean;
import com.evnerex.bean.OpenPaymentBean;
import com.evnerex.bean.OrderNoBean;
import com.evnerex.bean.PaymentparamBean;
import com.evnerex.bean.PersonalCenterBean;
import com.evnerex.bean.PhoneChangeBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.QuoteAuthBean;
import com.evnerex.bean.RecommendTrackingBean;
import com.evnerex.bean.RepaymentBean;
import com.evnerex.bean.RepaymentCardConfirmBean;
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
import com.evnerex.bean.WalletDetailBean;
import com.evnerex.bean.WalletDetailNetBean;
import com.evnerex.bean.WalletDrawasBean;
import com.evnerex.bean.WayBillDetailBean;
import com.evnerex.bean.WayBillListBean;
import com.evnerex.bean.WaybillCountBean;
import com.evnerex.bean.WithdrawBean;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.network.handler.BeanHandlerInterface;
import com.raltevio.sdk.network.handler.GlobalHandlerInterface;
import com.raltevio.sdk.utils.GsonUtil;
import com.raltevio.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 *
 * @Description: 全局Entity解析
 */
public class GlobalEntities implements GlobalHandlerInterface {
	/**
	 * Log tag shared by setBean and persistGlobalConfig.
	 */
	private static final String TAG = "GlobalEntities";

	/**
	 * Each field below holds the most recent bean of its type delivered through setBean. A new
	 * response of the same type replaces the reference outright, so a caller that kept the old
	 * object still sees the old data rather than the update.
	 */
	private LoginBean loginBean;
	private AddBankInfoBean addbankinfobean;
	private BankTypeBean banktypebean;
	private UserDetailsBean userDetailsBean;
	private VersionBean versionbean;
	private PhoneChangeBean phonechangebean;
	private AvatarBean avatarBean;
	private DriverLoanBean driverLoanBean;

	private AddCardBean addCardBean;
	private AddCardForRepaytmentBean addCardForRepaymentBean;
	private BankCardBean bankCardBean;
	private ConfirmWaybillBean confirmWaybillBean;
	private RecommendTrackingBean recommendTrackingBean;

	private NoticeBean noticeBean;

	private RepaymentBean repaymentBean;
	private RepaymentPlanBean repaymentPlanBean;
	private TransactionRecordBean transactionRecordBean;
	private QuoteAuthBean quoteAuthBean;
	private OrderNoBean orderNoBean;
	private PaymentparamBean paymentparamBean;
	private DemandDetailBean demanddetailBean;
	private SourceGoodsDetailBean mSourceGoodsDetail;
	private PhotoBean photoBean;
	private GrabSingleBean grabSingleBean;
	private ConfigParamBean configParamBean;
	private StatusByOrderNoBean statusByOrderNoBean;
	private DownloadBean downloadBean;
	private AdsBean adsBean;
	private WalletDetailBean walletDetailBean;
	private WalletDetailNetBean walletDetailNetBean;
	private WalletDrawasBean walletDrawasBean;
	private WithdrawBean withdrawBean;
	private NetWithdrawBean netWithdrawBean;
	private TradingRecordDetailBean mTradingRecordDetailBean;
	private TradingRecordWithdrawDetailBean tradingRecordWithdrawDetailBean;
	private CollectionBean mCollectionBean;
	private CheckingStatusBean mCheckingStatusBean;
	private OpenPaymentBean openPaymentBean;
	private CollectionsListBean mCollectionsListBean;
	private UpdateMobileBean mUpdateMobileBean;
	private WalletBean mWalletBean;
	private MessageCenterBean messageCenterBean;
	private UnReadMsgBean unReadMsgBean;
	private MyBillsBean billsBean;
	private CertificationInfoBean certificationInfoBean;
	/**
	 * Kept apart from loginTokenBean: TokenBean and LoginTokenBean responses each have their own
	 * setBean branch and slot.
	 */
	private TokenBean mTokenBean;
	private DriverNoPermissionBean driverNoPermissionBean;

	private SourceGoodsBean sourceGoodsBean;
	/**
	 * Filled only by the SourceOfGoodsBean1 branch of setBean, independently of sourceGoodsBean
	 * above.
	 */
	private SourceOfGoodsBean1 sourceGoodsBean1;


	private SourceGoodsRedHotBean sourceGoodsRedHotBean;
	private CooCompanyBean cooCompanyBean;
	private WayBillListBean wayBillListBean;
	/** 赊购 */
	private CreditStateBean creditStateBean;
	private MatchCooCompanyBean matchCooCompanyBean;
	private PersonalCenterBean personalCenterBeen;
	private MessageBean messageBean;
	private MyWayBillBean myWayBillBean;
	private ObtainRunningRouteBean obtainRunningRouteBean;
	private WayBillDetailBean wayBillDetailBean;
	/**
	 * Public, so callers can read or replace this reference directly without going through a
	 * getter or setBean; such direct access does not take the instance lock that setBean holds.
	 */
	public WaybillCountBean waybillCountBean;
	public CenterLoginBean centerLoginBean;

	private MyAdsBean myAdsBean;
	/**
	 * Second slot of the same type as myAdsBean. Neither the constructor nor setBean writes it,
	 * because setBean sends every MyAdsBean response to myAdsBean. It changes only through
	 * setMyAdsBean2 and is null until then.
	 */
	private MyAdsBean myAdsBean2;
	private FoundOpenUrlBean foundOpenUrlBean;
	private RepaymentCardConfirmBean repaymentCardConfirmBean;

	private CarLoanBean carLoanBean;
	private FoundOpenBean foundOpenBean;
	/**
	 * Not created by the constructor. getDriverLoanAdsImgBean builds an empty one on first read if
	 * neither a response nor the setter has filled it.
	 */
	private DriverLoanAdsImgBean driverLoanAdsImgBean;
	/** 贷款历史记录**/
	private DriverLoanhistoryApllyBean driverLoanhistoryApllyBean;
	//贵品拍照活体验证
	private ExpensivePhotoBean expensivePhotoBean;
	//借款规则弹框
	private DriverLoanIFbean driverLoanIFbean;
	//贷款集合状态
	private AllLoanStatuBean allLoanStatuBean;
	//贷款状态bean
	private DriverLoanStatusBean driverLoanStatusBean;
	//支用申请--支用金额详情
	private DriverLoanOutputDetailBean driverLoanOutputDetailBean;
	//支用申请--还款计划信息
	private DriverLoanRepayPlanBean driverLoanRepayPlanBean;
	//受托支付--支用金额详情
	private DriverLoanInputDetailBean driverLoanInputDetailBean;

	//车辆反馈数据
	private DriverLoanOutputBean driverLoanOutputBean;
	//车辆返回的额度
	private DriverLoanInputBean driverLoanInputBean;
	//车辆关联的贷款列表
	private DriverLoanMountDetailBean driverLoanMountDetailBean;
	//车辆签名
	private DriverLoanSignBean driverLoanSignBean;
	//查询还款利率
	private DriverLoanRepayRateBean driverLoanRepayRateBean;
	//是否第一次支用
	private DriverLoanUseBean driverLoanUseBean;
	//弹框信息
	private DriverLoanMessageBean driverLoanMessageBean;
	private DriverLoanMount driverLoanMount;

	/**票据贷**/
	private OcrBankCardBean ocrBankCardBean;
	private OcrDriverFrontBean ocrDriverFrontBean;
	private OcrIdentifyFrontBean ocrIdentifyFrontBean;
	private OcrIdentifyBackBean ocrIdentifyBackBean;
	/**
	 * Public like waybillCountBean and centerLoginBean; the getter/setter pair further down
	 * reaches the same reference as direct field access.
	 */
	public MultAdsBean multAdsBean;
	private AliSignBean aliSignBean;
	public ViolationCarBean violationCarBean;
	public ViolationBean violationBean;
	public CityParamBean cityParamBean;

	/**
	 * Not synchronized, so unlike most getters further down it does not wait for a setBean call
	 * that is in progress.
	 */
	public TradingRecordWithdrawDetailBean getTradingRecordWithdrawDetailBean() {
		return tradingRecordWithdrawDetailBean;
	}

	/**
	 * Stores the caller's object itself, so later changes the caller makes to it are visible
	 * through the getter. A later TradingRecordWithdrawDetailBean response through setBean
	 * replaces it again.
	 */
	public void setTradingRecordWithdrawDetailBean(TradingRecordWithdrawDetailBean tradingRecordWithdrawDetailBean) {
		this.tradingRecordWithdrawDetailBean = tradingRecordWithdrawDetailBean;
	}

	/**
	 * Pre-fills every cache slot except myAdsBean2 and driverLoanAdsImgBean with an empty bean, so
	 * screens that read before the matching request has returned get default objects instead of
	 * null. SingletonHolder calls it for the shared instance; because it is public, other code
	 * could also build separate instances that setBean calls on the shared one never update.
	 */
	public GlobalEntities() {
		tradingRecordWithdrawDetailBean = new TradingRecordWithdrawDetailBean();

		violationCarBean = new ViolationCarBean();
		violationBean=new ViolationBean();

		cityParamBean = new CityParamBean();

		aliSignBean = new AliSignBean();

		ocrBankCardBean = new OcrBankCardBean();
		ocrDriverFrontBean = new OcrDriverFrontBean();
		ocrIdentifyFrontBean = new OcrIdentifyFrontBean();
		ocrIdentifyBackBean = new OcrIdentifyBackBean();

		multAdsBean = new MultAdsBean();

		waybillCountBean = new WaybillCountBean();
		centerLoginBean = new CenterLoginBean();
		myAdsBean = new MyAdsBean();
		foundOpenUrlBean = new FoundOpenUrlBean();
		repaymentCardConfirmBean = new RepaymentCardConfirmBean();

		expensivePhotoBean = new ExpensivePhotoBean();
		//贷款历史记录bean
		driverLoanhistoryApllyBean = new DriverLoanhistoryApllyBean();
		//借款规则弹框
		driverLoanIFbean = new DriverLoanIFbean();
		//贷款状态集合
		allLoanStatuBean = new AllLoanStatuBean();
		//修改前贷款状态集合
		driverLoanStatusBean = new DriverLoanStatusBean();
		//受托支用详情
		driverLoanOutputDetailBean = new DriverLoanOutputDetailBean();
		//受托支用查询还款计划
		driverLoanRepayPlanBean = new DriverLoanRepayPlanBean();
		//受托支付详情
		driverLoanInputDetailBean = new DriverLoanInputDetailBean();

		//车辆反馈数据
		driverLoanOutputBean = new DriverLoanOutputBean();
		//车辆返回的额度
		driverLoanInputBean = new DriverLoanInputBean();
		//车辆关联的贷款列表
		driverLoanMountDetailBean = new DriverLoanMountDetailBean();
		//车辆签名
		driverLoanSignBean = new DriverLoanSignBean();
		//利率计划查询
		driverLoanRepayRateBean = new DriverLoanRepayRateBean();
		//判断是否第一次支用
		driverLoanUseBean = new DriverLoanUseBean();
		//弹框信息提示展示bean
		driverLoanMessageBean = new DriverLoanMessageBean();
		driverLoanMount = new DriverLoanMount();

		// The order of these assignments has no effect: each creates an independent empty bean and
		// none reads another field.
		walletDrawasBean = new WalletDrawasBean();
		adsBean = new AdsBean();
		loginBean = new LoginBean();
		// loginTokenBean is declared after setBean, but it has no initializer of its own, so this
		// assignment is the value it starts with regardless of where the declaration sits.
		loginTokenBean = new LoginTokenBean();
		addbankinfobean = new AddBankInfoBean();
		banktypebean = new BankTypeBean();
		sourceGoodsRedHotBean = new SourceGoodsRedHotBean();
		userDetailsBean = new UserDetailsBean();
		versionbean = new VersionBean();
		phonechangebean = new PhoneChangeBean();
		cooCompanyBean = new CooCompanyBean();
		wayBillListBean = new WayBillListBean();
		creditStateBean = new CreditStateBean();
		matchCooCompanyBean = new MatchCooCompanyBean();
		personalCenterBeen = new PersonalCenterBean();
		messageBean = new MessageBean();
		messageCenterBean = new MessageCenterBean();
		avatarBean = new AvatarBean();
		myWayBillBean = new MyWayBillBean();
		driverLoanBean = new DriverLoanBean();
		addCardBean = new AddCardBean();
		addCardForRepaymentBean = new AddCardForRepaytmentBean();
		bankCardBean = new BankCardBean();
		wayBillDetailBean = new WayBillDetailBean();
		obtainRunningRouteBean = new ObtainRunningRouteBean();
		sourceGoodsBean = new SourceGoodsBean();
		sourceGoodsBean1 = new SourceOfGoodsBean1();
		noticeBean = new NoticeBean();
		carLoanBean = new CarLoanBean();
		foundOpenBean = new FoundOpenBean();
		repaymentBean = new RepaymentBean();
		repaymentPlanBean = new RepaymentPlanBean();
		transactionRecordBean = new TransactionRecordBean();
		orderNoBean = new OrderNoBean();
		paymentparamBean = new PaymentparamBean();
		demanddetailBean = new DemandDetailBean();
		mSourceGoodsDetail = new SourceGoodsDetailBean();
		photoBean = new PhotoBean();
		grabSingleBean = new GrabSingleBean();
		quoteAuthBean = new QuoteAuthBean();
		configParamBean = new ConfigParamBean();
		statusByOrderNoBean = new StatusByOrderNoBean();
		downloadBean = new DownloadBean();
		confirmWaybillBean = new ConfirmWaybillBean();
		recommendTrackingBean = new RecommendTrackingBean();
		walletDetailBean = new WalletDetailBean();
		walletDetailNetBean = new WalletDetailNetBean();
		withdrawBean = new WithdrawBean();
		netWithdrawBean = new NetWithdrawBean();
		mTradingRecordDetailBean = new TradingRecordDetailBean();
		mCollectionBean = new CollectionBean();
		mCheckingStatusBean = new CheckingStatusBean();
		openPaymentBean = new OpenPaymentBean();
		mCollectionsListBean = new CollectionsListBean();
		mUpdateMobileBean = new UpdateMobileBean();
		mWalletBean = new WalletBean();
		mTokenBean = new TokenBean();
		driverNoPermissionBean = new DriverNoPermissionBean();
		unReadMsgBean = new UnReadMsgBean();
		billsBean = new MyBillsBean();
		certificationInfoBean = new CertificationInfoBean();
	}

	/**
	 * Holder idiom. The JVM initializes this nested class only when getInstance first touches
	 * INSTANCE, and class initialization is thread-safe, so the shared instance is built once
	 * without explicit locking.
	 */
	private static class SingletonHolder {
		static final GlobalEntities INSTANCE = new GlobalEntities();
	}

	/**
	 * Every caller that goes through this method, including the SDK callback path that reaches
	 * setBean, shares the same cache.
	 */
	public static GlobalEntities getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * SDK全局Http/Socket请求接口回调方法
	 *
	 * @param response
	 * @param beanClz
	 *            解析Bean字节码对象
	 * @param customer
	 *            自定义参数
	 */
	@Override
	public synchronized void setBean(final JSONObject response,
			final Class<? extends BeanHandlerInterface> beanClz,
			final Object customer) {

		// Logs every call, including those with null arguments that then do nothing.
		LogUtil.d(TAG, "setBean");

		// Both the response and the target class must be non-null; otherwise the call is ignored
		// and every cached bean keeps its previous value.
		if (response != null && beanClz != null) {
			// 使用反射机制，转换为需要的Bean
			BeanHandlerInterface bean = GsonUtil.fromJson(response.toString(),
					beanClz);

			// The branches are tested top to bottom and only the first match is taken, so a bean
			// whose class extends a class tested earlier would be stored in the earlier field. If
			// parsing yields null, instanceof is false everywhere and nothing is stored, and a
			// class not listed falls through and is dropped. Example: beanClz VersionBean.class
			// parses to a VersionBean, which replaces versionbean and leaves all other fields
			// untouched.
			if (bean instanceof LoginBean) {
				loginBean = (LoginBean) bean;
			} else if (bean instanceof AddBankInfoBean) {
				addbankinfobean = (AddBankInfoBean) bean;
			} else if (bean instanceof  BankTypeBean){
				banktypebean = (BankTypeBean)bean;
			} else if (bean instanceof SourceGoodsRedHotBean) {
				sourceGoodsRedHotBean = (SourceGoodsRedHotBean) bean;
			} else if (bean instanceof UserDetailsBean) {
				userDetailsBean = (UserDetailsBean) bean;
			} else if (bean instanceof VersionBean) {
				versionbean = (VersionBean) bean;
			} else if (bean instanceof PhoneChangeBean) {
				phonechangebean = (PhoneChangeBean) bean;
			} else if (bean instanceof CooCompanyBean) {
				cooCompanyBean = (CooCompanyBean) bean;
			} else if (bean instanceof WayBillListBean) {
				wayBillListBean = (WayBillListBean) bean;
			} else if (bean instanceof CreditStateBean) {
				creditStateBean = (CreditStateBean) bean;
			} else if (bean instanceof MatchCooCompanyBean) {
				matchCooCompanyBean = (MatchCooCompanyBean) bean;
			} else if (bean instanceof AvatarBean) {
				avatarBean = (AvatarBean) bean;
			} else if (bean instanceof GlobalConfigBean) {
				// The parsed GlobalConfigBean is discarded and the raw response is passed on
				// instead, so persistence works from the JSON rather than from bean fields, and no
				// getter exposes this type.
				persistGlobalConfig(response);
			} else if (bean instanceof MyWayBillBean) {
				myWayBillBean = (MyWayBillBean) bean;
			} else if (bean instanceof PersonalCenterBean) {
				personalCenterBeen = (PersonalCenterBean) bean;
			} else if (bean instanceof MessageBean) {
				messageBean = (MessageBean) bean;
			} else if (bean instanceof AddCardBean) {
				addCardBean = (AddCardBean) bean;
			} else if (bean instanceof AddCardForRepaytmentBean) {
				addCardForRepaymentBean = (AddCardForRepaytmentBean) bean;
			} else if (bean instanceof BankCardBean) {
				bankCardBean = (BankCardBean) bean;
			} else if (bean instanceof WayBillDetailBean) {
				wayBillDetailBean = (WayBillDetailBean) bean;
			} else if (bean instanceof ObtainRunningRouteBean) {
				obtainRunningRouteBean = (ObtainRunningRouteBean) bean;
			} else if (bean instanceof SourceGoodsBean) {
				sourceGoodsBean = (SourceGoodsBean) bean;
			} else if (bean instanceof SourceOfGoodsBean1) {
				sourceGoodsBean1 = (SourceOfGoodsBean1) bean;
			} else if (bean instanceof CarLoanBean) {
				carLoanBean = (CarLoanBean) bean;
			} else if (bean instanceof RepaymentBean) {
				repaymentBean = (RepaymentBean) bean;
			} else if (bean instanceof NoticeBean) {
				noticeBean = (NoticeBean) bean;
			} else if (bean instanceof RepaymentPlanBean){
				repaymentPlanBean = (RepaymentPlanBean)bean;
			} else if (bean instanceof TransactionRecordBean){
				transactionRecordBean = (TransactionRecordBean)bean;
			} else if (bean instanceof QuoteAuthBean) {
				quoteAuthBean = (QuoteAuthBean)bean;
			} else if (bean instanceof OrderNoBean) {
				orderNoBean = (OrderNoBean)bean;
			} else if (bean instanceof PaymentparamBean) {
				paymentparamBean = (PaymentparamBean)bean;
			} else if (bean instanceof DemandDetailBean) {
				demanddetailBean = (DemandDetailBean)bean;
			} else if (bean instanceof SourceGoodsDetailBean) {
				mSourceGoodsDetail = (SourceGoodsDetailBean)bean;
			} else if (bean instanceof GrabSingleBean) {
				grabSingleBean = (GrabSingleBean)bean;
			} else if (bean instanceof ConfigParamBean) {
				configParamBean = (ConfigParamBean)bean;
			} else if(bean instanceof DownloadBean){
				downloadBean = (DownloadBean)bean;
			} else if (bean instanceof StatusByOrderNoBean) {
				statusByOrderNoBean = (StatusByOrderNoBean)bean;
			} else if (bean instanceof ConfirmWaybillBean) {
				confirmWaybillBean = (ConfirmWaybillBean) bean;
			} else if (bean instanceof RecommendTrackingBean) {
				recommendTrackingBean = (RecommendTrackingBean) bean;
			} else if (bean instanceof LoginTokenBean) {
				loginTokenBean = (LoginTokenBean) bean;
			} else if (bean instanceof WalletDetailBean) {
				walletDetailBean = (WalletDetailBean) bean;
			} else if (bean instanceof WalletDetailNetBean) {
				walletDetailNetBean = (WalletDetailNetBean) bean;
			} else if (bean instanceof WithdrawBean) {
				withdrawBean = (WithdrawBean) bean;
			} else if (bean instanceof NetWithdrawBean) {
				netWithdrawBean = (NetWithdrawBean) bean;
			} else if (bean instanceof TradingRecordDetailBean) {
				mTradingRecordDetailBean = (TradingRecordDetailBean) bean;
			} else if (bean instanceof CollectionBean) {
				mCollectionBean = (CollectionBean) bean;
			} else if (bean instanceof CheckingStatusBean) {
				mCheckingStatusBean = (CheckingStatusBean) bean;
			} else if (bean instanceof OpenPaymentBean) {
				openPaymentBean = (OpenPaymentBean) bean;
			} else if (bean instanceof CollectionsListBean) {
				mCollectionsListBean = (CollectionsListBean) bean;
			} else if (bean instanceof TokenBean) {
				mTokenBean = (TokenBean) bean;
			} else if (bean instanceof UpdateMobileBean) {
				mUpdateMobileBean = (UpdateMobileBean) bean;
			} else if (bean instanceof WalletBean) {
				mWalletBean = (WalletBean) bean;
			} else if (bean instanceof DriverLoanBean) {
				driverLoanBean = (DriverLoanBean) bean;
			} else if (bean instanceof AdsBean) {
				adsBean = (AdsBean) bean;
			} else if (bean instanceof PhotoBean) {
				photoBean = (PhotoBean) bean;
			} else if (bean instanceof WalletDrawasBean){
				walletDrawasBean = (WalletDrawasBean)bean;
			} else if (bean instanceof DriverLoanUseBean){
				driverLoanUseBean = (DriverLoanUseBean)bean;
			} else if (bean instanceof DriverLoanRepayRateBean){
				driverLoanRepayRateBean = (DriverLoanRepayRateBean)bean;
			} else if (bean instanceof DriverLoanSignBean){
				driverLoanSignBean = (DriverLoanSignBean)bean;
			} else if (bean instanceof DriverLoanMount){
				driverLoanMount = (DriverLoanMount)bean;
			} else if (bean instanceof DriverLoanMountDetailBean) {
				driverLoanMountDetailBean = (DriverLoanMountDetailBean) bean;
			} else if (bean instanceof DriverLoanInputBean) {
				driverLoanInputBean = (DriverLoanInputBean) bean;
			} else if (bean instanceof DriverLoanOutputBean) {
				driverLoanOutputBean = (DriverLoanOutputBean) bean;
			} else if (bean instanceof DriverLoanInputDetailBean) {
				driverLoanInputDetailBean = (DriverLoanInputDetailBean) bean;
			} else if (bean instanceof DriverLoanRepayPlanBean) {
				driverLoanRepayPlanBean = (DriverLoanRepayPlanBean) bean;
			} else if (bean instanceof DriverLoanOutputDetailBean) {
				driverLoanOutputDetailBean = (DriverLoanOutputDetailBean) bean;
			} else if (bean instanceof DriverLoanStatusBean) {
				driverLoanStatusBean = (DriverLoanStatusBean) bean;
			} else if (bean instanceof AllLoanStatuBean) {
				allLoanStatuBean = (AllLoanStatuBean) bean;
			} else if (bean instanceof DriverLoanIFbean) {
				driverLoanIFbean = (DriverLoanIFbean) bean;
			} else if (bean instanceof ExpensivePhotoBean) {
				expensivePhotoBean = (ExpensivePhotoBean) bean;
			} else if (bean instanceof DriverLoanMessageBean) {
				driverLoanMessageBean = (DriverLoanMessageBean) bean;
			}  else if (bean instanceof DriverLoanhistoryApllyBean) {
				driverLoanhistoryApllyBean =(DriverLoanhistoryApllyBean) bean;
			} else if (bean instanceof DriverNoPermissionBean) {
				driverNoPermissionBean = (DriverNoPermissionBean) bean;
			} else if (bean instanceof DriverLoanAdsImgBean) {
				driverLoanAdsImgBean = (DriverLoanAdsImgBean) bean;
			} else if (bean instanceof UnReadMsgBean) {
				unReadMsgBean = (UnReadMsgBean) bean;
			} else if (bean instanceof MyBillsBean) {
				billsBean = (MyBillsBean) bean;
			} else if (bean instanceof MessageCenterBean) {
				messageCenterBean = (MessageCenterBean) bean;
			} else if (bean instanceof RepaymentCardConfirmBean) {
				repaymentCardConfirmBean = (RepaymentCardConfirmBean) bean;
			} else if (bean instanceof CertificationInfoBean) {
				certificationInfoBean = (CertificationInfoBean) bean;
			} else if (bean instanceof FoundOpenBean) {
				foundOpenBean = (FoundOpenBean) bean;
			} else if (bean instanceof FoundOpenUrlBean) {
				foundOpenUrlBean = (FoundOpenUrlBean) bean;
			} else if (bean instanceof MyAdsBean) {
				myAdsBean = (MyAdsBean) bean;
			} else if (bean instanceof  CenterLoginBean) {
				centerLoginBean = (CenterLoginBean) bean;
			} else if (bean instanceof MultAdsBean) {
				multAdsBean = (MultAdsBean)bean;
			} else if (bean instanceof WaybillCountBean) {
				waybillCountBean = (WaybillCountBean)bean;
			} else if (bean instanceof OcrBankCardBean) {
				ocrBankCardBean = (OcrBankCardBean)bean;
			} else if (bean instanceof OcrDriverFrontBean) {
				ocrDriverFrontBean = (OcrDriverFrontBean)bean;
			} else if (bean instanceof OcrIdentifyFrontBean) {
				ocrIdentifyFrontBean = (OcrIdentifyFrontBean)bean;
			} else if (bean instanceof OcrIdentifyBackBean) {
				ocrIdentifyBackBean = (OcrIdentifyBackBean)bean;
			} else if (bean instanceof AliSignBean) {
				aliSignBean = (AliSignBean)bean;
			} else if (bean instanceof CityParamBean) {
				cityParamBean = (CityParamBean)bean;
			} else if (bean instanceof ViolationBean) {
				violationBean = (ViolationBean)bean;
			} else if (bean instanceof ViolationCarBean) {
				violationCarBean = (ViolationCarBean)bean;
			} else if (bean instanceof TradingRecordWithdrawDetailBean) {
				// Last branch. A bean type added to the program needs its own else-if and field
				// here, or responses of that type are parsed and then dropped.
				tradingRecordWithdrawDetailBean = (TradingRecordWithdrawDetailBean)bean;
			}
		}
	}
	/**
	 * Declared after setBean but used like the other slots: the constructor fills it and the
	 * LoginTokenBean branch replaces it. Java resolves fields regardless of their position in the
	 * class.
	 */
	private LoginTokenBean loginTokenBean;

	/**
	 * Getter and setter for a field that is also public; both paths reach the same reference, and
	 * neither takes the lock that setBean holds.
	 */
	public ViolationCarBean getViolationCarBean() {
		return violationCarBean;
	}

	public void setViolationCarBean(ViolationCarBean violationCarBean) {
		this.violationCarBean = violationCarBean;
	}

	public ViolationBean getViolationBean() {
		return violationBean;
	}

	public void setViolationBean(ViolationBean violationBean) {
		this.violationBean = violationBean;
	}

	public CityParamBean getCityParamBean() {
		return cityParamBean;
	}

	public void setCityParamBean(CityParamBean cityParamBean) {
		this.cityParamBean = cityParamBean;
	}

	public AliSignBean getAliSignBean() {
		return aliSignBean;
	}

	public void setAliSignBean(AliSignBean aliSignBean) {
		this.aliSignBean = aliSignBean;
	}

	public OcrBankCardBean getOcrBankCardBean() {
		return ocrBankCardBean;
	}

	public void setOcrBankCardBean(OcrBankCardBean ocrBankCardBean) {
		this.ocrBankCardBean = ocrBankCardBean;
	}

	public OcrDriverFrontBean getOcrDriverFrontBean() {
		return ocrDriverFrontBean;
	}

	public void setOcrDriverFrontBean(OcrDriverFrontBean ocrDriverFrontBean) {
		this.ocrDriverFrontBean = ocrDriverFrontBean;
	}

	public OcrIdentifyFrontBean getOcrIdentifyFrontBean() {
		return ocrIdentifyFrontBean;
	}

	public void setOcrIdentifyFrontBean(OcrIdentifyFrontBean ocrIdentifyFrontBean) {
		this.ocrIdentifyFrontBean = ocrIdentifyFrontBean;
	}

	public OcrIdentifyBackBean getOcrIdentifyBackBean() {
		return ocrIdentifyBackBean;
	}

	public void setOcrIdentifyBackBean(OcrIdentifyBackBean ocrIdentifyBackBean) {
		this.ocrIdentifyBackBean = ocrIdentifyBackBean;
	}

	public MultAdsBean getMultAdsBean() {
		return multAdsBean;
	}

	public void setMultAdsBean(MultAdsBean multAdsBean) {
		this.multAdsBean = multAdsBean;
	}

	public WaybillCountBean getWaybillCountBean() {
		return waybillCountBean;
	}

	public void setWaybillCountBean(WaybillCountBean waybillCountBean) {
		this.waybillCountBean = waybillCountBean;
	}

	/**
	 * Read-only accessor. centerLoginBean changes only through the CenterLoginBean branch of
	 * setBean or by writing the public field directly.
	 */
	public CenterLoginBean getCenterLoginBean() {
		return centerLoginBean;
	}

	public MyAdsBean  getMyAdsBean() {
		return myAdsBean;
	}

	/**
	 * Writes the same slot that setBean fills for any MyAdsBean response, so a later such response
	 * overwrites a value set here.
	 */
	public void setMyAdsBean(MyAdsBean myAdsBean) {
		this.myAdsBean = myAdsBean;
	}

	/**
	 * Returns null until setMyAdsBean2 has been called, since neither the constructor nor setBean
	 * assigns this field.
	 */
	public MyAdsBean getMyAdsBean2() {
		return myAdsBean2;
	}

	/**
	 * The parameter shares the name of the other field, but the value is stored only in
	 * myAdsBean2.
	 */
	public void setMyAdsBean2(MyAdsBean myAdsBean) {
		this.myAdsBean2 = myAdsBean;
	}

	public FoundOpenUrlBean getFoundOpenUrlBean() {
		return foundOpenUrlBean;
	}

	public void setFoundOpenUrlBean(FoundOpenUrlBean foundOpenUrlBean) {
		this.foundOpenUrlBean = foundOpenUrlBean;
	}

	public RepaymentCardConfirmBean getRepaymentCardConfirmBean() {
		return repaymentCardConfirmBean;
	}

	public void setRepaymentCardConfirmBean(RepaymentCardConfirmBean repaymentCardConfirmBean) {
		this.repaymentCardConfirmBean = repaymentCardConfirmBean;
	}

	public DriverLoanAdsImgBean getDriverLoanAdsImgBean() {
		// Creates and keeps an empty bean whenever the slot is null, so callers never receive
		// null. This covers both the state before any response and the state after
		// setDriverLoanAdsImgBean(null).
		if (driverLoanAdsImgBean == null) {
			driverLoanAdsImgBean = new DriverLoanAdsImgBean();
		}
		return driverLoanAdsImgBean;
	}

	/**
	 * Passing null here does not leave readers with null, because the getter rebuilds an empty
	 * bean on the next read.
	 */
	public void setDriverLoanAdsImgBean(DriverLoanAdsImgBean driverLoanAdsImgBean) {
		this.driverLoanAdsImgBean = driverLoanAdsImgBean;
	}

	public DriverLoanhistoryApllyBean getDriverLoanhistoryApllyBean() {
		return driverLoanhistoryApllyBean;
	}

	public void setDriverLoanhistoryApllyBean(DriverLoanhistoryApllyBean driverLoanhistoryApllyBean) {
		this.driverLoanhistoryApllyBean = driverLoanhistoryApllyBean;
	}

	public ExpensivePhotoBean getExpensivePhotoBean() {
		return expensivePhotoBean;
	}

	public void setExpensivePhotoBean(ExpensivePhotoBean expensivePhotoBean) {
		this.expensivePhotoBean = expensivePhotoBean;
	}

	public DriverLoanIFbean getDriverLoanIFbean() {
		return driverLoanIFbean;
	}

	public void setDriverLoanIFbean(DriverLoanIFbean driverLoanIFbean) {
		this.driverLoanIFbean = driverLoanIFbean;
	}

	public AllLoanStatuBean getAllLoanStatuBean() {
		return allLoanStatuBean;
	}

	public void setAllLoanStatuBean(AllLoanStatuBean allLoanStatuBean) {
		this.allLoanStatuBean = allLoanStatuBean;
	}

	public DriverLoanStatusBean getDriverLoanStatusBean() {
		return driverLoanStatusBean;
	}

	public void setDriverLoanStatusBean(DriverLoanStatusBean driverLoanStatusBean) {
		this.driverLoanStatusBean = driverLoanStatusBean;
	}

	public DriverLoanOutputDetailBean getDriverLoanOutputDetailBean() {
		return driverLoanOutputDetailBean;
	}

	public void setDriverLoanOutputDetailBean(DriverLoanOutputDetailBean driverLoanOutputDetailBean) {
		this.driverLoanOutputDetailBean = driverLoanOutputDetailBean;
	}

	public DriverLoanRepayPlanBean getDriverLoanRepayPlanBean() {
		return driverLoanRepayPlanBean;
	}

	public void setDriverLoanRepayPlanBean(DriverLoanRepayPlanBean driverLoanRepayPlanBean) {
		this.driverLoanRepayPlanBean = driverLoanRepayPlanBean;
	}

	public DriverLoanInputDetailBean getDriverLoanInputDetailBean() {
		return driverLoanInputDetailBean;
	}

	public void setDriverLoanInputDetailBean(DriverLoanInputDetailBean driverLoanInputDetailBean) {
		this.driverLoanInputDetailBean = driverLoanInputDetailBean;
	}

	public DriverLoanOutputBean getDriverLoanOutputBean() {
		return driverLoanOutputBean;
	}

	public void setDriverLoanOutputBean(DriverLoanOutputBean driverLoanOutputBean) {
		this.driverLoanOutputBean = driverLoanOutputBean;
	}

	public DriverLoanInputBean getDriverLoanInputBean() {
		return driverLoanInputBean;
	}

	public void setDriverLoanInputBean(DriverLoanInputBean driverLoanInputBean) {
		this.driverLoanInputBean = driverLoanInputBean;
	}

	public DriverLoanMountDetailBean getDriverLoanMountDetailBean() {
		return driverLoanMountDetailBean;
	}

	public void setDriverLoanMountDetailBean(DriverLoanMountDetailBean driverLoanMountDetailBean) {
		this.driverLoanMountDetailBean = driverLoanMountDetailBean;
	}

	public DriverLoanSignBean getDriverLoanSignBean() {
		return driverLoanSignBean;
	}

	public void setDriverLoanSignBean(DriverLoanSignBean driverLoanSignBean) {
		this.driverLoanSignBean = driverLoanSignBean;
	}

	public DriverLoanRepayRateBean getDriverLoanRepayRateBean() {
		return driverLoanRepayRateBean;
	}

	public void setDriverLoanRepayRateBean(DriverLoanRepayRateBean driverLoanRepayRateBean) {
		this.driverLoanRepayRateBean = driverLoanRepayRateBean;
	}

	public DriverLoanUseBean getDriverLoanUseBean() {
		return driverLoanUseBean;
	}

	public void setDriverLoanUseBean(DriverLoanUseBean driverLoanUseBean) {
		this.driverLoanUseBean = driverLoanUseBean;
	}

	public DriverLoanMessageBean getDriverLoanMessageBean() {
		return driverLoanMessageBean;
	}

	public void setDriverLoanMessageBean(DriverLoanMessageBean driverLoanMessageBean) {
		this.driverLoanMessageBean = driverLoanMessageBean;
	}

	public DriverLoanMount getDriverLoanMount() {
		return driverLoanMount;
	}

	public void setDriverLoanMount(DriverLoanMount driverLoanMount) {
		this.driverLoanMount = driverLoanMount;
	}

	/**
	 * From here on, most getters are synchronized on the instance, the same monitor setBean holds.
	 * A read made while a response is being dispatched therefore waits until that dispatch has
	 * stored its bean.
	 */
	public synchronized WalletDrawasBean getWalletDrawasBean() {
		return walletDrawasBean;
	}

	public synchronized AdsBean getAdsBean() {
		return adsBean;
	}

	public synchronized LoginBean getLoginBean() {
		return loginBean;
	}

	public synchronized LoginTokenBean getLoginTokenBean() {
		return loginTokenBean;
	}
	/**
	 * Returns the same field as getAddbankinfobean below, but under the instance lock.
	 */
	public synchronized AddBankInfoBean getAddBankInfoBean(){
		return addbankinfobean;
	}
	// 获取支持的银行类型
	public synchronized BankTypeBean getBankTypeBean() {
		return banktypebean;
	}

	// 货物库红包
	public synchronized SourceGoodsRedHotBean getSourceGoodsRedHotBean() {
		return sourceGoodsRedHotBean;
	}

	public synchronized UserDetailsBean getUserDetailsBean() {
		return userDetailsBean;
	}

	public synchronized VersionBean getVersionBean() {
		return versionbean;
	}
	public synchronized PhoneChangeBean getPhoneChangeBean(){
		return phonechangebean;
	}
	public synchronized CooCompanyBean getCooCompanyBean() {
		return cooCompanyBean;
	}

	public synchronized WayBillListBean getWayBillListBean() {
		return wayBillListBean;
	}

	public synchronized CreditStateBean getCreditStateBean() {
		return creditStateBean;
	}

	public synchronized MatchCooCompanyBean getMatchCooCompanyBean() {
		return matchCooCompanyBean;
	}

	/**
	 * Unlike its synchronized neighbours, this getter reads personalCenterBeen without the
	 * instance lock.
	 */
	public PersonalCenterBean getPersonalCenterBeen() {
		return personalCenterBeen;
	}

	public synchronized MessageCenterBean getMessageCenterBean() {
		return messageCenterBean;
	}

	/**
	 * Also reads without the lock; messageBean and messageCenterBean are separate slots, each
	 * filled by its own setBean branch.
	 */
	public MessageBean getMessageBean() {
		return messageBean;
	}

	public synchronized AvatarBean getAvatarBean() {
		return avatarBean;
	}

	public synchronized MyWayBillBean getMyWayBillBean() {
		return myWayBillBean;
	}

	public synchronized DriverLoanBean getDriverLoanBean() {
		return driverLoanBean;
	}
	/**
	 * Same field as getAddBankInfoBean, read without the lock. setAddbankinfobean also replaces it
	 * without the lock, and a later AddBankInfoBean response overwrites that value.
	 */
	public AddBankInfoBean getAddbankinfobean() {
		return addbankinfobean;
	}

	public void setAddbankinfobean(AddBankInfoBean addbankinfobean) {
		this.addbankinfobean = addbankinfobean;
	}
	/**
	 * Holds the bean from AddCardForRepaytmentBean responses, kept apart from addCardBean, which
	 * has its own branch.
	 */
	public AddCardForRepaytmentBean getAddCardForRepaymentBean() {
		return addCardForRepaymentBean;
	}

	public void setAddCardForRepaymentBean(AddCardForRepaytmentBean addCardForRepaymentBean) {
		this.addCardForRepaymentBean = addCardForRepaymentBean;
	}

	public synchronized AddCardBean getAddCardBean() {
		return addCardBean;
	}
	public synchronized BankCardBean getBankCardBean() {
		return bankCardBean;
	}

	public synchronized WayBillDetailBean getWayBillDetailBean() {
		return wayBillDetailBean;
	}

	public synchronized ObtainRunningRouteBean getObtainRunningRouteBean() {
		return obtainRunningRouteBean;
	}

	public synchronized SourceGoodsBean getSourceGoodsBean() {
		return sourceGoodsBean;
	}

	/**
	 * Returns sourceGoodsBean1, which is filled by the SourceOfGoodsBean1 branch of setBean, not
	 * sourceGoodsBean.
	 */
	public synchronized SourceOfGoodsBean1 getSourceOfGoodsBean1() {
		return sourceGoodsBean1;
	}

	public synchronized NoticeBean getNoticeBean() {
		return noticeBean;
	}
	/**
	 * Unsynchronized accessor pair. setBean can still replace the value when a FoundOpenBean
	 * response arrives.
	 */
	public FoundOpenBean getFoundOpenBean() {
		return foundOpenBean;
	}

	public void setFoundOpenBean(FoundOpenBean foundOpenBean) {
		this.foundOpenBean = foundOpenBean;
	}

	public synchronized CarLoanBean getCarLoanBean() {
		return carLoanBean;
	}

	public synchronized RepaymentBean getRepaymentBean() {
		return repaymentBean;
	}

	public synchronized RepaymentPlanBean getRepaymentPlanBean() {
		return repaymentPlanBean;
	}

	public synchronized TransactionRecordBean getTransactionRecordBean(){
		return transactionRecordBean;
	}

	public synchronized OrderNoBean getOrderNoBean() {
		return orderNoBean;
	}

	public synchronized PaymentparamBean getPaymentparamBean() {
		return paymentparamBean;
	}

	public synchronized DemandDetailBean getDemandDetailBean() {
		return demanddetailBean;
	}

	/**
	 * Unlike most beans here, PhotoBean can also be replaced through a setter; setBean's PhotoBean
	 * branch writes the same field.
	 */
	public PhotoBean getPhotoBean() {
		return photoBean;
	}

	public void setPhotoBean(PhotoBean photoBean) {
		this.photoBean = photoBean;
	}

	/**
	 * Returns mSourceGoodsDetail, filled from SourceGoodsDetailBean responses; DemandDetailBean
	 * responses go to their own slot.
	 */
	public synchronized SourceGoodsDetailBean getSourceGoodsDetail() {
		return mSourceGoodsDetail;
	}

	public synchronized GrabSingleBean getGrabSingleBean() {
		return grabSingleBean;
	}

	public synchronized QuoteAuthBean getQuoteAuthBean() {
		return quoteAuthBean;
	}

	public synchronized ConfigParamBean getConfigParamBean() {
		return configParamBean;
	}

	public synchronized StatusByOrderNoBean getStatusByOrderNoBean() {
		return statusByOrderNoBean;
	}

	public synchronized DownloadBean getDownloadBean(){
		return downloadBean;
	}

	public synchronized ConfirmWaybillBean getConfirmWaybillBean() {
		return confirmWaybillBean;
	}

	public synchronized RecommendTrackingBean getRecommendTrackingBean() {
		return recommendTrackingBean;
	}

	/**
	 * These four wallet and withdraw getters read without the instance lock, unlike the getters
	 * around them. Each returns its own slot, and none of them has a setter.
	 */
	public WalletDetailBean getWalletDetail() {
		return walletDetailBean;
	}

	public WalletDetailNetBean getWalletDetailNetBean() {
		return walletDetailNetBean;
	}

	public WithdrawBean getWithdrawBean() {
		return withdrawBean;
	}

	public NetWithdrawBean getNetWithdrawBean() {
		return netWithdrawBean;
	}

	public synchronized TradingRecordDetailBean getTradingRecordDetailBean() {
		return mTradingRecordDetailBean;
	}

	public synchronized CollectionBean getCollectionBean() {
		return mCollectionBean;
	}

	public synchronized CheckingStatusBean getCheckingStatusBean() {
		return mCheckingStatusBean;
	}

	public synchronized OpenPaymentBean getOpenPaymentBean() {
		return openPaymentBean;
	}

	public synchronized CollectionsListBean getCollectionsListBean() {
		return mCollectionsListBean;
	}

	public synchronized UpdateMobileBean getUpdateMobileBean() {
		return mUpdateMobileBean;
	}

	public synchronized WalletBean getWalletBean() {
		return mWalletBean;
	}

	public synchronized TokenBean getTokenBean() {
		return mTokenBean;
	}

	public synchronized DriverNoPermissionBean getDriverNoPermissionBean() {
		return driverNoPermissionBean;
	}

	public synchronized UnReadMsgBean getUnReadMsgBean() {
		return unReadMsgBean;
	}

	public synchronized MyBillsBean getBillsBean() {
		return billsBean;
	}

	public synchronized CertificationInfoBean getCertificationInfoBean() {
		// Guarantees a non-null result: if the slot is null, an empty bean is created and kept.
		// Because this runs under the instance lock, it cannot interleave with a setBean call
		// storing a new CertificationInfoBean.
		if (certificationInfoBean == null) {
			certificationInfoBean = new CertificationInfoBean();
		}
		return certificationInfoBean;
	}

	/**
	 * Takes the full response, not the parsed bean, and hands its "content" object to
	 * GlobalConfigUtil for storage. It is public and unsynchronized, so it can also be called
	 * directly; when reached from setBean it runs under that method's lock. A null response does
	 * nothing.
	 */
	public void persistGlobalConfig(JSONObject response) {
		if(response!=null) {
			try {
				// getJSONObject throws when "content" is absent or is not an object, for example
				// {"content": "x"}. The catch below turns that into a log line, so nothing is
				// persisted and setBean still returns normally.
				JSONObject globalConfigObject = response.getJSONObject("content");
				GlobalConfigUtil.getInstance().persistGlobalConfig(globalConfigObject);
			} catch (Exception e) {
				// Any exception, including one thrown inside GlobalConfigUtil, is logged with its
				// message and swallowed. The caller gets no signal that the configuration was not
				// saved.
				LogUtil.e(TAG, "persistGlobalConfig: e=" + e.getMessage());
			}
		}
	}
}
