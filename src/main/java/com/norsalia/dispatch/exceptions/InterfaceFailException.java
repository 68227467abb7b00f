package com.norsalia.dispatch.exceptions;

/**
 * A request the server refused or answered without a result; the message is shown to the rider.
 */
public class InterfaceFailException extends Exception {

    public InterfaceFailException(String message) {
        super(message);
    }
}
