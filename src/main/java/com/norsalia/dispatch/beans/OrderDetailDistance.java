package com.norsalia.dispatch.beans;

/**
 * Result of dispatchdelivery/detailDistance: the rider's distances in metres, as decimal text.
 */
public class OrderDetailDistance {

    private String distance;//骑手到商家，米
    private String toTargetDistance;//骑手到用户，米

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getToTargetDistance() {
        return toTargetDistance;
    }

    public void setToTargetDistance(String toTargetDistance) {
        this.toTargetDistance = toTargetDistance;
    }
}
