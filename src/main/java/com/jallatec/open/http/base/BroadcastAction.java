package com.jallatec.open.http.base;

/**
 * Broadcast actions of the open SDK (the same strings the app's receivers register for).
 */
public class BroadcastAction {
    public static final String ACTION_RELOGIN = "action_relogin";
    public static final String ACTION_UPDATE_TOKEN = "update_token";
}
