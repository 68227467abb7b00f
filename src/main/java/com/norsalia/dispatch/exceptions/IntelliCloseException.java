package com.norsalia.dispatch.exceptions;

/**
 * Signals that intelligent dispatch has been switched off, so the intelligent-mode action stops.
 */
public class IntelliCloseException extends Exception {
}
