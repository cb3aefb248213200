/*
 * Holds one waybill as a plain bean: shipper, driver, route, freight amounts, cargo, receipt and
 * receiver data, plus nested types for goods lines, receipt delivery address and route stations.
 * Most members only store and return values. The rest derive flags and display text from the
 * stored codes. Pay flags compare a status string to "1". The single-letter billStatus codes drive
 * both the status text and the receipt text. The abnormal, damaged and losted flags, together with
 * unusualMemo, build the exception memo. The getFinal methods prefer the first goodsDetails entry
 * over the flat cargo fields, so goodsDetails must be set before any of them is called.
 */
package com.evnerex.bean;

import android.text.TextUtils;

import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * Extends BaseContent, as each nested type below does. String fields declared down to projects
 * start as empty strings. Fields from abnormal onward, and all object fields, start as null until
 * set.
 */
public class WayBillInfo extends BaseContent {
	private String name = "";
	private String idNo = "";
	private String mobile = "";
	private String applyDate = "";// 接单日期
	private String sendCity = "";// 发货地
	private String arriveCity = "";// 到货地
	private String totalAmt = "";// 运费总计
	private String preAmt = "";
	private String oilAmt = "";// 油卡
	private String destAmt = "";
	private String lastAmt = "";
	private String carNo = "";// 车牌
	private String carModel = "";// 车型
	private String carLength = "";// 车长
	private String billId = "";// 运单编号
	private ImageInfo photoAirWay;// 运单图片
	private ImageInfo portrait;
	private String address = "";// 地址信息
	private String isOver = "";
	private String isOpen = "";
	private String partnerNo = "";
	private String account = "";
	private String enterName = "";// 商务人
	private String isCertifacate = "";// 是否认证
	/**
	 * Read by getCashPayStatus. Only the exact text "1" counts as paid; any other value, including
	 * empty, reads as unpaid.
	 */
	private String cashStatus = "";// 现金支付状态
	private String destAmtStatus = "";// 当前支付状态 0未支付 1已支付
	/**
	 * Read by getRetAmtPayStatus with the same rule as cashStatus: only "1" means paid.
	 */
	private String retAmtStatus = "";
	/**
	 * Holds a single-letter code. getBillStatusString, isShowReceiptMemo and
	 * getReceiptStatusString each branch on it, so a new code must be handled in all three places.
	 */
	private String billStatus = "";// 运单状态
	private String fromType = "";// 运单类型
	private String sendProvince = "";
	private String sendArea = "";
	private String arriveProvince = "";
	private String arriveArea = "";
	private String shipperName = "";
	private ImageInfo shipperPhoto;
	private String sendGoodsCount = "";
	private String dealCount = "";
	private String shipperMobile = "";
	private String cargoName = "";
	private String weight = "";
	private String volume = "";
	private String memo = "";
	/**
	 * hasReceipt() treats only "1" as having a receipt. getReceiptString shows the receipt-status
	 * and memo text only for that value.
	 */
	private String hasReceipt = "";// 是否有回单
	private String content = "";// 项目名称
	private String projects = "";// 项目id
	/**
	 * Only the value "Y" counts, checked by hasAbnormal. Without it, getMemoText returns an empty
	 * string even when damaged, losted or unusualMemo are set.
	 */
	private String abnormal;// 交易异常
	private String damaged;// Y,N有无破损
	private String losted;// Y,N有无丢失
	/**
	 * Passed as text to two formatters: a money formatter and DriverLoanNumberFormateUtil.
	 * hasDestAmountConfirm also requires it to be non-empty.
	 */
	private String destAmtConfirm;// 是否确认到付金额
	private String destAmtMemo;// 到付金额备注
	private String destAmtPayMemo;//到付金确认状况备注
	private String retAmtPayMemo;//回单付确认状况备注
	/**
	 * Formatted the same way as destAmtConfirm, and gates hasLastAmountConfirm together with
	 * lastAmt.
	 */
	private String retAmtConfirm;// 是否确认回单金额
	private String retAmtMemo;// 回单金额备注
	private String receiverRelation;// 收货人关系
	private String receiverMobile;// 收货人手机
	private String receiverName;// 收货人名字
	private String unusualMemo;// 异常备注
	/**
	 * The value "-1" marks the driver's own wallet as receiver (see getBillReceiverString). Any
	 * other non-empty value means a named receiver.
	 */
	private String receiverId;// 收货人id
	private String tmsBillCode;
	/**
	 * Has no plain getter. It is read through getSendDistrict(boolean), which also treats the
	 * literal text "null" as unset.
	 */
	private String sendDistrict;// 办理区域县
	/**
	 * Read through getArriveDistrict(boolean), with the same "null"-text and empty handling as
	 * sendDistrict.
	 */
	private String arriveDistrict;// 办理区域县

