/*
 * Wraps the message list that MessageResultBean carries as its result; the list is null until
 * setList runs.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * The rider's messages.
 */
public class MessageListBean {

    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }
}
