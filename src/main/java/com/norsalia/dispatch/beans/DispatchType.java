package com.norsalia.dispatch.beans;

/**
 * How an order reached the rider, as the server sends it in dispatchType.
 */
public enum DispatchType {

    TYPE_GRAB("1", "抢单"),
    TYPE_MANUALLY("2", "人工派单"),
    TYPE_INTELLI("3", "智能派单");

    private String type;
    private String typeName;

    DispatchType(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
