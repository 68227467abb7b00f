package com.norsalia.dispatch.events;

/**
 * Posted for a push about an order handed between riders; flag is the push type ("54" to "57").
 */
public class PushOrderExchangeBean {

    private String flag;

    public PushOrderExchangeBean(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
