/*
 * Carries only the area id the status update returns, as text; null until setAreaId runs.
 */
package com.norsalia.dispatch.beans;

/**
 * Result of qsmessage/upMyStatus.
 */
public class StateResultBean {

    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
