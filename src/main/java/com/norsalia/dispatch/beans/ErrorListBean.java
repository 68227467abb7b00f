package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Result of dispatchdelivery/queryErrorList: the problem reasons a rider can report.
 */
public class ErrorListBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
