package com.norsalia.dispatch.events;

/**
 * Posted when the rider's orders changed (a push or a finished request): the order lists reload.
 */
public class PushOrderEvent {
}
