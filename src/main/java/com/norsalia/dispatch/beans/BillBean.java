/*
 * Carries one month's totals as strings, with no computation done on them here.
 */
package com.norsalia.dispatch.beans;

/**
 * One month of the rider's bill.
 */
public class BillBean {

    private String year;//yyyy
    private String month;//MM
    /**
     * The order count is text and is not converted to a number in this class.
     */
    private String orderCount;
    private String income;//元

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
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
