package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryRiderBillByDays: one month's bill, day by day.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class BillDayBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String day;//yyyy-MM-dd
            private String orderCount;
            private String income;//元

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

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
}
