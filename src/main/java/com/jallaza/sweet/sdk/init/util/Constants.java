/*
 * Holds shared key names and the preference-file name used for app initialization settings.
 */
package com.jallaza.sweet.sdk.init.util;

public class Constants {

    public static final String KEY_NAME_APP_VERSION = "app_version";
    public static final String KEY_NAME_CLASS = "class_name";

    public static final String PREFS_NAME_APP_INIT = "sw_app_init_conf";


}
