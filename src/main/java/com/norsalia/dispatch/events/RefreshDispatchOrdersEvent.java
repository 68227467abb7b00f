package com.norsalia.dispatch.events;

/**
 * Posted with the number of orders the rider is delivering (waiting to be picked up plus sent).
 */
public class RefreshDispatchOrdersEvent {

    private int count;

    public RefreshDispatchOrdersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
