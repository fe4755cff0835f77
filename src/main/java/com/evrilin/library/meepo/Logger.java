/*
 * Static logging facade that sends debug, warning and error messages, with or without an explicit
 * tag, to one shared EasyLog instance created with the tag Meepo.
 */
package com.evrilin.library.meepo;

import com.evrilin.library.easylog.EasyLog;

public class Logger {
    private static EasyLog sEasyLog = new EasyLog(Meepo.TAG, false);

    /**
     * Replaces the shared logger with one built from the given flag; until this runs, the default
     * instance created with false is used.
     */
    public static void init(boolean debug) {
        sEasyLog = new EasyLog(Meepo.TAG, debug);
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
