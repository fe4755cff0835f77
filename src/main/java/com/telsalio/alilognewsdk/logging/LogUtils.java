/*
 * Static helpers and constants for the logging code: a service address, project and store names,
 * two encoded values, a timestamp formatter, an emptiness check, and device model and SDK level
 * lookups.
 */
package com.telsalio.alilognewsdk.logging;

import android.os.Build;
import android.text.format.DateFormat;

public class LogUtils {
    //aliyun server
    public static String endpoint = "https://cn-hangzhou.log.aliyuncs.com";
    public static String commonProject = "log-fusion-common";
    public static String commonLogstore = "newlog_common";
    public static String fusionProject = "gl-log-fusion";
    public static String encodedValueFirst = "s6u+tsqLuay5s7qQroi1uL2zubqzvJuL";
    public static String encodedValueSecond = "kJSGj7LLmYqFlrqmurKwjZe6t5KplsfHu5mrp6qQ";

    public static String formatCurrentTime() {

        return DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString();
    }

    public static boolean isNotEmpty(String string) {
        return string != null && string.length() > 0;
    }

    public static String getDeviceModel() {
        // Removes all whitespace, so a model "A B" becomes "AB"; a null model gives an empty
        // string.
        return Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

}