	private int wayBillCarType;
	private String wayBillCarNo;
	private String wayBillCarLength;
	private String wayBillCarModel;
	private int wayBillCarLoad;

	// 新运单
	private double cargoWeight;
	/**
	 * Fallback for getFinalNumber. It is used only when goodsDetails is empty.
	 */
	private int cargoNumberOfCases;//货物件数
	private double cargoVolume;
	private double cargoWorth;
	private double insuranceCosts;
	private String income;
	private String projectId;
	private String supplierId;
	private String supplierName;
	private String goodsName;
	/**
	 * Stored and returned only. It is also not written by toString.
	 */
	private boolean hidePrice;
	private List<StationInfo> station;
	private ReceiptReceive receiptReceive;
	/**
	 * When this list has at least one entry, its first element overrides cargoWeight, cargoVolume,
	 * cargoNumberOfCases and goodsName in the getFinal methods. Later entries are not read there.
	 */
	private List<GoodsDetails> goodsDetails;

	/**
	 * Public field with no accessor, and not written by toString.
	 */
	public CheckingStatusInfo selAccount;

	public List<StationInfo> getStation() {
		return station;
	}

	public void setStation(List<StationInfo> station) {
		this.station = station;
	}

	public List<GoodsDetails> getGoodsDetails() {
		return goodsDetails;
	}

	public void setGoodsDetails(List<GoodsDetails> goodsDetails) {
		this.goodsDetails = goodsDetails;
	}

	public ReceiptReceive getReceiptReceive() {
		return receiptReceive;
	}

	public void setReceiptReceive(ReceiptReceive receiptReceive) {
		this.receiptReceive = receiptReceive;
	}

	public boolean isHidePrice() {
		return hidePrice;
	}

	public void setHidePrice(boolean hidePrice) {
		this.hidePrice = hidePrice;
	}

	/**
	 * With returnEmpty true, an unset district becomes "" for callers that build text around it.
	 * With returnEmpty false, it becomes the label meaning "all areas". For example, sendDistrict
	 * "null" and returnEmpty false returns that label, while "Haidian" is returned unchanged. The
	 * literal-text check exists because the value may arrive as the four letters n-u-l-l.
	 */
	public String getSendDistrict(boolean returnEmpty) {
		if ("null".equals(sendDistrict) || TextUtils.isEmpty(sendDistrict)) {
			if (returnEmpty) {
				return "";
			} else {
				return "全区域";
			}
		} else {
			return sendDistrict;
		}
	}

	/**
	 * Starts at false and only replaces it with the "1" comparison when cashStatus is non-empty
	 * per StringUtil.emptyString. So "1" gives true, while "0", "" or "2" give false.
	 */
	public boolean getCashPayStatus() {
		boolean isPay = false;
		if (!StringUtil.emptyString(cashStatus)) {
			isPay = "1".equals(cashStatus);
		}
		return isPay;
	}

	/**
	 * Same mechanism as getCashPayStatus, but reads destAmtStatus, whose field comment gives 0
	 * unpaid and 1 paid.
	 */
	public boolean getDestAmtPayStatus() {
		boolean isPay = false;
		if (!StringUtil.emptyString(destAmtStatus)) {
			isPay = "1".equals(destAmtStatus);
		}
		return isPay;
	}

