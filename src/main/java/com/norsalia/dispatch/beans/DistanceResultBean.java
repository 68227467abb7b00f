package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryHistoryByDistance: one day's orders, longest distance first.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class DistanceResultBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<DistanceBean> list;

        public List<DistanceBean> getList() {
            return list;
        }

        public void setList(List<DistanceBean> list) {
            this.list = list;
        }
    }
}
