/*
 * Static logging front for the HTTP module. init replaces the EasyLog instance tagged "EnergyHttp"
 * with one using the given debug flag, and every d, w and e call forwards to whichever instance is
 * current.
 */
package com.evrilin.module.http.config;

import com.evrilin.library.easylog.EasyLog;

@Deprecated
public final class HttpLogger {
    /**
     * Stays false until init is called, and while false DefaultHttpFactory removes the proxy.
     */
    private static boolean sDebug;
    private static EasyLog sEasyLog = new EasyLog("EnergyHttp", false);

    public static void init(boolean debug) {
        sDebug = debug;
        sEasyLog = new EasyLog("EnergyHttp", debug);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String msg) {
        sEasyLog.d(msg);
    }

    public static void d(String tag, String msg) {
        sEasyLog.d(tag, msg);
    }

    public static void w(String msg) {
        sEasyLog.w(msg);
    }

    public static void w(String tag, String msg) {
        sEasyLog.w(tag, msg);
    }

    public static void e(String msg) {
        sEasyLog.e(msg);
    }

    public static void e(String tag, String msg) {
        sEasyLog.e(tag, msg);
    }

}