	/**
	 * Same mechanism again, applied to retAmtStatus.
	 */
	public boolean getRetAmtPayStatus() {
		boolean isPay = false;
		if (!StringUtil.emptyString(retAmtStatus)) {
			isPay = "1".equals(retAmtStatus);
		}
		return isPay;
	}

	public void setSendDistrict(String sendDistrict) {
		this.sendDistrict = sendDistrict;
	}

	/**
	 * Mirrors getSendDistrict for arriveDistrict: "null" text or empty yields "" when returnEmpty
	 * is true, otherwise the all-areas label.
	 */
	public String getArriveDistrict(boolean returnEmpty) {
		if ("null".equals(arriveDistrict) || TextUtils.isEmpty(arriveDistrict)) {
			if (returnEmpty) {
				return "";
			} else {
				return "全区域";
			}
		} else {
			return arriveDistrict;
		}
	}
	
	public String getDestAmtPayMemo() {
		return destAmtPayMemo;
	}

	public void setDestAmtPayMemo(String destAmtPayMemo) {
		this.destAmtPayMemo = destAmtPayMemo;
	}

	public String getDestAmtStatus() {
		return destAmtStatus;
	}

	public void setDestAmtStatus(String destAmtStatus) {
		this.destAmtStatus = destAmtStatus;
	}
	
	public String getRetAmtPayMemo() {
		return retAmtPayMemo;
	}

	public void setRetAmtPayMemo(String retAmtPayMemo) {
		this.retAmtPayMemo = retAmtPayMemo;
	}

