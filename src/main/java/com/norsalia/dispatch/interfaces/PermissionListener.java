package com.norsalia.dispatch.interfaces;

/**
 * Result of a runtime permission request: onGranted when every permission was granted, onDenied
 * otherwise.
 */
public interface PermissionListener {
    void onGranted();
    void onDenied();
}
