package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of deliverystaff/turnRiderList: riders an order can be handed to.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class ChangeRiderBean extends com.norsalia.dispatch.beans.ResultBean {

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

            private String riderName;
            private String phone;//骑手账号

            public String getRiderName() {
                return riderName;
            }

            public void setRiderName(String riderName) {
                this.riderName = riderName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
