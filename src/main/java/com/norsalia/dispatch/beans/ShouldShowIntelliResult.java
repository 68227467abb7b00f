package com.norsalia.dispatch.beans;

/**
 * Result of dispatchdelivery/judgeIntelligent: isOpen "1" when the intelligent mode is offered.
 */
public class ShouldShowIntelliResult {

    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
