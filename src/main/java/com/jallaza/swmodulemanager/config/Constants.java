/*
 * String names for the preferences file that stores the app version name and code, its two keys,
 * and a class-name key.
 */
package com.jallaza.swmodulemanager.config;

/**
 * 常量类
 */
public class Constants {

    /**
     * 存储应用版本号的prefernces文件名
     */
    public static final String PREFS_NAME_APP_INIT = "sw_app_init_conf";
    public static final String KEY_NAME_APP_VERSION_NAME = "sw_app_version_name";
    public static final String KEY_NAME_APP_VERSION_CODE = "sw_app_version_code";


    public static final String KEY_NAME_CLASS = "class_name";

}
