package com.norsalia.dispatch.events;

/**
 * Posted when the rider logs out.
 */
public class LogoutEvent {
}
