package com.norsalia.dispatch.exceptions;

/**
 * Thrown when a request needs the rider's location and there is no fix yet.
 */
public class NoLocationException extends Exception {
}
