/*
 * Holds one tip in full: who paid it, with a head picture address, how much, when, and three
 * codes: orderCode, rewardCode and logisticsCode. Unlike RewardBean, its nested ResultBean holds
 * flat fields and no list.
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of historyOrder/queryRewardInfo: one tip.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class RewardDetailBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * An address kept as text and never checked here, so an image loader receives it as sent,
         * null or empty included.
         */
        private String headPortrait;//头像地址
        private String userName;
        /**
         * No unit is marked here, unlike Reward.amount; it is text, so parse it before any
         * arithmetic.
         */
        private String amount;
        /**
         * orderCode and logisticsCode share their names with OrderInfoBean's fields.
         */
        private String orderCode;
        private String rewardCode;
        private String logisticsCode;
        /**
         * Text as sent, like Reward.payTime.
         */
        private String payTime;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getRewardCode() {
            return rewardCode;
        }

        public void setRewardCode(String rewardCode) {
            this.rewardCode = rewardCode;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
