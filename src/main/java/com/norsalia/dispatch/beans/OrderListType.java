package com.norsalia.dispatch.beans;

/**
 * Which of the rider's orders dispatchdelivery/intelligentDelivery lists ("type"): all of them in
 * intelligent mode, or those waiting to be picked up or delivered.
 */
public enum OrderListType {

    TYPE_INTELLI("0"),//智能调度
    TYPE_GET_GOODS("1"),//待取货
    TYPE_SEND_GOODS("2");//待送货

    private String type;

    OrderListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
