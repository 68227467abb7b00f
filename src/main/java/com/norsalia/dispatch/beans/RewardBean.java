/*
 * Holds the tip list reply: the inherited resultcode and resultdesc, then result, whose nested
 * ResultBean holds a list of Reward rows. A Reward gives the summary of one tip; the full record
 * comes in the RewardDetailBean reply.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryRewardList: the tips the rider got.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class RewardBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<Reward> list;

        public List<Reward> getList() {
            return list;
        }

        public void setList(List<Reward> list) {
            this.list = list;
        }
    }

    /**
     * Static, so a parser can build it with no outer RewardBean instance.
     */
    public static class Reward {

        private String rewardId;
        private String userName;
        /**
         * Text as sent; nothing here parses it.
         */
        private String payTime;
        /**
         * Text, so summing tips means parsing each amount and guarding empty or null values first.
         */
        private String amount;//元
        /**
         * Uses the OrderType codes, where "3" has no constant of its own.
         */
        private String orderType;

        public String getRewardId() {
            return rewardId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }
}
