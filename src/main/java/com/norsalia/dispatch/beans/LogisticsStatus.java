package com.norsalia.dispatch.beans;

/**
 * The states of a rider's order, as the server sends them in logisticsStatus. Grabbing sends
 * opeType 1; the next step sends opeType = status + 1 (2 picked up, 3 delivered).
 */
public enum LogisticsStatus {

    WAIT_PICK("1"),//待取货
    WAIT_SEND("2");//待送货

    private String type;

    LogisticsStatus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
