/*
 * Holds one list of the rider's orders, chosen by the OrderListType sent as "type", together with
 * the three counters the reply includes.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Result of dispatchdelivery/intelligentDelivery: the rider's orders and counts (integer text).
 */
public class OrderListResult {

    private List<OrderBean> list;
    /**
     * The counters are integer text, so a total such as the one RefreshDispatchOrdersEvent carries
     * needs each parsed, e.g. "2" and "3" give 5.
     */
    private String waitPickCount;//待取货数
    private String waitSendCount;//待送货数
    private String undoneCount;//未完成数

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public String getWaitPickCount() {
        return waitPickCount;
    }

    public void setWaitPickCount(String waitPickCount) {
        this.waitPickCount = waitPickCount;
    }

    public String getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    public String getUndoneCount() {
        return undoneCount;
    }

    public void setUndoneCount(String undoneCount) {
        this.undoneCount = undoneCount;
    }
}
