/*
 * Holds the details of one order, each with a plain getter and setter. Every field except the
 * nested order info and the display span is kept as a raw string. Amounts, times, distance and the
 * timeout flags are not parsed here, so callers must convert them before doing arithmetic or
 * comparisons.
 */
package com.norsalia.dispatch.beans;

import android.text.SpannableString;

/**
 * A plain data holder with no validation or logic; setters accept null or any string.
 */
public class HistoryOrderDetailResult {

	private String checkCode;
	private String dispatchType;
	private String logisticsId;
	/**
	 * Money values such as rewardAmount, freight, bounty and totalAmount are strings, so a missing
	 * value is null rather than zero.
	 */
	private String rewardAmount;
	private String sendPhoneNum;
	private String freight;
	private String disDistance;
	private String orderType;
	private String bounty;
	private String pickUpTime;
	/**
	 * This flag and isTimeOut are strings, so they are compared by value with equals, not as
	 * booleans.
	 */
	private String isAcceptTimeOut;
	private String revPhone;
	private String shopAcceptTime;
	private String revName;
	private String totalAmount;
	/**
	 * Times such as acceptTime, pickUpTime, shopAcceptTime and completeTime are stored as received
	 * text and are not parsed into dates here.
	 */
	private String acceptTime;
	/**
	 * Kept as text in whatever unit it arrives in; this class does no conversion.
	 */
	private String useTime;
	private String goodsName;
	private String status;
	private String completeTime;
	private String isTimeOut;
	private String orderId;
	/**
	 * The only nested object. It is null until set, so readers must check it before calling its
	 * getters.
	 */
	private OrderInfoBean orderInfo;
	private String sendName;
	private String sendAddress;
	private String revAddress;
	private String revLbsAddress;
	/**
	 * Stored exactly as given; this class does no path or address handling.
	 */
	private String goodsPic;

	/**
	 * Styled distance text for display. Nothing in this class builds it from disDistance, so it
	 * stays null until setDistanceSpan is called.
	 */
	private SpannableString distanceSpan;

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	/**
	 * Returns null unless setDistanceSpan was called first.
	 */
	public SpannableString getDistanceSpan() {
		return distanceSpan;
	}

	public void setDistanceSpan(SpannableString distanceSpan) {
		this.distanceSpan = distanceSpan;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getRewardAmount() {
		return rewardAmount;
	}

	public void setRewardAmount(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getBounty() {
		return bounty;
	}

	public void setBounty(String bounty) {
		this.bounty = bounty;
	}

	public String getRevPhone() {
		return revPhone;
	}

	public void setRevPhone(String revPhone) {
		this.revPhone = revPhone;
	}

	public String getSendPhoneNum() {
		return sendPhoneNum;
	}

	public void setSendPhoneNum(String sendPhoneNum) {
		this.sendPhoneNum = sendPhoneNum;
	}

	public String getShopAcceptTime() {
		return shopAcceptTime;
	}

	public void setShopAcceptTime(String shopAcceptTime) {
		this.shopAcceptTime = shopAcceptTime;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getIsAcceptTimeOut() {
		return isAcceptTimeOut;
	}

	public void setIsAcceptTimeOut(String isAcceptTimeOut) {
		this.isAcceptTimeOut = isAcceptTimeOut;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRevLbsAddress() {
		return revLbsAddress;
	}

	public void setRevLbsAddress(String revLbsAddress) {
		this.revLbsAddress = revLbsAddress;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDispatchType() {
		return dispatchType;
	}

	public void setDispatchType(String dispatchType) {
		this.dispatchType = dispatchType;
	}

	public String getDisDistance() {
		return disDistance;
	}

	public void setDisDistance(String disDistance) {
		this.disDistance = disDistance;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getIsTimeOut() {
		return isTimeOut;
	}

	public void setIsTimeOut(String isTimeOut) {
		this.isTimeOut = isTimeOut;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getRevName() {
		return revName;
	}

	public void setRevName(String revName) {
		this.revName = revName;
	}

	public String getRevAddress() {
		return revAddress;
	}

	public void setRevAddress(String revAddress) {
		this.revAddress = revAddress;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	/**
	 * Returns the nested order info as stored, or null if it was never set.
	 */
	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}
}
