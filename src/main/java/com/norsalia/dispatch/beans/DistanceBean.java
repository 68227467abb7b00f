/*
 * Holds one finished order's details, all as strings, with plain accessors and no logic.
 */
package com.norsalia.dispatch.beans;

/**
 * One finished order with its delivery distance.
 */
public class DistanceBean {

    private String logisticsId;
    /**
     * Kept as a code string, exactly as it is received.
     */
    private String orderType;
    private String sendName;
    private String revAddress;
    private String disDistance;//配送距离，公里
    /**
     * The finish time is stored as text, and no format is checked here.
     */
    private String completeTime;

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getRevAddress() {
        return revAddress;
    }

    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }

    public String getDisDistance() {
        return disDistance;
    }

    public void setDisDistance(String disDistance) {
        this.disDistance = disDistance;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
}
