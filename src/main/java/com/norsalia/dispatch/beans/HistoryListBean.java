package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * One month of history. open is the list's fold state, kept in the bean so it survives row
 * recycling.
 */
public class HistoryListBean {

    private String historyMonth;//yyyy-MM
    private List<HistoryItemBean> list;
    private boolean open;//列表里是否展开

    public String getHistoryMonth() {
        return historyMonth;
    }

    public void setHistoryMonth(String historyMonth) {
        this.historyMonth = historyMonth;
    }

    public List<HistoryItemBean> getList() {
        return list;
    }

    public void setList(List<HistoryItemBean> list) {
        this.list = list;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
