package com.norsalia.dispatch.beans;

/**
 * One entry of the newbie guide; content is HTML.
 */
public class NewGuideBean {

    private String title;
    private String content;//HTML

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
}
