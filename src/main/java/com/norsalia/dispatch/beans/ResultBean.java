package com.norsalia.dispatch.beans;

/**
 * Common part of every server reply: resultcode "0" means success, resultdesc is the server's text.
 * It declares no result, so each subclass gives its own result type.
 */
public class ResultBean {

    private String resultcode;
    private String resultdesc;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
