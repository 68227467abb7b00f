/*
 * Holds one row of a day's history, as OrderListResultBean lists them: who sent and who receives,
 * the completion time and what the order earned, each as text.
 */
package com.norsalia.dispatch.beans;

/**
 * One finished order in a day's history list.
 */
public class OrderListBean {

    private String logisticsId;
    /**
     * Holds the server's code, "1" to "4" as OrderType describes; "3" matches no OrderType
     * constant, so a lookup by getType() must send it to PAOTUI by hand.
     */
    private String orderType;
    /**
     * The send fields describe the sender and the rev fields the receiver; only the receiver
     * carries a phone.
     */
    private String sendName;
    private String sendAddress;
    private String revName;
    private String revAddress;
    private String revPhone;
    private String completeTime;
    /**
     * Text in yuan, so a day's total means parsing each row; OrderListResultBean.InfoBean.income
     * carries the day's income as the server sent it.
     */
    private String bounty;//收入，元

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

    public String getRevPhone() {
        return revPhone;
    }

    public void setRevPhone(String revPhone) {
        this.revPhone = revPhone;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }
}
