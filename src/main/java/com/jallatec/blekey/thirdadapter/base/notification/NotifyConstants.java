/*
 * Holds intent actions and extra and bundle keys as string constants. These pass notification data
 * such as remote views, pending intents, command ids, channel id, title, content, icon id and poll
 * time between components.
 */
package com.jallatec.blekey.thirdadapter.base.notification;

public class NotifyConstants {
    public static final String BUNDLE_EXTRA_REMOTEVIEW = "com.bundle.notification.remoteviews";
    public static final String BUNDLE_EXTRA_PENDINGINTENT = "com.bundle.notification.pendingintent";

    public static final String INTENT_EXTRA_CMDID = "com.extra.cmdid";

    public static final String ACTION_REFRESH_NOTIFICATION = "com.action.refresh.notification";

    public static final String ACTION_VEHICLE_CONTROL = "com.action.vehicle.control";
    /**
     * Unlike the final constants above, these keys are plain static fields and can be reassigned
     * at run time.
     */
    public static String EXTRA_REMOTEVIEW = "extra.remoteview";
    public static String EXTRA_CHANNELID = "extra.channelid";
    public static String EXTRA_TITLE = "extra.title";
    public static String EXTRA_CONTENT = "extra.content";
    public static String EXTRA_ICONID = "extra.iconid";
    public static String EXTRA_POLL = "extra.polltime";
    public static final String BUNDLE_EXTRA_INIT = "com.bundle.notification.init";
}
