/*
 * Flat record keyed by logisticsId, holding shop and rev names and addresses, two distances, grab
 * timing, a rider name and several text flags. Each field is a String exposed through a
 * getter/setter pair that does nothing else. Values start as null and are never checked or
 * converted here.
 */
package com.norsalia.dispatch.beans;

public class WaitPickBean {

    /**
     * isTurn and isFirstOrder are text flags, so callers compare the string they hold, and null
     * means never set.
     */
    private String isTurn;
    private String riderName;
    private String userSelectTime;
    private String shopName;
    private String shopAddress;
    private String logisticsId;
    /**
     * toShopDistance and toUserDistance are separate Strings with no unit attached, and neither is
     * derived from the other here.
     */
    private String toShopDistance;
    private String toUserDistance;
    /**
     * remainGrapTime and grapEndTime are both stored as set. Nothing here keeps the remaining time
     * in step with the end time, so this object does not count down on its own.
     */
    private String remainGrapTime;
    private String grapEndTime;
    /**
     * lbsName and orderType carry the same names as in OrderDetailBean.LogisticsInfoBean but are
     * separate copies; setting one never updates the other.
     */
    private String lbsName;
    private String orderType;
    private String revName;
    private String revAddress;
    private String isFirstOrder;

    public String getIsFirstOrder() {
        return isFirstOrder;
    }

    public void setIsFirstOrder(String isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getIsTurn() {
        return isTurn;
    }

    public void setIsTurn(String isTurn) {
        this.isTurn = isTurn;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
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

    public String getToShopDistance() {
        return toShopDistance;
    }

    public void setToShopDistance(String toShopDistance) {
        this.toShopDistance = toShopDistance;
    }

    public String getToUserDistance() {
        return toUserDistance;
    }

    public void setToUserDistance(String toUserDistance) {
        this.toUserDistance = toUserDistance;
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

    public String getRemainGrapTime() {
        return remainGrapTime;
    }

    public void setRemainGrapTime(String remainGrapTime) {
        this.remainGrapTime = remainGrapTime;
    }

    public String getGrapEndTime() {
        return grapEndTime;
    }

    public void setGrapEndTime(String grapEndTime) {
        this.grapEndTime = grapEndTime;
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

    /**
     * Like the other setters, it replaces the value without checks, so passing null clears it.
     */
    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }
}
