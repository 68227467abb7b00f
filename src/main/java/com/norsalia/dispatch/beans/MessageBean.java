/*
 * Holds one message as both the list reply and the detail reply carry it, through MessageListBean
 * and MessageDetailResult; every field is text.
 */
package com.norsalia.dispatch.beans;

/**
 * One message to the rider.
 */
public class MessageBean {

    private String id;
    private String title;
    private String content;
    /**
     * Text as sent; nothing here parses or orders it.
     */
    private String createTime;
    /**
     * A String, not a boolean: "1".equals(isRead) treats null or any other value as unread without
     * throwing.
     */
    private String isRead;//1: 已读

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
