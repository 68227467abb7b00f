/*
 * Holds the detail of one order as a nested logistics record, an order record and an open flag,
 * with getter/setter pairs and no other logic. The nested LogisticsInfoBean keeps every value as a
 * String, including coordinates, distances, times, amounts and yes/no flags, so any parsing or
 * comparison is left to the code that reads them. Nothing is validated or defaulted. A field that
 * was never set stays null, and each setter replaces the previous value outright.
 */
package com.norsalia.dispatch.beans;

public class OrderDetailBean {

    /**
     * Null until setLogisticsInfo is called. The getter returns this same reference, so changes
     * made through it are seen by every holder of this bean.
     */
    private LogisticsInfoBean logisticsInfo;
    /**
     * Read and written only through the pair below and, like the other fields, null until set.
     */
    private OrderInfoBean orderInfo;
    /**
     * A String rather than a boolean, so readers must compare its text and cannot test it as a
     * flag; null and any unexpected value both count as not matching.
     */
    private String isOpen;

    public LogisticsInfoBean getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(LogisticsInfoBean logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }



    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Named getIsOpen rather than isOpen because the field is a String, so a JavaBeans-style
     * mapper sees the property as "isOpen".
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }


    /**
     * Static, so it can be created without an enclosing OrderDetailBean and then attached with
     * setLogisticsInfo.
     */
    public static class LogisticsInfoBean {

        private String dispatchType;
        private String shopHandoverTime;
        /**
         * The rev, rider and shop coordinates are each a single String. How a point is packed into
         * it is not fixed here, so it must be split or parsed where it is used.
         */
        private String revCoordinate;
        private String orderId;
        private String logisticsId;
        private String riderCoordinate;
        private String shopCoordinate;
        private String shopLogo;
        private String shopName;
        private String shopAddress;
        private String revName;
        private String revAddress;
        /**
         * Kept as text, so any leading zeros or letters in checkCode stay as they were set.
         */
        private String checkCode;
        private String logisticsStatus;
        /**
         * distance and toTargetDistance are independent Strings with no unit attached, and nothing
         * here keeps them consistent with the coordinates.
         */
        private String distance;
        private String toTargetDistance;
        /**
         * estimateTime, pickUpTime, shopAcceptTime, acceptTime, userSelectTime and
         * shopHandoverTime are all Strings with no enforced format, so they must be parsed before
         * being ordered or compared.
         */
        private String estimateTime;
        private String pickUpTime;
        private String shopAcceptTime;
        private String isUrged;//是否催单
        private String isOverTime;//是否超时
        /**
         * Like the other is* fields, this is text. null means never set and is distinct from any
         * explicit value the producer sends.
         */
        private String isAcceptTimeOut;
        private String countdown;//剩余时间
        private String isDelivery;//送达设置
        /**
         * The amount is held as text, so convert it to a numeric type before doing any arithmetic
         * or comparing two amounts.
         */
        private String totalAmount;
        private String acceptTime;
        private String userSelectTime;
        /**
         * Phone numbers are stored as given, with no normalisation or check.
         */
        private String sendPhoneNum;
        private String revPhoneNum;
        private String orderType;
        private String lbsName;
        private String goodsName;
        private String isRefunding;
        private String goodsPic;
        private String isFirstOrder;
        /**
         * isCanError follows the same String-flag pattern as the other is* fields.
         */
        private String isCanError;

        /**
         * The accessors below are in a different order from the fields. Each pair touches only its
         * own field, so their order has no effect.
         */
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

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getIsRefunding() {
            return isRefunding;
        }

        public void setIsRefunding(String isRefunding) {
            this.isRefunding = isRefunding;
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

        /**
         * countdown is a stored value, not a live timer. It changes only when setCountdown is
         * called again.
         */
        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getLogisticsId() {
            return logisticsId;
        }

        public void setLogisticsId(String logisticsId) {
            this.logisticsId = logisticsId;
        }

        public String getRiderCoordinate() {
            return riderCoordinate;
        }

        public void setRiderCoordinate(String riderCoordinate) {
            this.riderCoordinate = riderCoordinate;
        }

        public String getRevCoordinate() {
            return revCoordinate;
        }

        public void setRevCoordinate(String revCoordinate) {
            this.revCoordinate = revCoordinate;
        }

        public String getUserSelectTime() {
            return userSelectTime;
        }

        public void setUserSelectTime(String userSelectTime) {
            this.userSelectTime = userSelectTime;
        }

        public String getShopCoordinate() {
            return shopCoordinate;
        }

        public void setShopCoordinate(String shopCoordinate) {
            this.shopCoordinate = shopCoordinate;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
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

        /**
         * logisticsStatus is a free String. No set of allowed states is checked here, so callers
         * must agree on the values among themselves.
         */
        public String getLogisticsStatus() {
            return logisticsStatus;
        }

        public void setLogisticsStatus(String logisticsStatus) {
            this.logisticsStatus = logisticsStatus;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getToTargetDistance() {
            return toTargetDistance;
        }

        public void setToTargetDistance(String toTargetDistance) {
            this.toTargetDistance = toTargetDistance;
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

        /**
         * Like every setter in this class, it accepts null or an empty string without complaint
         * and overwrites the previous value.
         */
        public void setRevPhoneNum(String revPhoneNum) {
            this.revPhoneNum = revPhoneNum;
        }
    }
}
