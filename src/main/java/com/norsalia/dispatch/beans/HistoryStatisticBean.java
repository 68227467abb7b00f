/*
 * Holds a rider statistic reply: the inherited resultcode and resultdesc report how the call went,
 * and the one added field, result, carries the figures in the nested ResultBean. Each figure is a
 * String with a getter and setter and no logic, so any sum, comparison or percentage a screen
 * shows is worked out by the caller after parsing.
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of historyOrder/riderStatistic (yesterday or last month). All values are text.
 * The nested ResultBean hides the superclass name inside this class, so the superclass is named
 * in full (as in DispatchTimeBean).
 */
public class HistoryStatisticBean extends com.norsalia.dispatch.beans.ResultBean {

    /**
     * Null until setResult is called, so a caller checks it, and resultcode, before reading any
     * figure.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Counts are text, and Integer.parseInt throws NumberFormatException on an empty or null
         * value, so a caller that adds them must guard each one.
         */
        private String finishNumber;//完成单量
        /**
         * Rankings arrive as text like the counts, so comparing them as strings would put "10"
         * before "9"; parse them first.
         */
        private String numberRanking;//单量排名
        private String punctualityRanking;//准时率排名
        private String punctualityRatio;//准时率，百分数
        /**
         * The accessors are getwNumber and setwNumber with a lower-case w, which under the
         * JavaBeans naming rule map to the property name wNumber, the same as the field;
         * getWNumber would map to WNumber instead.
         */
        private String wNumber;//外卖单量
        private String runNumber;//跑腿单量
        private String groupNumber;//拼团单量
        private String errorNumber;//异常单量
        private String grabNumber;//抢单量
        private String dispatchNumber;//人工派单量
        private String systemNumber;//智能派单量

        public String getFinishNumber() {
            return finishNumber;
        }

        public void setFinishNumber(String finishNumber) {
            this.finishNumber = finishNumber;
        }

        public String getNumberRanking() {
            return numberRanking;
        }

        public void setNumberRanking(String numberRanking) {
            this.numberRanking = numberRanking;
        }

        public String getPunctualityRanking() {
            return punctualityRanking;
        }

        public void setPunctualityRanking(String punctualityRanking) {
            this.punctualityRanking = punctualityRanking;
        }

        public String getPunctualityRatio() {
            return punctualityRatio;
        }

        public void setPunctualityRatio(String punctualityRatio) {
            this.punctualityRatio = punctualityRatio;
        }

        public String getwNumber() {
            return wNumber;
        }

        public void setwNumber(String wNumber) {
            this.wNumber = wNumber;
        }

        public String getRunNumber() {
            return runNumber;
        }

        public void setRunNumber(String runNumber) {
            this.runNumber = runNumber;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public String getErrorNumber() {
            return errorNumber;
        }

        public void setErrorNumber(String errorNumber) {
            this.errorNumber = errorNumber;
        }

        public String getGrabNumber() {
            return grabNumber;
        }

        public void setGrabNumber(String grabNumber) {
            this.grabNumber = grabNumber;
        }

        public String getDispatchNumber() {
            return dispatchNumber;
        }

        public void setDispatchNumber(String dispatchNumber) {
            this.dispatchNumber = dispatchNumber;
        }

        public String getSystemNumber() {
            return systemNumber;
        }

        public void setSystemNumber(String systemNumber) {
            this.systemNumber = systemNumber;
        }
    }
}
