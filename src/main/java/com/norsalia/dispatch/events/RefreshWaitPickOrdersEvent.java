package com.norsalia.dispatch.events;

/**
 * Posted with the number of orders waiting to be grabbed.
 */
public class RefreshWaitPickOrdersEvent {

    private int count;

    public RefreshWaitPickOrdersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
