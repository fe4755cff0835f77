/*
 * Static wrapper around android.util.Log that stays silent until setDebug(true) is called. Every
 * tag gets the prefix "EnergyHttp_".
 */
package com.evrilin.library.energyhttp.core;

import android.util.Log;

public class Logger {

    private static String TAG = "EnergyHttp";
    /**
     * One process-wide switch shared by every method below.
     */
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            // The one-argument forms log under the tag "EnergyHttp_EnergyHttp", because TAG serves
            // both as the default tag and as the prefix.
            d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(TAG + "_" + tag, msg);
        }
    }

    public static void w(String msg) {
        if (sDebug) {
            w(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(TAG + "_" + tag, msg);
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(TAG + "_" + tag, msg);
        }
    }

}