	public void setArriveDistrict(String arriveDistrict) {
		this.arriveDistrict = arriveDistrict;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProjects() {
		return projects;
	}

	public void setProjects(String projects) {
		this.projects = projects;
	}

	public String getHasReceipt() {
		return hasReceipt;
	}

	public void setHasReceipt(String hasReceipt) {
		this.hasReceipt = hasReceipt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getSendCity() {
		return sendCity;
	}

	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	public String getArriveCity() {
		return arriveCity;
	}

	public void setArriveCity(String arriveCity) {
		this.arriveCity = arriveCity;
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public void setTotalAmt(String totalAmt) {
		this.totalAmt = totalAmt;
	}

	public String getPreAmt() {
		return preAmt;
	}

	public void setPreAmt(String preAmt) {
		this.preAmt = preAmt;
	}

	public String getOilAmt() {
		return oilAmt;
	}

	public void setOilAmt(String oilAmt) {
		this.oilAmt = oilAmt;
	}

	public String getDestAmt() {
		return destAmt;
	}

	public void setDestAmt(String destAmt) {
		this.destAmt = destAmt;
	}

	public String getLastAmt() {
		return lastAmt;
	}

	public void setLastAmt(String lastAmt) {
		this.lastAmt = lastAmt;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public ImageInfo getPhotoAirWay() {
		return photoAirWay;
	}

	public void setPhotoAirWay(ImageInfo photoAirWay) {
		this.photoAirWay = photoAirWay;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}

	public ImageInfo getPortrait() {
		return portrait;
	}

	public void setPortrait(ImageInfo portrait) {
		this.portrait = portrait;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsOver() {
		return isOver;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getPartnerNo() {
		return partnerNo;
	}

	public void setPartnerNo(String partnerNo) {
		this.partnerNo = partnerNo;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEnterName() {
		return enterName;
	}

	public void setEnterName(String enterName) {
		this.enterName = enterName;
	}

	public String getIsCertifacate() {
		return isCertifacate;
	}

	public void setIsCertifacate(String isCertifacate) {
		this.isCertifacate = isCertifacate;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getSendProvince() {
		return sendProvince;
	}

	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}

	public String getSendArea() {
		return sendArea;
	}

	public void setSendArea(String sendArea) {
		this.sendArea = sendArea;
	}

	public String getArriveProvince() {
		return arriveProvince;
	}

	public void setArriveProvince(String arriveProvince) {
		this.arriveProvince = arriveProvince;
	}

	public String getArriveArea() {
		return arriveArea;
	}

	public void setArriveArea(String arriveArea) {
		this.arriveArea = arriveArea;
	}

	public String getShipperName() {
		return shipperName;
	}

	public void setShipperName(String shipperName) {
		this.shipperName = shipperName;
	}

	public ImageInfo getShipperPhoto() {
		return shipperPhoto;
	}

	public void setShipperPhoto(ImageInfo shipperPhoto) {
		this.shipperPhoto = shipperPhoto;
	}

	public String getSendGoodsCount() {
		return sendGoodsCount;
	}

	public void setSendGoodsCount(String sendGoodsCount) {
		this.sendGoodsCount = sendGoodsCount;
	}

	public String getDealCount() {
		return dealCount;
	}

	public void setDealCount(String dealCount) {
		this.dealCount = dealCount;
	}

	public String getShipperMobile() {
		return shipperMobile;
	}

	public void setShipperMobile(String shipperMobile) {
		this.shipperMobile = shipperMobile;
	}

	public String getCargoName() {
		return cargoName;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getAbnormal() {
		return abnormal;
	}

	public void setAbnormal(String abnormal) {
		this.abnormal = abnormal;
	}

	public String getDamaged() {
		return damaged;
	}

	public void setDamaged(String damaged) {
		this.damaged = damaged;
	}

	public String getLosted() {
		return losted;
	}

	public void setLosted(String losted) {
		this.losted = losted;
	}

	public String getDestAmtConfirm() {
		return destAmtConfirm;
	}

	public void setDestAmtConfirm(String destAmtConfirm) {
		this.destAmtConfirm = destAmtConfirm;
	}

	public String getDestAmtMemo() {
		return destAmtMemo;
	}

	public void setDestAmtMemo(String destAmtMemo) {
		this.destAmtMemo = destAmtMemo;
	}

	public String getRetAmtConfirm() {
		return retAmtConfirm;
	}

	public void setRetAmtConfirm(String retAmtConfirm) {
		this.retAmtConfirm = retAmtConfirm;
	}

	public String getRetAmtMemo() {
		return retAmtMemo;
	}

	public void setRetAmtMemo(String retAmtMemo) {
		this.retAmtMemo = retAmtMemo;
	}

	public String getReceiverRelation() {
		return receiverRelation;
	}

	public void setReceiverRelation(String receiverRelation) {
		this.receiverRelation = receiverRelation;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getUnusualMemo() {
		return unusualMemo;
	}

	public void setUnusualMemo(String unusualMemo) {
		this.unusualMemo = unusualMemo;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getTmsBillCode() {
		return tmsBillCode;
	}

	public void setTmsBillCode(String tmsBillCode) {
		this.tmsBillCode = tmsBillCode;
	}

	public double getCargoWeight() {
		return cargoWeight;
	}

	/**
	 * Calls size() on goodsDetails, so the list must be set first. For example, a first goods
	 * entry with weight 3.5 returns 3.5 regardless of cargoWeight. An empty list returns
	 * cargoWeight.
	 */
	public double getFinalCargoWeight() {
		return getGoodsDetails().size() > 0 ? getGoodsDetails().get(0)
				.getGoodsWeight() : cargoWeight;
	}

	public void setCargoWeight(double cargoWeight) {
		this.cargoWeight = cargoWeight;
	}

	public double getCargoVolume() {
		return cargoVolume;
	}

	/**
	 * Same rule as getFinalCargoWeight: the first goods entry's volume wins, and an empty list
	 * falls back to cargoVolume.
	 */
	public double getFinalVolume() {
		return getGoodsDetails().size() > 0 ? getGoodsDetails().get(0)
				.getGoodsVolume() : cargoVolume;
	}

	public void setCargoVolume(double cargoVolume) {
		this.cargoVolume = cargoVolume;
	}

	public int getCargoNumberOfCases() {
		return cargoNumberOfCases;
	}

	/**
	 * Returns the first goods entry's goodsNums when the list is non-empty, otherwise
	 * cargoNumberOfCases.
	 */
	public int getFinalNumber() {
		return getGoodsDetails().size() > 0 ? getGoodsDetails().get(0)
				.getGoodsNums() : cargoNumberOfCases;
	}

	public void setCargoNumberOfCases(int cargoNumberOfCases) {
		this.cargoNumberOfCases = cargoNumberOfCases;
	}

	public double getCargoWorth() {
		return cargoWorth;
	}

	public void setCargoWorth(double cargoWorth) {
		this.cargoWorth = cargoWorth;
	}

	public double getInsuranceCosts() {
		return insuranceCosts;
	}

	public void setInsuranceCosts(double insuranceCosts) {
		this.insuranceCosts = insuranceCosts;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public int getWayBillCarType() {
		return wayBillCarType;
	}

	public void setWayBillCarType(int wayBillCarType) {
		this.wayBillCarType = wayBillCarType;
	}

	public String getWayBillCarNo() {
		return wayBillCarNo;
	}

	public void setWayBillCarNo(String wayBillCarNo) {
		this.wayBillCarNo = wayBillCarNo;
	}

	public String getWayBillCarLength() {
		return wayBillCarLength;
	}

	public void setWayBillCarLength(String wayBillCarLength) {
		this.wayBillCarLength = wayBillCarLength;
	}

	public String getWayBillCarModel() {
		return wayBillCarModel;
	}

	public void setWayBillCarModel(String wayBillCarModel) {
		this.wayBillCarModel = wayBillCarModel;
	}

	public int getWayBillCarLoad() {
		return wayBillCarLoad;
	}

	public void setWayBillCarLoad(int wayBillCarLoad) {
		this.wayBillCarLoad = wayBillCarLoad;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * Prefers the first goods entry's name even if that name is null. It falls back to goodsName
	 * only when the list is empty.
	 */
	public String getFinalGoodName() {
		return getGoodsDetails().size() > 0 ? getGoodsDetails().get(0).getGoodsName() : goodsName;
	}
	
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * S-运单已完成 Q-运单已取消 W-待发车 X-运输中 Y-运输中 D-已到达 H-回单已上传
	 */
	public String getBillStatusString() {
		// Stays empty for any code not listed below, so callers get blank text rather than a
		// default label.
		String status = "";

		switch (StringUtil.safeString(billStatus)) {
			case "W" :
				status = "待发车";
				break;
			// X and Y fall through to the same "in transit" label.
			case "X" :
			case "Y" :
				status = "运输中";
				break;
			case "D" :
				status = "已到达";
				break;
			case "H" :
				status = "回单已上传";
				break;
			case "S" :
				status = "运单已完成";
				break;
			case "Q" :
				status = "运单已取消";
				break;
			default :
				break;
		}

		return status;
	}

	/**
	 * Exact match on "1". Values such as "Y" or "true" count as no receipt.
	 */
	public boolean hasReceipt() {
		return "1".equals(hasReceipt);
	}

	// D:到达,S:回单已确认,H:回单已上传
	public boolean isShowReceiptMemo() {
		// A substring test on the text "D,S,H" rather than an equality check. The single codes D,
		// S and H each match, while W, X, Y and Q do not.
		return "D,S,H".contains(StringUtil.safeString(billStatus));
	}

	// H:回单已上传,S:回单已确认,其它未上传
	private String getReceiptStatusString() {
		// Returns "" when the waybill has no receipt. Otherwise H maps to uploaded, S to
		// confirmed, and every other code, including D, to not uploaded.
		String status = "";

		if (hasReceipt()) {
			switch (StringUtil.safeString(billStatus)) {
				case "H" :
					status = "已上传";
					break;
				case "S" :
					status = "已确认";
					break;
				default :
					status = "未上传";
					break;
			}
		}

		return status;
	}

	public boolean hasReceiver() {
		// True for any non-empty receiverId, including "-1", so owner-wallet waybills also count
		// as having a receiver.
		return !StringUtil.emptyString(receiverId);
	}

	public boolean isOwnerReceiver() {
		return "-1".equals(receiverId);
	}

	public String getBillReceiverString() {
		// "-1" yields the own-wallet label. Otherwise name and relation are concatenated directly,
		// for example receiverName "Li" and receiverRelation "brother" give "Li(brother)".
		return isOwnerReceiver()
				? "本人钱包" :
				receiverName + "(" + receiverRelation + ")";
	}

	public boolean hasProjects() {
		// True if either projects or content is non-empty. A waybill with only a project name
		// still counts.
		return !StringUtil.emptyString(projects)
				|| !StringUtil.emptyString(content);
	}

	public String getProjectsString() {
		// Returns projects as-is when non-empty, and "" otherwise.
		return StringUtil.emptyString(projects) ? "" : projects + "";
	}

	public boolean hasAbnormal() {
		// Only "Y" enables the abnormal memo. "N", null or any other value disables it.
		return "Y".equals(abnormal);
	}

	private String getDamagedText() {
		// Yields the cargo-damaged phrase for "Y" and an empty string for anything else.
		return "Y".equals(damaged) ? "有货物破损" : "";
	}

	private String getLostText() {
		// Yields the cargo-short-or-lost phrase for "Y" and an empty string for anything else.
		return "Y".equals(losted) ? "有货物缺少或丢失" : "";
	}

	public String getMemoText() {
		// When abnormal is "Y", passes three pieces to AppUtil.splitArray with the separator "、":
		// the damage text, the loss text and the trimmed unusualMemo. It then appends the full
		// stop "。". When abnormal is not "Y", it returns "" without looking at the other fields.
		return hasAbnormal() ? AppUtil.splitArray(
				new String[]{getDamagedText(), getLostText(),
						StringUtil.safeTrimString(unusualMemo)}, "、")
				+ "。"
				: "";
	}

	public String getReceiptString() {
		// Composes the receipt line in three levels. With no receipt it returns the no-receipt
		// label. With a receipt but a status outside D, S and H, it returns only the has-receipt
		// prefix. Otherwise it adds the status label and memo text. For example, hasReceipt "1",
		// billStatus "H" and abnormal "N" give the prefix, then "回单状态: 已上传 " with an empty memo.
		return hasReceipt()
				? "有回单 "
						+ (isShowReceiptMemo()
								? "回单状态: " + getReceiptStatusString() + " "
										+ getMemoText()
								: "")
				: "无回单";
	}

	public String getFormatDestAmount() {
		// Delegates to NumberUtil.formatMoneyWithFraction. hasDestAmount relies on this output to
		// detect a zero amount.
		return NumberUtil.formatMoneyWithFraction(destAmt);
	}

	public String getFormatLastAmount() {
		return NumberUtil.formatMoneyWithFraction(lastAmt);
	}

	public String getFormatDestAmountConfirm() {
		return NumberUtil.formatMoneyWithFraction(destAmtConfirm);
	}

	public String getFormatLastAmountConfirm() {
		return NumberUtil.formatMoneyWithFraction(retAmtConfirm);
	}

	public String getFormatDestAmountConfirm2() {
		// Uses DriverLoanNumberFormateUtil instead of NumberUtil, so this and
		// getFormatLastAmountConfirm2 may format differently from the plain Confirm variants.
		return DriverLoanNumberFormateUtil.waybillDetialFormat(destAmtConfirm);
	}

	public String getFormatLastAmountConfirm2() {
		return DriverLoanNumberFormateUtil.waybillDetialFormat(retAmtConfirm);
	}

	public boolean hasDestAmount() {
		// Compares the formatted text, not a number, so only output exactly equal to "0.00" counts
		// as no amount. Any change to the formatter's zero output changes this result.
		return !"0.00".equals(getFormatDestAmount());
	}

	public boolean hasLastAmount() {
		// Same "0.00" text test as hasDestAmount, applied to the formatted lastAmt.
		return !"0.00".equals(getFormatLastAmount());
	}

	public boolean hasDestAmountConfirm() {
		// Needs both a non-zero formatted destAmt and a non-empty destAmtConfirm. A confirmed
		// value without a destination amount still returns false.
		return hasDestAmount() && !StringUtil.emptyString(destAmtConfirm);
	}

	public boolean hasDestAmountConfirmContent() {
		return !StringUtil.emptyString(destAmtMemo);
	}

	public boolean hasLastAmountConfirm() {
		// Same pairing as hasDestAmountConfirm, using lastAmt and retAmtConfirm.
		return hasLastAmount() && !StringUtil.emptyString(retAmtConfirm);
	}

	public boolean hasLastAmountConfirmContent() {
		// Depends only on retAmtMemo and ignores whether any amount exists.
		return !StringUtil.emptyString(retAmtMemo);
	}

	public String getFormatTmsBillCode() {
		// Passes tmsBillCode through StringUtil.safeString before returning it.
		return StringUtil.safeString(tmsBillCode);
	}

	@Override
	public String toString() {
		// Writes most fields in declaration order. It leaves out cashStatus, destAmtStatus,
		// retAmtStatus, destAmtPayMemo, retAmtPayMemo, sendDistrict, arriveDistrict, hidePrice,
		// station, receiptReceive, goodsDetails and selAccount.
		final StringBuilder sb = new StringBuilder(
				"WayBillInfo{");
		sb.append("name='").append(name).append('\'');
		sb.append(", idNo='").append(idNo).append('\'');
		sb.append(", mobile='").append(mobile).append('\'');
		sb.append(", applyDate='").append(applyDate).append('\'');
		sb.append(", sendCity='").append(sendCity).append('\'');
		sb.append(", arriveCity='").append(arriveCity).append('\'');
		sb.append(", totalAmt='").append(totalAmt).append('\'');
		sb.append(", preAmt='").append(preAmt).append('\'');
		sb.append(", oilAmt='").append(oilAmt).append('\'');
		sb.append(", destAmt='").append(destAmt).append('\'');
		sb.append(", lastAmt='").append(lastAmt).append('\'');
		sb.append(", carNo='").append(carNo).append('\'');
		sb.append(", carModel='").append(carModel).append('\'');
		sb.append(", carLength='").append(carLength).append('\'');
		sb.append(", billId='").append(billId).append('\'');
		sb.append(", photoAirWay=").append(photoAirWay);
		sb.append(", portrait=").append(portrait);
		sb.append(", address='").append(address).append('\'');
		sb.append(", isOver='").append(isOver).append('\'');
		sb.append(", isOpen='").append(isOpen).append('\'');
		sb.append(", partnerNo='").append(partnerNo).append('\'');
		sb.append(", account='").append(account).append('\'');
		sb.append(", enterName='").append(enterName).append('\'');
		sb.append(", isCertifacate='").append(isCertifacate).append('\'');
		sb.append(", billStatus='").append(billStatus).append('\'');
		sb.append(", fromType='").append(fromType).append('\'');
		sb.append(", sendProvince='").append(sendProvince).append('\'');
		sb.append(", sendArea='").append(sendArea).append('\'');
		sb.append(", arriveProvince='").append(arriveProvince).append('\'');
		sb.append(", arriveArea='").append(arriveArea).append('\'');
		sb.append(", shipperName='").append(shipperName).append('\'');
		sb.append(", shipperPhoto=").append(shipperPhoto);
		sb.append(", sendGoodsCount='").append(sendGoodsCount).append('\'');
		sb.append(", dealCount='").append(dealCount).append('\'');
		sb.append(", shipperMobile='").append(shipperMobile).append('\'');
		sb.append(", cargoName='").append(cargoName).append('\'');
		sb.append(", weight='").append(weight).append('\'');
		sb.append(", volume='").append(volume).append('\'');
		sb.append(", memo='").append(memo).append('\'');
		sb.append(", hasReceipt='").append(hasReceipt).append('\'');
		sb.append(", content='").append(content).append('\'');
		sb.append(", projects='").append(projects).append('\'');
		sb.append(", abnormal='").append(abnormal).append('\'');
		sb.append(", damaged='").append(damaged).append('\'');
		sb.append(", losted='").append(losted).append('\'');
		sb.append(", destAmtConfirm='").append(destAmtConfirm).append('\'');
		sb.append(", destAmtMemo='").append(destAmtMemo).append('\'');
		sb.append(", retAmtConfirm='").append(retAmtConfirm).append('\'');
		sb.append(", retAmtMemo='").append(retAmtMemo).append('\'');
		sb.append(", receiverRelation='").append(receiverRelation).append('\'');
		sb.append(", receiverMobile='").append(receiverMobile).append('\'');
		sb.append(", receiverName='").append(receiverName).append('\'');
		sb.append(", unusualMemo='").append(unusualMemo).append('\'');
		sb.append(", receiverId='").append(receiverId).append('\'');
		sb.append(", tmsBillCode='").append(tmsBillCode).append('\'');
		// From here the int and double values are also wrapped in quotes, for example
		// wayBillCarType='2', so the output does not show their type.
		sb.append(", wayBillCarType='").append(wayBillCarType).append('\'');
		sb.append(", wayBillCarNo='").append(wayBillCarNo).append('\'');
		sb.append(", wayBillCarLength='").append(wayBillCarLength).append('\'');
		sb.append(", wayBillCarModel='").append(wayBillCarModel).append('\'');
		sb.append(", wayBillCarLoad='").append(wayBillCarLoad).append('\'');
		sb.append(", income='").append(income).append('\'');
		sb.append(", projectId='").append(projectId).append('\'');
		sb.append(", supplierId='").append(supplierId).append('\'');
		sb.append(", supplierName='").append(supplierName).append('\'');
		sb.append(", goodsName='").append(goodsName).append('\'');
		sb.append(", cargoWeight='").append(cargoWeight).append('\'');
		sb.append(", cargoVolume='").append(cargoVolume).append('\'');
		sb.append(", cargoNumberOfCases='").append(cargoNumberOfCases).append('\'');
		sb.append(", cargoWorth='").append(cargoWorth).append('\'');
		sb.append(", insuranceCosts='").append(insuranceCosts).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Declared as an inner class rather than a static one, so constructing it in code needs an
	 * enclosing WayBillInfo instance. Only the first entry's name, weight, volume and count are
	 * read by the outer getFinal methods.
	 */
	public class GoodsDetails extends BaseContent {
		public String goodsName;
		public double goodsWeight;
		public double goodsVolume;
		public int goodsNums;
		public double goodWorth;
		public double goodsCosts;

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public double getGoodsWeight() {
			return goodsWeight;
		}

		public void setGoodsWeight(double goodsWeight) {
			this.goodsWeight = goodsWeight;
		}

		public double getGoodsVolume() {
			return goodsVolume;
		}

		public void setGoodsVolume(double goodsVolume) {
			this.goodsVolume = goodsVolume;
		}

		public double getGoodWorth() {
			return goodWorth;
		}

		public void setGoodWorth(double goodWorth) {
			this.goodWorth = goodWorth;
		}

		public double getGoodsCosts() {
			return goodsCosts;
		}

		public void setGoodsCosts(double goodsCosts) {
			this.goodsCosts = goodsCosts;
		}

		public int getGoodsNums() {
			return goodsNums;
		}

		public void setGoodsNums(int goodsNums) {
			this.goodsNums = goodsNums;
		}
	}

	/**
	 * Also an inner class, so creating it directly requires an outer WayBillInfo instance.
	 */
	public class ReceiptReceive extends BaseContent {
		public int id;
		public String receiver;
		public String mobile;
		public String province;
		public String city;
		public String district;
		public String addressDetail;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getReceiver() {
			return receiver;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getAddressDetail() {
			return addressDetail;
		}

		public void setAddressDetail(String addressDetail) {
			this.addressDetail = addressDetail;
		}
	}

	/**
	 * Static nested class, so it can be built without a WayBillInfo. It holds one stop on the
	 * route as province, city and district plus an int isArrive value.
	 */
	public static class StationInfo extends BaseContent {

		private String province;
		private String city;
		private String district;
		private int isArrive;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public int getIsArrive() {
			return isArrive;
		}

		public void setIsArrive(int isArrive) {
			this.isArrive = isArrive;
		}
	}
}
