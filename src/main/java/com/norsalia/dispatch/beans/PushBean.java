package com.norsalia.dispatch.beans;

import java.io.Serializable;

/**
 * The extras of a push. Serializable because it travels as the "pushBean" intent extra.
 */
public class PushBean implements Serializable {

    private String type;
    private String relId;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
