package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryHistoryOrderList: one day's finished orders.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class OrderListResultBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<OrderListBean> list;
        private InfoBean info;

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }
    }

    /**
     * The day's totals.
     */
    public static class InfoBean {

        private String orderCount;//当天完成单数
        private String income;//当天收入，元

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }
    }
}
