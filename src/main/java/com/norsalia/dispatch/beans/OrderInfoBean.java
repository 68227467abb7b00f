/*
 * Holds the order half of an order detail: two codes, the money fields, the shop's accept time,
 * the buyer's remark and gift, and the goods list, all as received and with no logic.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Order part of an order detail. Amounts are text in yuan; "0" or empty means none.
 */
public class OrderInfoBean {

    /**
     * orderCode and logisticsCode are separate identifiers; RewardDetailBean carries a pair of
     * fields with the same names.
     */
    private String orderCode;//订单号
    private String logisticsCode;//物流单号
    /**
     * The four money fields are Strings, so a check for none must cover "0", "" and null, and
     * Double.parseDouble throws NumberFormatException on "" and NullPointerException on null, so
     * guard before any arithmetic.
     */
    private String totalAmount;//订单金额
    private String freight;//配送费
    private String rewardAmount;//跑腿酬劳
    /**
     * Same name as OrderListBean.bounty, which holds income there; here it is the tip.
     */
    private String bounty;//打赏
    private String shopAcceptTime;//商家接单时间
    private String buyerRemark;//备注
    private String giveAway;//赠品
    /**
     * Null until setGoods is called, so a loop over it must check first.
     */
    private List<GoodsBean> goods;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getShopAcceptTime() {
        return shopAcceptTime;
    }

    public void setShopAcceptTime(String shopAcceptTime) {
        this.shopAcceptTime = shopAcceptTime;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public String getGiveAway() {
        return giveAway;
    }

    public void setGiveAway(String giveAway) {
        this.giveAway = giveAway;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
