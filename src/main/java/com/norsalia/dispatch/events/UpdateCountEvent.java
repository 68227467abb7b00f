/*
 * Carries several independent int counters, each set and read through its own accessor, with no
 * relation kept between them.
 */
package com.norsalia.dispatch.events;

public class UpdateCountEvent {

    /**
     * As primitive ints, the counters default to 0, so a counter that was never set reads as 0
     * rather than missing. count is not computed from the other counters.
     */
    private int count;
    private int grabCount;
    private int dispatchCount;

    private int readyAcceptCount;
    private int readyDeliveryCount;

    public int getReadyAcceptCount() {
        return readyAcceptCount;
    }

    public void setReadyAcceptCount(int readyAcceptCount) {
        this.readyAcceptCount = readyAcceptCount;
    }

    public int getReadyDeliveryCount() {
        return readyDeliveryCount;
    }

    public void setReadyDeliveryCount(int readyDeliveryCount) {
        this.readyDeliveryCount = readyDeliveryCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGrabCount() {
        return grabCount;
    }

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    /**
     * Accepts any int, including negatives, without a check.
     */
    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

}
