package com.norsalia.dispatch.beans;

/**
 * Order types as the server sends them in orderType: 外卖 "1", 跑腿 "2" (取送件) and "3"
 * (代购), 拼团 "4". PAOTUI stands for both errand types when a list is filtered; ALL for no
 * filter.
 */
public enum OrderType {

    ALL("0", "全部订单"),
    WAIMAI("1", "外卖订单"),
    PAOTUI("2", "跑腿订单"),
    PinTuan("4", "拼团订单");

    private String type;
    private String typeName;

    OrderType(String type, String typeName) {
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
