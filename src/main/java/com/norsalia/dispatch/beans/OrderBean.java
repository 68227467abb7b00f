/*
 * Represents one order row in a list. It can be filled field by field through setters after the
 * empty constructor, or built from an order-detail LogisticsInfoBean. That constructor copies most
 * fields and chooses the distance by the order's status. Every value is a string, including the
 * 0/1 flags, amounts, times and the countdown. The one exception is a styled distance span that
 * only its setter fills.
 */
package com.norsalia.dispatch.beans;

import android.support.annotation.NonNull;
import android.text.SpannableString;

/**
 * @Description: 订单明细list的实体Bean
 */
public class OrderBean {

    /**
     * The flag codes differ by field: isCanError and isFirstOrder use 0 for yes, while
     * isAcceptTimeOut, isOverTime, isUrged and isDelivery use 1 for yes. Check each flag against
     * its own value.
     */
    private String isCanError;    //是否允许上报异常 0-可以
    private String isFirstOrder;  //是否是首单 0-是
    private String isRefunding;  //是否是退款退货中

    private String logisticsId;   //订单id
    private String userSelectTime; //下单时间
    private String shopName;      //店铺名称
    private String shopAddress;   //店铺地址
    private String revName;       //用户名称
    private String revAddress;    //用户地址
    private String dispatchType;  //配送方式（0=第三方企业，1=微型配送站）
    private String checkCode;     //收货码
    /**
     * Also decides which distance the detail constructor copies.
     */
    private String logisticsStatus;//订单状态 2-待抢单，3-待配送
    /**
     * Set by the detail constructor only for the wait-pick and wait-send statuses; for any other
     * status it stays null.
     */
    private String distance;    //距离
    private String sendPhoneNum;  //商家联系电话
    private String revPhoneNum;   //用户电话
    private String lbsName;       //所属商圈
    private String shopHandoverTime;//出货时间

    private String orderType;//订单类型

    //订单状态3 配送中 添加字段
    private String pickUpTime;  //取货时间
    private String isAcceptTimeOut;  //接单是否超时（0：否 1：是）
    private String shopAcceptTime;   //商家接单时间
    private String totalAmount;      //订单金额
    private String estimateTime;     //订单要求送达时间
    /**
     * Held as text. This class does no parsing, so a null or non-numeric value passes unchanged to
     * whatever code converts it.
     */
    private String countdown;        //还剩下多少时间（秒）
    private String isDelivery;       //能否投递（1:能 0:否）
    private String isOverTime;       //是否超时（0：否，1：是）
    private String isUrged;          //是否催单（0：否，1：是）

    /**
     * These accessors are declared above their field; member order does not matter in Java.
     */
    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    private String buyerRemark;          //备注说明

    /**
     * Not copied by the detail constructor, so it is null unless set through its setter.
     */
    private String remainGrapTime;      //调度单可抢取时间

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

    public String getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    public String getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(String isOverTime) {
        this.isOverTime = isOverTime;
    }

    public String getIsUrged() {
        return isUrged;
    }

    public void setIsUrged(String isUrged) {
        this.isUrged = isUrged;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    /**
     * Filled only through setDistanceSpan; neither constructor builds it from distance.
     */
    private SpannableString distanceSpan;
    
    /**
     * Leaves every field null; values are filled in through the setters afterwards.
     */
    public OrderBean() {


    }

    public String getIsCanError() {
        return isCanError;
    }

    public void setIsCanError(String isCanError) {
        this.isCanError = isCanError;
    }

    public String getIsFirstOrder() {
        return isFirstOrder;
    }

    public void setIsFirstOrder(String isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public String getIsRefunding() {
        return isRefunding;
    }

    public void setIsRefunding(String isRefunding) {
        this.isRefunding = isRefunding;
    }

    public String getRemainGrapTime() {
        return remainGrapTime;
    }

    public void setRemainGrapTime(String remainGrapTime) {
        this.remainGrapTime = remainGrapTime;
    }

    /**
     * isCanError, isFirstOrder, buyerRemark, remainGrapTime and distanceSpan are not copied and
     * stay null. The bean must not be null, because the first getter call would throw.
     */
    public OrderBean(@NonNull OrderDetailBean.LogisticsInfoBean bean){
        logisticsId = bean.getLogisticsId();//订单id
        userSelectTime = bean.getUserSelectTime();//下单时间
        shopName = bean.getShopName();//店铺名称
        shopAddress = bean.getShopAddress();//店铺地址
        revName = bean.getRevName();//用户名称
        revAddress = bean.getRevAddress();//用户地址
        dispatchType = bean.getDispatchType();//配送方式（0=第三方企业，1=微型配送站）
        checkCode = bean.getCheckCode();//收货码
        // The raw status is kept even when it matches neither distance branch below.
        logisticsStatus = bean.getLogisticsStatus();//订单状态
        // Copied for every status, unlike distance.
        isRefunding = bean.getIsRefunding();  //是否是退款退货中
        // Calling equals on the enum's type string means a null status matches nothing and does
        // not throw. For example, a status equal to WAIT_SEND's type skips this branch and takes
        // the next one, storing the distance to the target instead of the plain distance.
        if(LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())){
            distance = bean.getDistance();
        }else if(LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())){
            distance = bean.getToTargetDistance();
        }
        sendPhoneNum = bean.getSendPhoneNum(); //商家联系电话
        revPhoneNum = bean.getRevPhoneNum();//用户电话
        lbsName = bean.getLbsName();//所属商圈
        // Copied as text; no time parsing happens here.
        shopHandoverTime = bean.getShopHandoverTime();
        //订单状态3 配送中 添加字段
        orderType = bean.getOrderType();
        pickUpTime = bean.getPickUpTime();  //取货时间
        isAcceptTimeOut = bean.getIsAcceptTimeOut();  //接单是否超时（0：否 1：是）
        shopAcceptTime = bean.getShopAcceptTime();//商家接单时间
        totalAmount = bean.getTotalAmount();  //订单金额
        estimateTime = bean.getEstimateTime();//订单要求送达时间
        countdown = bean.getCountdown();            //还剩下多少时间（秒）
        isDelivery = bean.getIsDelivery();            //能否投递（1:能 0:否）
        isOverTime = bean.getIsOverTime();            //是否超时（0：否，1：是）
        isUrged = bean.getIsUrged();            //是否催单（0：否，1：是）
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

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    /**
     * Null until setDistanceSpan is called.
     */
    public SpannableString getDistanceSpan() {
        return distanceSpan;
    }

    public void setDistanceSpan(SpannableString distanceSpan) {
        this.distanceSpan = distanceSpan;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public String getShopHandoverTime() {
        return shopHandoverTime;
    }

    public void setShopHandoverTime(String shopHandoverTime) {
        this.shopHandoverTime = shopHandoverTime;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getUserSelectTime() {
        return userSelectTime;
    }

    public void setUserSelectTime(String userSelectTime) {
        this.userSelectTime = userSelectTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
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

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    /**
     * May be null for orders built from a detail bean whose status is neither wait-pick nor
     * wait-send.
     */
    public String getDistance() {
        return distance;
    }

    /**
     * Overwrites whatever the detail constructor chose; the distance span is not rebuilt.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSendPhoneNum() {
        return sendPhoneNum;
    }

    public void setSendPhoneNum(String sendPhoneNum) {
        this.sendPhoneNum = sendPhoneNum;
    }

    public String getRevPhoneNum() {
        return revPhoneNum;
    }

    public void setRevPhoneNum(String revPhoneNum) {
        this.revPhoneNum = revPhoneNum;
    }
}
