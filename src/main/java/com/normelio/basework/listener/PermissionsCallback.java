package com.normelio.basework.listener;

/**
 * The answer to BaseMvpActivity.requestPermissions.
 */
public interface PermissionsCallback {

    /**
     * All the permissions asked for are granted.
     */
    void onAccept();

    void onDenied();
}
