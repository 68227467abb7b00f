/*
 * Adds a MessageListBean to the inherited resultcode and resultdesc, so the messages are reached
 * through getResult().getList().
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of readDMessage/queryMessageList.
 */
public class MessageResultBean extends ResultBean {

    private MessageListBean result;

    public MessageListBean getResult() {
        return result;
    }

    public void setResult(MessageListBean result) {
        this.result = result;
    }
}
