package com.norsalia.dispatch.beans;

/**
 * Reply of readqsmessage/queryMyMessage (the rider's profile). Write requests whose callers only
 * read resultcode and resultdesc are parsed into it too, then read as ResultBean.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class UserInfoBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String name;
        private String account;
        private String areaName;
        private String jobNum;//工号
        private String isForceJobstatus;//1: 强制下班
        private int jobStatus;//1上班 2忙碌 3下班
        private int count;//未读消息数
        private int isHealthy;//1: 已认证
        private int isRead;//1: 有新评价

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getJobNum() {
            return jobNum;
        }

        public void setJobNum(String jobNum) {
            this.jobNum = jobNum;
        }

        public String getIsForceJobstatus() {
            return isForceJobstatus;
        }

        public void setIsForceJobstatus(String isForceJobstatus) {
            this.isForceJobstatus = isForceJobstatus;
        }

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIsHealthy() {
            return isHealthy;
        }

        public void setIsHealthy(int isHealthy) {
            this.isHealthy = isHealthy;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
