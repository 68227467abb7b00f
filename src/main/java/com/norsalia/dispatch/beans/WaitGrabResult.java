package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Result of graporder/waitGrapOrder: one page of orders waiting to be grabbed.
 */
public class WaitGrabResult {

    private int count;//待抢单总数
    private List<WaitPickBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WaitPickBean> getList() {
        return list;
    }

    public void setList(List<WaitPickBean> list) {
        this.list = list;
    }
}
