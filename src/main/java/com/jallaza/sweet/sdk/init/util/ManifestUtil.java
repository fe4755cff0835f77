package com.jallaza.sweet.sdk.init.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil {

    /**
     * The value as text, or null when the app has no such meta-data.
     */
    public static String getMetaValue(Context context, String metaName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(metaName)) {
                return null;
            }
            return String.valueOf(info.metaData.get(metaName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
