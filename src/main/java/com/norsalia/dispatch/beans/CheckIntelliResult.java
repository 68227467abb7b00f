package com.norsalia.dispatch.beans;

/**
 * Result of dispatchdelivery/checkIsIntelligent: isOpen "1" when intelligent dispatch is on.
 */
public class CheckIntelliResult {

    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
