package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of readqsmessage/queryNewBieguide.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class NewGuideResultBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<NewGuideBean> list;

        public List<NewGuideBean> getList() {
            return list;
        }

        public void setList(List<NewGuideBean> list) {
            this.list = list;
        }
    }
}
