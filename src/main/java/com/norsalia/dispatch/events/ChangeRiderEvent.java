package com.norsalia.dispatch.events;

/**
 * Carries the account (phone) of the rider an order is to be handed to.
 */
public class ChangeRiderEvent {

    private String phone;

    public ChangeRiderEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
