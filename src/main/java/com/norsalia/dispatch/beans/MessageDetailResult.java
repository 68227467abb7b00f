/*
 * Pairs the inherited resultcode and resultdesc with one MessageBean; result stays null until
 * setResult is called.
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of readDMessage/queryMessageById.
 */
public class MessageDetailResult extends ResultBean {

    private MessageBean result;

    public MessageBean getResult() {
        return result;
    }

    public void setResult(MessageBean result) {
        this.result = result;
    }
}
