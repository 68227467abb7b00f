package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryRiderBillByMonth.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class BillMonthBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<BillBean> list;

        public List<BillBean> getList() {
            return list;
        }

        public void setList(List<BillBean> list) {
            this.list = list;
        }
    }
}
