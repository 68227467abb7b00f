/*
 * Holds the login reply: the inherited resultcode and resultdesc say whether login worked, and
 * result holds the rider's session data in the nested LoginBean.
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of login/dispatchLogin.
 */
public class LoginResult extends ResultBean {

    private LoginBean result;

    public LoginBean getResult() {
        return result;
    }

    public void setResult(LoginBean result) {
        this.result = result;
    }

    /**
     * Named LoginBean rather than ResultBean, so nothing hides the superclass and the class can
     * extend ResultBean by its simple name, unlike HistoryStatisticBean.
     */
    public static class LoginBean {

        private String userKey;
        private String custId;
        /**
         * Text here, while UserInfoBean and UpdateJobStatusEvent hold the job status as an int, so
         * moving it between them needs Integer.parseInt, e.g. "2" becomes 2.
         */
        private String jobStatus;//工作状态 1上班 2忙碌 3下班
        private String areaId;
        private String areaName;
        private String serviceTel;//调度电话

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(String jobStatus) {
            this.jobStatus = jobStatus;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}
