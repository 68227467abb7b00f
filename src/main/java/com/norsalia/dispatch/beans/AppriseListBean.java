package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of commect/queryAllDispatchCommect: one page of ratings and the average score.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class AppriseListBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<AppriseBean> list;
        private String avgUserScore;
        private String avgShopScore;

        public List<AppriseBean> getList() {
            return list;
        }

        public void setList(List<AppriseBean> list) {
            this.list = list;
        }

        public String getAvgUserScore() {
            return avgUserScore;
        }

        public void setAvgUserScore(String avgUserScore) {
            this.avgUserScore = avgUserScore;
        }

        public String getAvgShopScore() {
            return avgShopScore;
        }

        public void setAvgShopScore(String avgShopScore) {
            this.avgShopScore = avgShopScore;
        }
    }
}
