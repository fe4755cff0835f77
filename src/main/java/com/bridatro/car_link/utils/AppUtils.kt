package com.bridatro.car_link.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object AppUtils {
    /**
     * Whether the app is a debuggable build.
     */
    fun isApkDebug(context: Context): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
