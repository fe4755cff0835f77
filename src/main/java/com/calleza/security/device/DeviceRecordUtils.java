/*
 * Keeps two strings in one private SharedPreferences file: the date of the last device upload and
 * a cached id, each with a setter and a getter. Getters return an empty string when nothing was
 * stored. Setters write with apply(), which updates the in-memory copy at once and saves to disk
 * in the background, so a read right after a write in the same process sees the new value.
 */
package com.calleza.security.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * [中文名称] 设备记录工具
 */
public class DeviceRecordUtils {

    /**
     * All four methods open this same preferences file, so both values sit side by side under the
     * two keys below.
     */
    private static final String RECORD_SETTINGS = "IW-Records";
    private static final String RECORD_LAST_UPLOAD_DATE = "upload-date";
    private static final String RECORD_LAST_CACHED_MY_ID = "cache-id";

    /**
     * 设置上次上报日期
     *
     * @param context
     * @param uploadDate
     */
    public static void setUploadDate(Context context, String uploadDate) {
        SharedPreferences preferences = context.getSharedPreferences(RECORD_SETTINGS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(RECORD_LAST_UPLOAD_DATE, uploadDate).apply();
        }
    }

    /**
     * 获取上次上报日期
     *
     * @param context
     */
    public static String getUploadDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RECORD_SETTINGS, Context.MODE_PRIVATE);
        if (preferences != null) {
            // The empty-string default lets callers compare with equals without a null check,
            // which DeviceUtils.uploadDeviceInfo relies on.
            String date = preferences.getString(RECORD_LAST_UPLOAD_DATE, "");
            return date;
        }
        return "";
    }

    /**
     * 设置本地缓存ID
     *
     * @param context
     */
    public static void setCachedMyId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(RECORD_SETTINGS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(RECORD_LAST_CACHED_MY_ID, id).apply();
        }
    }

    /**
     * 获取本地缓存ID
     *
     * @param context
     */
    public static String getCachedMyId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RECORD_SETTINGS, Context.MODE_PRIVATE);
        if (preferences != null) {
            String id = preferences.getString(RECORD_LAST_CACHED_MY_ID, "");
            return id;
        }
        return "";
    }
}
