package com.norsalia.dispatch.beans;

/**
 * One day of history: its date and the number of orders finished.
 */
public class HistoryItemBean {

    private String historyDate;//MM-dd
    private String orderCount;

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
