/*
 * Holds one goods line as strings with plain accessors, and nothing is parsed here.
 */
package com.norsalia.dispatch.beans;

/**
 * One goods line of an order.
 */
public class GoodsBean {

    /**
     * The name, spec and quantity are kept as received, so a missing value stays null.
     */
    private String goodsName;
    private String spec;//规格
    private String quantity;//数量，整数文本

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
